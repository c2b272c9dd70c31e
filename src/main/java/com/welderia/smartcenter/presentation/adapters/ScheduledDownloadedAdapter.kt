/*
 * Shows scheduled timers and records as RecyclerView rows, each with a name, a localized date and
 * time range, and either a delete-record or a cancel-timer button chosen by the item type.
 * onCreateViewHolder inflates a row and gives it the three callbacks, and onBindViewHolder fills
 * it and stores the item id and position in the holder. A click calls the id, status and position
 * callbacks in that order, so a caller can gather all three before acting. removeRow drops an
 * entry from the shared list and refreshes on the UI thread.
 */
package com.welderia.smartcenter.presentation.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welderia.smartcenter.R
import com.welderia.supertvcommunicator.VSTimedObject
import java.text.DateFormatSymbols
import java.util.Locale

class ScheduledDownloadedAdapter(
    private val context: Context,
    private val list: ArrayList<VSTimedObject>,
    val listenerId: (Int) -> Unit,
    val listenerStatus: (String) -> Unit,
    val listenerPosition: (Int) -> Unit
) : RecyclerView.Adapter<ScheduledDownloadedAdapter.ViewHolder>() {

    class ViewHolder(
        itemView: View,
        val listenerId: (Int) -> Unit,
        val listenerStatus: (String) -> Unit,
        val listenerPosition: (Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        var mFilmName: TextView = itemView.findViewById(R.id.film_name)
        var mFilmClockTime: TextView = itemView.findViewById(R.id.time_id)
        var btnArrow: ImageView = itemView.findViewById(R.id.img_arrow_orange)
        var btnCancelTimer: Button = itemView.findViewById(R.id.btn_cancel_schedule)
        var btnDeleteRecord: Button = itemView.findViewById(R.id.btn_delete_movie)

        /**
         * Both fields are filled in onBindViewHolder; the setter is exposed to the JVM as
         * setPosition.
         */
        @set:JvmName("setPosition")
        var position_2: Int? = null
        var id:Int? = null

        init {

            // Clicks before the first bind do nothing because id is still null; position_2 is set
            // in the same bind, which the !! relies on.
            btnCancelTimer.setOnClickListener {
                id?.let { id ->
                    listenerId(id)
                    listenerStatus("DeleteTimer")
                    this.listenerPosition(position_2!!)
                }
            }

            btnDeleteRecord.setOnClickListener{
                id?.let { id ->
                    listenerId(id)
                    listenerStatus("DeleteRecord")
                    this.listenerPosition(position_2!!)
                }
            }
            // "DeleteTimer", "DeleteRecord" and "GoToProgram" are the only status strings this
            // adapter sends.
            btnArrow.setOnClickListener{
                id?.let { id ->
                    listenerId(id)
                    listenerStatus("GoToProgram")
                    this.listenerPosition(position_2!!)
                }
            }
        }
    }

    /**
     * Holds the parent of the most recent onCreateViewHolder call.
     */
    var mGroupView: ViewGroup? = null

    /**
     * English names are matched by substring against the abbreviations in Date.toString(), not
     * shown to the user.
     */
    var monthAll: Array<String> = arrayOf(
        "January", "February", "March", "April", "May", "June", "July", "August",
        "September", "October", "November", "December"
    )

    var dayAll: Array<String> =
        arrayOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")

    override fun getItemCount() = list.size

    /**
     * Example: Wednesday is 2, so the index is (2 + 1) % 7 + 1 = 4, Calendar.WEDNESDAY; Sunday is
     * 6, giving 1. The country is the upper-cased language, so "de" becomes Locale("de", "DE").
     * Out-of-range input gives "".
     */
    fun getShortDayNameFromNumber(numberOfTheDay: Int, mLanguage: String): String {
        val cc = mLanguage.toUpperCase()
        // numberOfTheDay counts from Monday = 0; shortWeekdays is indexed by Calendar.SUNDAY = 1 .. Calendar.SATURDAY = 7
        if (numberOfTheDay >= 0 && numberOfTheDay < 7) return DateFormatSymbols(
            Locale(mLanguage, cc)
        ).shortWeekdays[(numberOfTheDay + 1) % 7 + 1]
        return ""
    }

    fun getShortMonthNameFromNumber(numberOfTheMonth: Int, mLanguage: String): String {
        val cc = mLanguage.toUpperCase()
        // Months count from January = 0, matching the shortMonths array directly.
        if (numberOfTheMonth >= 0 && numberOfTheMonth < 12) return DateFormatSymbols(
            Locale(
                mLanguage,
                cc
            )
        ).shortMonths[numberOfTheMonth]
        return ""
    }

    fun removeRow(position: Int) {
        // Exceptions such as an out-of-range position or a context that is not an Activity are
        // only printed.
        try {
            list.removeAt(position)
            (context as Activity).runOnUiThread(Runnable {
                notifyItemRemoved(position)
                // The full refresh rebinds every row so each holder's stored position matches the
                // shortened list.
                notifyDataSetChanged()
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.position_2 = position
        holder.mFilmName.text = item.name
        // Date strings look like "Mon Jan 01 10:00:00 ..."
        val s = item.startDateTime.toString().split(" ")
        val e = item.endDateTime.toString().split(" ")
        val day = s[0];val month = s[1];val date = s[2];
        // "10:00:00" becomes "10:00".
        val startHour = s[3].substring(0, 5)
        val endHour = e[3].substring(0, 5)

        var monthValue = "";var dayValue = ""

        // "Jan" is found in "January" at index 0 and becomes the device-locale short name; if
        // nothing matches, monthValue stays "".
        monthAll.forEach {
            if (it.contains(month)) {
                val index = monthAll.indexOf(it)
                monthValue =
                    getShortMonthNameFromNumber(index, Locale.getDefault().language)
            }
        }

        dayAll.forEach {
            if (it.contains(day)) {
                val index = dayAll.indexOf(it)
                dayValue =
                    getShortDayNameFromNumber(index, Locale.getDefault().language)
            }
        }
        // Gives text such as "01 Jan Mon 10:00-11:30" in the device locale.
        holder.mFilmClockTime.text =
            String.format("%s %s %s %s-%s", date, monthValue, dayValue, startHour, endHour)

        // Any other type changes neither button's visibility.
        if (item.type.equals("record")) {
            holder.btnDeleteRecord.visibility = View.VISIBLE
            holder.btnCancelTimer.visibility = View.GONE
        } else if (item.type.equals("remind")) {
            holder.btnCancelTimer.visibility = View.VISIBLE
            holder.btnDeleteRecord.visibility = View.GONE
        }
        // Set after the other fields; until it is set, the click handlers ignore clicks.
        holder.id = item.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutView =
            LayoutInflater.from(parent.context).inflate(R.layout.downloaded_programs, parent, false)
        mGroupView = parent
        return ViewHolder(layoutView, listenerId, listenerStatus, listenerPosition)
    }
}
