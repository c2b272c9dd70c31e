/*
 * Shows a list of countries as radio buttons with flags and keeps one row chosen. getView fills a
 * reused row through its ViewHolder and checks it when its position equals selectedIndex. On a tap
 * it unchecks the remembered button, stores the new index and button, then passes the position to
 * the optional callback.
 */
package com.welderia.smartcenter.presentation.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RadioButton

import com.google.android.material.radiobutton.MaterialRadioButton
import com.welderia.smartcenter.R
import com.welderia.smartcenter.domain.entities.CountryEntities

class SelectCountryAdapter(
    private val mContext: Context,
    private val mValues: List<CountryEntities>,
    private val onClick: ((Int) -> Unit)?
) : BaseAdapter() {

    /**
     * -1 means no row is chosen, so no button starts checked.
     */
    private var selectedIndex: Int = -1
    /**
     * Kept so a later tap can uncheck the previous row without rebinding the list.
     */
    private var selectedRadioButton: RadioButton? = null

    override fun getCount(): Int = mValues.size

    override fun getItem(position: Int): Any? = null

    override fun getItemId(position: Int): Long = 0

    //get Selected Country
    fun getMSelectedIndex():Int{
        return this.selectedIndex
    }

    //set Selected Country
    fun setMSelectedIndex(index:Int){
        this.selectedIndex = index
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val viewHolder: ViewHolder
        if (view == null) {
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.countries_view, null)

            viewHolder = ViewHolder().apply {
                mRadioButton = view?.findViewById<MaterialRadioButton>(R.id.btn_radio)
                mCountryFlag = view?.findViewById(R.id.img_country_flag)
            }
            view?.tag = viewHolder
        } else {
            viewHolder = view.tag as ViewHolder
        }
        // Set data to views
        val item = mValues[position]

        viewHolder.mRadioButton?.text = item.countryName
        viewHolder.mCountryFlag?.setImageResource(item.countryFlag)

        // Update selection
        viewHolder.apply {
            mRadioButton?.isChecked = selectedIndex == position
            // Set on each bind so the listener uses the current position; a row reused from
            // position 3 for position 7 reports 7.
            mRadioButton?.setOnClickListener {
                if (position != selectedIndex) {
                    selectedRadioButton?.isChecked = false // Deselect dulu semua yang lain
                }
                selectedIndex = position
                selectedRadioButton = it as RadioButton // Simpan referensi radio button baru
                onClick?.invoke(position)
            }

            // Sets the check state again so a reused checked row is not left checked at a new
            // position.
            if (selectedIndex != position) {
                mRadioButton?.isChecked = false
            } else {
                mRadioButton?.isChecked = true
                if (mRadioButton != selectedRadioButton) {
                    selectedRadioButton = mRadioButton
                }

            }
        }

        return view!!
    }
    /**
     * Only changes the index; rows show it when they are next bound.
     */
    fun setSelectedIndex(position: Int) {
        selectedIndex = position

    }

    inner class ViewHolder {
        var mRadioButton: RadioButton? = null
        var mCountryFlag: ImageView? = null
    }


}
