/*
 * Backs a list of the user's TVs, filling each row from my_tv_list_view with a UserTv's name, IP
 * address and connection state. When an online TV is bound, its entry is passed to the optional
 * callback, its row is hidden and anyConnectedTv is set to 1. getView records the parent ViewGroup
 * so that removeRows can later remove the matching child views while it deletes entries from the
 * shared list. Until getView has run once, removeRows changes only the data.
 */
package com.welderia.smartcenter.presentation.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welderia.smartcenter.R
import com.welderia.smartcenter.domain.entities.UserTv

/**
 * mValues is the caller's own list, and removeRows changes it in place. onClick may be null, in
 * which case online entries are not reported.
 */
class MyTvListAdapter(private val mContext: Context, private val mValues: MutableList<UserTv>, private val onClick: ((UserTv) -> Unit)? = null): BaseAdapter() {

    /**
     * Holds the last parent passed to getView and stays null until the first bind.
     */
    private var parentView: ViewGroup? = null

    /**
     * Becomes 1 once any online TV is bound. Nothing in this class sets it back to 0.
     */
    var anyConnectedTv = 0
        private set

    override fun getCount() =
        mValues.size

    /**
     * No item objects or stable ids are exposed, so callers read entries from the list they passed
     * in.
     */
    override fun getItem(position: Int): Any? =
        null

    override fun getItemId(position: Int) =
        0L

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var convertView = convertView

        parentView = parent

        // Each row view is inflated only once. Its child views are cached in a holder stored as
        // the tag, so recycled views skip findViewById.
        if (convertView == null) {
            val vi = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = vi.inflate(R.layout.my_tv_list_view, null)

            val holder = ViewHolder()

            val textView = convertView?.findViewById<TextView>(R.id.my_tv_name)
            val ipAddressView = convertView?.findViewById<TextView>(R.id.ip_address)
            val connectView = convertView?.findViewById<TextView>(R.id.is_connected)
            val layout = convertView?.findViewById<ConstraintLayout>(R.id.tv_layout_id)
            holder.mTextView = textView
            holder.mTextIpAddressView = ipAddressView
            holder.mTextConnectView = connectView
            holder.mLayout = layout

            convertView.setTag(holder)
        }

        // This works for both new and recycled views, because every inflated view gets its holder
        // tag before this line.
        val holder = convertView!!.tag as MyTvListAdapter.ViewHolder
        holder.mTextView?.text = mValues[position].tvName
        holder.mTextIpAddressView?.text = mValues[position].ipAddress

        // A recycled view may come from either branch, so both branches set visibility and the
        // status text.
        if (mValues[position].isOnline){
            holder.mTextConnectView?.text = mContext.getString(R.string.text_connected)
            onClick?.let { it(mValues[position])}
            anyConnectedTv = 1
            convertView.visibility = View.GONE
        }else {
            convertView.visibility = View.VISIBLE
            holder.mTextConnectView?.text = mContext.getString(R.string.text_not_connect)
        }

        return convertView
    }

    /**
     * Caches the four child views of one row. mLayout is stored but not read in this class.
     */
    inner class ViewHolder {
        var mTextView: TextView? = null
        var mTextIpAddressView: TextView? = null
        var mTextConnectView: TextView? = null
        var mLayout: ConstraintLayout? = null
    }

    // Removes the rows at the given positions, lowest first.
    fun removeRows(listPosition: ArrayList<Int>) {
        // Each call removes only the lowest position, then recurses with the rest shifted down.
        // For example, [3, 1] sorts to [1, 3]: index 1 is removed, 3 becomes 2, and the recursive
        // call removes index 2, which held the row that was at 3.
        val sortedPositions: ArrayList<Int> = arrayListOf()
        val listPositions = ArrayList<Int>()
        sortedPositions.addAll(listPosition.sorted())
        listPositions.clear()
        sortedPositions.forEach { position -> listPositions.add(position) }
        val iterator = listPositions.iterator()
        var shouldRemoveAgain = false
        while (iterator.hasNext()) {
            val position = iterator.next()
            // An online entry is marked offline and passed to the callback before it is removed.
            if (mValues.isNotEmpty() && mValues[position].isOnline){
                mValues[position].isOnline = false
                onClick?.let { it(mValues[position]) }
            }
            // The entry and its child view are removed only when the position lies inside the
            // list.
            if (mValues.size > position) {
                (mValues as ArrayList<UserTv>).removeAt(position)
                // removeViewInLayout detaches the child without asking for a new layout. The
                // notifyDataSetChanged call below redraws the list.
                parentView?.let { viewHolder ->
                    viewHolder.removeViewInLayout(viewHolder.getChildAt(position))
                }
            }
            iterator.remove()
            val remainingPositions = ArrayList<Int>()
            listPositions.forEach { rowPosition -> remainingPositions.add(rowPosition) }
            sortedPositions.clear()
            // The remaining positions shift down by one after a removal.
            remainingPositions.forEach { listPosition -> if (listPosition != 0) sortedPositions.add(listPosition - 1) }
            // The break stops the loop after one removal, leaving the shifted positions to the
            // recursive call.
            if (sortedPositions.size != 0) {
                shouldRemoveAgain = true
                break
            }
        }
        if (shouldRemoveAgain) {
            removeRows(sortedPositions)
        }
        // This runs at every level of recursion, so once for each removed position.
        notifyDataSetChanged()
    }
}
