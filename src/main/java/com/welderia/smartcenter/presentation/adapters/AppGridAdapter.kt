/*
 * Backs a grid view with the apps list, which callers replace through the public property. The
 * grid reads count and items from that list on every call. getView reuses a recycled view when one
 * is offered and refills both its name and its logo.
 */
package com.welderia.smartcenter.presentation.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.welderia.smartcenter.R
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.domain.entities.Application

/**
 * Grid adapter of the TV's applications: the logo and the name of each app.
 */
class AppGridAdapter(private val context: Context) : BaseAdapter() {
    var apps: ArrayList<Application> = ArrayList()

    override fun getCount(): Int = apps.size

    override fun getItem(position: Int): Any = apps[position]

    /**
     * Item ids come from each app's id, so two apps with the same id share an item id.
     */
    override fun getItemId(position: Int): Long = apps[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.app_grid_item, parent, false)
        val app = apps[position]
        view.findViewById<TextView>(R.id.app_name).text = app.name
        val logo = view.findViewById<ImageView>(R.id.app_logo)
        if (app.logoUrl.isNotEmpty()) {
            TheApp.picasso.load(app.logoUrl).fit().centerInside().into(logo)
        } else {
            // Clearing the image keeps a reused view from showing the previous app's logo.
            logo.setImageDrawable(null)
        }
        return view
    }
}
