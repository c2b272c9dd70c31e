/*
 * Reads the channel from the intent and fills the header. It then builds three lists from the
 * shared program list, sorted by start time. The schedule and primetime lists pass through
 * withDateRows before reaching their adapters, while the popular list is the ten best-ranked
 * programs. Tapping a row in any of the three lists opens ProgramActivity through openProgram.
 */
package com.welderia.smartcenter.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welderia.smartcenter.R
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.db_entities.DBCH
import com.welderia.smartcenter.data.db_entities.DBProgram
import com.welderia.smartcenter.data.eyeq_api.EyeqTimeUtil
import com.welderia.smartcenter.data.repos.AiringRepo
import com.welderia.smartcenter.presentation.adapters.ChannelPrimetimeAdapter
import com.welderia.smartcenter.presentation.adapters.ChannelSchedulesAdapter
import com.welderia.smartcenter.presentation.adapters.MostPopularAdapter

/**
 * One channel of the guide: its schedule by day, its primetime programs and its most popular programs.
 * The programs come from the dashboard in [AiringRepo.temp_programList_hack].
 */
class ChannelActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel)
        // A missing extra makes this cast fail, so callers must put a DBCH under this key.
        val channel = intent.getSerializableExtra("channel_activity_programs") as DBCH
        // orEmpty turns a null shared list into empty lists. Sorting by start keeps each day's
        // programs together, which withDateRows relies on.
        val programs = AiringRepo.temp_programList_hack.orEmpty().sortedBy { it.startMsUTC }

        findViewById<TextView>(R.id.channel_name).text = channel.name
        findViewById<TextView>(R.id.channel_number).text = channel.serviceRSN.toString()
        if (channel.logo.isNotEmpty()) TheApp.picasso.load(channel.logo).placeholder(R.drawable.loading_copy)
            .into(findViewById<ImageView>(R.id.channel_logo))
        findViewById<View>(R.id.channel_back).setOnClickListener { finish() }

        // Primetime is read from the first two characters of startTime. For example, "21:30" is
        // kept and "23:00" is not.
        val primetime = programs.filter { EyeqTimeUtil(it).startTime.substring(0, 2) in listOf("20", "21", "22") }
        // Programs whose RANK is not a number are dropped. The rest sort ascending, so rank 1
        // comes first, and at most ten are kept.
        val popular = programs.filter { it.RANK.toIntOrNull() != null }.sortedBy { it.RANK.toInt() }.take(10)
        show(R.id.channel_schedule_rv, ChannelSchedulesAdapter(withDateRows(programs), ::openProgram))
        show(R.id.channel_primetime_rv, ChannelPrimetimeAdapter(withDateRows(primetime), ::openProgram))
        show(R.id.channel_popular_rv, MostPopularAdapter(popular, ::openProgram))
    }

    private fun show(id: Int, adapter: RecyclerView.Adapter<*>) {
        findViewById<RecyclerView>(id).apply {
            layoutManager = LinearLayoutManager(this@ChannelActivity)
            this.adapter = adapter
        }
    }

    // a date row ("-1" the first day, "-2" the next ones) before the programs of each day
    private fun withDateRows(programs: List<DBProgram>): List<DBProgram> {
        val rows = arrayListOf<DBProgram>()
        var lastDate = ""
        programs.forEach {
            val date = EyeqTimeUtil(it).startDate
            // A date row is marked in gn_id and carries the date in TITLE. For example, programs
            // on days A, A, B give [-1 A, p1, p2, -2 B, p3].
            if (date != lastDate) rows.add(DBProgram(gn_id = if (rows.isEmpty()) "-1" else "-2", TITLE = date))
            lastDate = date
            rows.add(it)
        }
        return rows
    }

    private fun openProgram(program: DBProgram) {
        startActivity(Intent(this, ProgramActivity::class.java).putExtra("program_activity_programs", program))
    }
}
