/*
 * Shows a list of Song entries as queue rows in a RecyclerView, each row showing embedded cover
 * art when the file has any, plus the song name, artist, album and duration text.
 * onCreateViewHolder inflates the queue row layout, and onBindViewHolder passes the whole list and
 * the row position to ViewHolder.bind. bind reads the picture from the song's local file on the
 * calling thread and then wires two tap targets. Each tap fades and shrinks the view, and when
 * that finishes it starts the restore animation and calls a callback: the row sends a Start
 * command with the list and index, and the button sends only the song.
 */
package com.welderia.smartcenter.presentation.adapters

import android.content.Context
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welderia.smartcenter.R
import com.welderia.smartcenter.domain.entities.AudioPlaybackCommand
import com.welderia.smartcenter.domain.entities.Song

class MusicShareQueueAdapter(
    val context: Context,
    var songList: List<Song>,
    val itemSelectCallback: (AudioPlaybackCommand.Start) -> Unit,
    val itemExecuteCallback: (Song) -> Unit
) :
    RecyclerView.Adapter<MusicShareQueueAdapter.ViewHolder>() {

    /**
     * The row count follows songList, which can be reassigned; the shown rows change only once the
     * RecyclerView is notified.
     */
    override fun getItemCount(): Int = songList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The full list goes to bind instead of the single item, so a row tap can build a Start
        // command that holds the whole list.
        holder.bind(context, songList, position, itemSelectCallback, itemExecuteCallback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val myView = LayoutInflater.from(parent.context)
            .inflate(R.layout.queue_item_view, parent, false)

        return ViewHolder(myView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(context: Context, medias: List<Song>, i: Int, itemSelectCallback: (AudioPlaybackCommand.Start) -> Unit, itemExecuteCallback: (Song) -> Unit) {

            val mmr = MediaMetadataRetriever()
            // The try yields either the embedded picture bytes or null when setDataSource or the
            // read throws a RuntimeException. finally releases the retriever in both cases.
            val data = try {
                mmr.setDataSource(medias[i].localPath)
                mmr.embeddedPicture
            } catch (e: RuntimeException) {
                null
            } finally {
                mmr.release()
            }
            if (data != null) {
                // Glide decodes the raw bytes into a bitmap and loads it into the row's image
                // view.
                Glide.with(context).asBitmap()
                    .load(data)
                    .into(itemView.findViewById<ImageView>(R.id.songs_image))
            }

            itemView.findViewById<TextView>(R.id.songs_name).text = medias[i].songName
            itemView.findViewById<TextView>(R.id.songs_type).text = medias[i].artistName
            itemView.findViewById<TextView>(R.id.songs_definition).text = medias[i].albumName
            itemView.findViewById<TextView>(R.id.songs_time).text = medias[i].duration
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
                        // The callback gets the bound list and this row's index i, both captured
                        // when the row was bound.
                        itemSelectCallback.invoke(AudioPlaybackCommand.Start(medias, i))
                    }
            }
            itemView.findViewById<ImageButton>(R.id.song_set_list).setOnClickListener {
                it.animate()
                    .alpha(0.5f)
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .withEndAction {
                        it.animate()
                            .alpha(1f)
                            .scaleX(1f)
                            .scaleY(1f)
                        // The button sends only the song at i, not the whole list.
                        itemExecuteCallback(medias[i])
                    }
            }
        }
    }
}
