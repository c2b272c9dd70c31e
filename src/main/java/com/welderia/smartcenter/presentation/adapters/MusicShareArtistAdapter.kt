/*
 * Shows one row per artist group in a RecyclerView: each entry pairs a string with that artist's
 * songs, and the row takes its name from the first song and its count from the list size. A tap
 * shrinks and fades the row, then restores it and passes the whole list to the callback.
 */
package com.welderia.smartcenter.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.welderia.smartcenter.R
import com.welderia.smartcenter.domain.entities.Song

class MusicShareArtistAdapter(
    var songList: List<Pair<String, MutableList<Song>>>,
    val itemSelectCallback: (MutableList<Song>) -> Unit
) :
    RecyclerView.Adapter<MusicShareArtistAdapter.ViewHolder>() {

    override fun getItemCount(): Int = songList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Reads element 0 of each entry's song list, so an empty list throws here; the entry's
        // string part is never shown.
        holder.bind(songList[position].second[0] , songList[position].second, itemSelectCallback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val myView = LayoutInflater.from(parent.context)
            .inflate(R.layout.artist_item_view, parent, false)

        return ViewHolder(myView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(song:Song, medias: MutableList<Song>, itemSelectCallback: (MutableList<Song>) -> Unit) {
            itemView.findViewById<TextView>(R.id.artist_name).text = song.artistName
            itemView.findViewById<TextView>(R.id.artist_quan).text = itemView.context.getString(R.string.d_songs, medias.size)
            itemView.findViewById<ConstraintLayout>(R.id.select_song_item).setOnClickListener {
                it.animate()
                    .alpha(0.5f)
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .withEndAction {
                        it.animate()
                            .alpha(1f)
                            .scaleX(1f)
                            .scaleY(1f)
                        // Runs after the shrink animation ends, right after the restore animation
                        // starts, without waiting for the restore to finish.
                        itemSelectCallback.invoke(medias)
                    }
            }
        }
    }
}
