/*
 * Shows a list of TvData as single-choice rows, each with a radio button labelled by the name and
 * a text with the IP address. selectedIndex marks the chosen row. A click updates selectedIndex,
 * unchecks the button remembered in selectedRadioButton and reports the position through onClick.
 * Each bind re-checks its row against selectedIndex.
 */
package com.welderia.smartcenter.presentation.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RadioButton
import android.widget.TextView

import com.google.android.material.radiobutton.MaterialRadioButton
import com.welderia.smartcenter.R

import java.util.ArrayList

class TvInfoAdapter(private val mContext: Context,
                    private val mValues: ArrayList<TvData>,
                    initiallySelectedIndex: Int,
                    private val onClick: ((Int) -> Unit)?) : BaseAdapter() {
    /**
     * If this is outside 0 until count, every row is drawn unchecked.
     */
    private var selectedIndex = initiallySelectedIndex
    private var selectedRadioButton: RadioButton? = null
    override fun getCount(): Int = mValues.size
    override fun getItem(position: Int): Any? = null
    override fun getItemId(position: Int): Long = 0

    //get Selected TV
    fun getMSelectedIndex():Int{
        return this.selectedIndex
    }

    //set Selected TV
    fun setMSelectedIndex(index:Int){
        this.selectedIndex = index
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val viewHolder: ViewHolder
        // A new row is inflated and its views cached in a ViewHolder on the tag, while a recycled
        // row reuses that holder.
        if (view == null) {
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(com.welderia.smartcenter.R.layout.countries_view, null)

            viewHolder = ViewHolder().apply {
                mRadioButton = view?.findViewById<MaterialRadioButton>(com.welderia.smartcenter.R.id.btn_radio)
                mTvIpText = view?.findViewById(R.id.txt_tv_ip_address)
            }
            view?.tag = viewHolder
        } else {
            viewHolder = view.tag as ViewHolder
        }
        // Set data to views
        var model = mValues[position].name
        var ipLabel = mValues[position].ipAddress
        // When the name holds "<>", the label takes the part before the first "<>" and the IP text
        // the part after the last one, so name "A<>B" and IP "1<>2" show "A:" and "2".
        if (mValues[position].name.contains("<>")){
            model = mValues[position].name.split("<>").first().toString()
            ipLabel = mValues[position].ipAddress.split("<>").last().toString()

        }

        viewHolder.mRadioButton?.text = model+ ":"
        viewHolder.mTvIpText?.text = ipLabel

        // Update selection
        viewHolder.apply {
            // The listener is set again on every bind so that it uses this position, not the one
            // the recycled view had before.
            mRadioButton?.setOnClickListener {
                if (position != selectedIndex) {
                    selectedRadioButton?.isChecked = false // Deselect dulu semua yang lain
                }
                selectedIndex = position
                selectedRadioButton = it as RadioButton // Simpan referensi radio button baru
                onClick?.invoke(position)
            }
            // Set on every bind because a recycled view still has the checked state of its
            // previous row.
            if (selectedIndex != position) {
                mRadioButton?.isChecked = false
            } else {
                mRadioButton?.isChecked = true
                selectedRadioButton = mRadioButton // Simpan referensi radio button baru
            }
        }

        return view!!
    }
    /**
     * Changes only the index, and rows show it when they are next bound.
     */
    fun setSelectedIndex(position: Int) {
        selectedIndex = position

    }

    inner class ViewHolder {
        var mRadioButton: RadioButton? = null
        var mTvIpText: TextView? = null
    }
}
