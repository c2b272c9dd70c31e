/*
 * Starts music sharing, registers every song with the phone's media server, and gives each song an
 * http uri. The songs then show in one RecyclerView whose adapter each tab swaps. The artist and
 * album tabs drill down by replacing the adapter with the songs of the picked group. play hands
 * the start command to MusicShareHelper and opens the now-playing screen, and leaving with back
 * sends an exit key to the TV.
 */
package com.welderia.smartcenter.presentation

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.welderia.http.AndroidLocalInetAddressResolver
import com.welderia.http.MediaServerServiceImpl
import com.welderia.http.Util
import com.welderia.smartcenter.R
import com.welderia.smartcenter.domain.entities.AudioPlaybackCommand
import com.welderia.smartcenter.domain.entities.Song
import com.welderia.smartcenter.presentation.adapters.MusicShareAlbumAdapter
import com.welderia.smartcenter.presentation.adapters.MusicShareArtistAdapter
import com.welderia.smartcenter.presentation.adapters.MusicShareQueueAdapter
import com.welderia.smartcenter.presentation.adapters.MusicShareSongAdapter
import java.net.URLEncoder

/**
 * Music sharing: the phone's songs by title, artist and album, and the queue. The phone serves the songs
 * to the TV; a picked song plays on the TV and the now-playing screen opens.
 */
class MusicShareActivity : AppCompatActivity() {

    private lateinit var songList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_share)

        MusicShareHelper.startMusicShare(this)
        serveSongs(MusicShareHelper.allSongList)

        songList = findViewById(R.id.music_list)
        songList.layoutManager = LinearLayoutManager(this)
        // The songs list shows at first, before any tab is selected.
        songList.adapter = MusicShareSongAdapter(this, MusicShareHelper.allSongList, ::play, OnCreateSongQueueAdder)

        val tabs = findViewById<TabLayout>(R.id.music_tabs)
        listOf(R.string.media_songs, R.string.media_artists, R.string.media_albums, R.string.media_queue)
            .forEach { tabs.addTab(tabs.newTab().setText(it)) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            // Reselecting a tab rebuilds its list, which also leaves an artist or album drill-down
            // and returns to the group list.
            override fun onTabReselected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })

        findViewById<View>(R.id.music_now_playing).setOnClickListener {
            startActivity(Intent(this, MusicShareNowPlayingActivity::class.java))
        }
    }

    // The TV fetches each song from the phone's file server: http://<wifi ip>:<port>/<encoded file name>
    private fun serveSongs(songs: List<Song>) {
        val resolver = AndroidLocalInetAddressResolver(
            applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        )
        val baseUri = "http://" + resolver.localInetAddress.toString().split("/")[1] + ":" + Util.getFreePortNumber() + "/"
        val serveList = HashMap<String, String>()
        songs.forEach {
            // The map is keyed by media name, so of two songs with the same name only the later
            // path is kept.
            serveList[it.mediaName] = it.localPath
            // Each song's uri is set in place. URLEncoder turns a space into "+", so "My Song.mp3"
            // becomes "My+Song.mp3".
            it.uri = baseUri + URLEncoder.encode(it.mediaName, "UTF-8")
        }
        // The server receives the name-to-path map as an intent extra.
        startService(Intent(this, MediaServerServiceImpl::class.java).putExtra("serveListMusics", serveList))
    }

    private fun showTab(position: Int) {
        songList.adapter = when (position) {
            0 -> MusicShareSongAdapter(this, MusicShareHelper.allSongList, ::play, TabListenerSongQueueAdder)
            // Each group's songs are copied into a mutable list for the adapter.
            1 -> MusicShareArtistAdapter(MusicShareHelper.allSongs_artist.map { it.first to it.second.toMutableList() }) {
                // Tapping an artist replaces the list with that artist's songs.
                songList.adapter = MusicShareSongAdapter(this, it, ::play, SecondSongQueueAdder)
            }
            2 -> MusicShareAlbumAdapter(this, MusicShareHelper.allSongs_album.map { it.first to it.second.toMutableList() }) {
                // Tapping an album works the same way, showing only its songs.
                songList.adapter = MusicShareSongAdapter(this, it, ::play, SongQueueAdder)
            }
            else -> MusicShareQueueAdapter(this, MusicShareHelper.queueSongList, ::play, TabListenerAltSongQueueAdder)
        }
    }

    private fun play(start: AudioPlaybackCommand.Start) {
        MusicShareHelper.execute(start)
        startActivity(Intent(this, MusicShareNowPlayingActivity::class.java))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The exit key is sent after the default back handling has finished this activity.
        val command = MusicShareActivityExitDLNAValueClosure("BUTTON_EXIT")
        command.sendToTV(command)
    }
}
