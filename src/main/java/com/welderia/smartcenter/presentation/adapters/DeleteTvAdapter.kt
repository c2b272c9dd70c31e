/*
 * Shows a checkable list of saved TVs, each row with its name, IP address and a connected or
 * not-connected label, and tracks which TV names the user has ticked for deletion. getView builds
 * or reuses a row holder and attaches a click handler that toggles the row, updates mArrayString
 * and reports the change through the two optional callbacks. removeRow then drops rows from the
 * backing list and from the most recent parent view, one position per recursive call.
 */
package com.welderia.smartcenter.presentation.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.checkbox.MaterialCheckBox
import com.welderia.smartcenter.R
import com.welderia.smartcenter.domain.entities.UserTv
import com.welderia.supertvcommunicator.VSSuperTVCommunicator

/**
 * selectionListener receives true when a row is ticked and false when it is unticked;
 * positionListener receives the clicked position in both cases.
 */
class DeleteTvAdapter(private val context: Context, private var tvList: List<UserTv>, private val selectionListener: ((Boolean) -> Unit)?, private val positionListener: ((Int) -> Unit)?) :
    BaseAdapter() {
    /**
     * Parent from the latest getView call, which removeRow uses to drop child views; while it is
     * null, only the data rows are removed.
     */
    var mGroupView: ViewGroup? = null
    /**
     * Returns the mArrayString instance itself, so callers see later ticks and unticks without
     * calling again.
     */
    val selectedList: ArrayList<String>
        get() = mArrayString

    override fun getCount(): Int {
        return tvList.size
    }

    override fun getItem(position: Int): Any? {
        return tvList[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        mGroupView = parent
        var convertView = convertView
        val holder: ViewHolder
        if (convertView == null) {
            val mInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = mInflater.inflate(R.layout.selected_tv_list_view, null)
            holder = ViewHolder()
            holder.mCheckBox = convertView.findViewById<MaterialCheckBox>(R.id.deleting_tv_checkbox)
            holder.mDeletingLayout = convertView.findViewById<ConstraintLayout>(R.id.layout_deleting_tv)
            holder.myDeletingTvName = convertView.findViewById<TextView>(R.id.my_deleting_tv_name)
            holder.addressIp = convertView.findViewById<TextView>(R.id.ip_address_delete)
            holder.mTextConnectView = convertView.findViewById<TextView>(R.id.is_connected_delete)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        // Every field is rewritten on each bind, because a recycled row still holds the previous
        // TV's text and checkbox state.
        holder.myDeletingTvName?.text = tvList[position].tvName
        holder.addressIp?.text = tvList[position].ipAddress
        //check for the connection
        if (tvList[position].isOnline && VSSuperTVCommunicator.getInstance().tv != null && VSSuperTVCommunicator.getInstance().tv?.isOnline == true) {
            holder.mTextConnectView?.text = context.getString(R.string.text_connected)
        } else {
            holder.mTextConnectView?.text = context.getString(R.string.text_not_connect)
        }
        // Selection is keyed by tvName, so rows with equal names show the same checked state.
        val isSelected = mArrayString.contains(tvList[position].tvName)
        holder.isCheckBox = if (isSelected) 1 else 0
        holder.mCheckBox?.isChecked = isSelected
        // The listener is set again on every bind, so it captures the current position and holder;
        // isCheckBox mirrors the checkbox so each click flips it.
        holder.mDeletingLayout?.setOnClickListener {
            if (holder.isCheckBox == 0) {
                holder.isCheckBox = 1
                holder.mCheckBox?.isChecked = true
                mArrayString.add(tvList[position].tvName)
                selectionListener?.invoke(true)
                positionListener?.invoke(position)
            } else {
                // On untick the callback fires before the name leaves mArrayString, while on tick
                // it fires after the name is added.
                selectionListener?.invoke(false)
                holder.isCheckBox = 0
                holder.mCheckBox?.isChecked = false
                mArrayString.remove(tvList[position].tvName)
                positionListener?.invoke(position)
            }
        }
        // Never null here, since the first branch assigns a freshly inflated view.
        return convertView!!
    }

    /**
     * Positions are sorted ascending and only the lowest is removed per call, then the rest are
     * decremented and passed on recursively; for [3, 1], row 1 goes first, [3] becomes [2], and
     * the next call removes what was originally row 3.
     */
    fun removeRow(listPosition: ArrayList<Int>) {
        var stillHaveResult = false
        val positionList = ArrayList<Int>()
        val updatedPositionList = ArrayList<Int>()
        val updatedPosition = listPosition.sorted()
        updatedPositionList.clear()
        for (x in updatedPosition) {
            updatedPositionList.add(x)
        }
        val iterator = updatedPositionList.iterator()
        while (iterator.hasNext()) {
            val nextPosition = iterator.next()
            // tvList must be an ArrayList at runtime or the cast throws ClassCastException;
            // out-of-range positions are skipped but still consumed.
            if (tvList.size > nextPosition) {
                (tvList as ArrayList<UserTv>).removeAt(nextPosition)
                mGroupView?.removeViewInLayout(mGroupView?.getChildAt(nextPosition))
            }
            iterator.remove()
            val previousList = ArrayList<Int>()
            for (x in updatedPositionList) {
                previousList.add(x)
            }
            // remaining positions shift down by one after the removal
            positionList.clear()
            for (y in previousList) {
                // A remaining position of 0 is dropped rather than shifted to -1.
                if (y != 0) positionList.add(y - 1)
            }
            if (positionList.size != 0) {
                stillHaveResult = true
                // Leaving after a single removal keeps later positions valid, because the
                // recursive call handles them with shifted values.
                break
            }
        }
        // Called at every recursion level, so the list view refreshes after each single removal.
        notifyDataSetChanged()
        if (stillHaveResult) {
            removeRow(positionList)
        }
    }

    /**
     * Names of the currently ticked TVs, at most one entry per tick because a name is added only
     * when its row was unchecked.
     */
    var mArrayString = ArrayList<String>();

    inner class ViewHolder {
        var mCheckBox: CheckBox? = null
        var myDeletingTvName: TextView? = null
        var addressIp: TextView? = null
        var mTextConnectView: TextView? = null
        var mDeletingLayout: ConstraintLayout? = null
        /**
         * 1 when the row's checkbox is ticked, 0 otherwise.
         */
        var isCheckBox = 0
    }
}
