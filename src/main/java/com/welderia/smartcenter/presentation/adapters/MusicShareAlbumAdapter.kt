/*
 * Shows one row per album pair: the pair's first string is the title, the first song's artist is
 * the subtitle, and the cover is read from the first song's file. onCreateViewHolder inflates
 * album_item_view, and onBindViewHolder hands the pair to ViewHolder.bind. bind loads the embedded
 * picture through MediaMetadataRetriever and Glide. It also sets a click that animates the row and
 * then passes the whole song list to itemSelectCallback.
 */
package com.welderia.smartcenter.presentation.adapters

import android.content.Context
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welderia.smartcenter.R
import com.welderia.smartcenter.domain.entities.Song
import kotlinx.android.synthetic.main.album_item_view.view.*

class MusicShareAlbumAdapter(
    val context: Context,
    var songList: List<Pair<String, MutableList<Song>>>,
    val itemSelectCallback: (List<Song>) -> Unit
) : RecyclerView.Adapter<MusicShareAlbumAdapter.ViewHolder>() {


    override fun getItemCount() = songList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Index 0 of the song list is read, so every album's list must be non-empty or binding
        // throws IndexOutOfBoundsException.
        holder.bind(
            context,
            songList[position].first,
            songList[position].second[0].artistName,
            songList[position].second,
            itemSelectCallback
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.album_item_view,
                parent,
                false
            )
        )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            context: Context,
            name: String,
            artist0: String,
            medias: List<Song>,
            itemSelectCallback: (List<Song>) -> Unit
        ): Unit = with(itemView) {

            val mmr = MediaMetadataRetriever()
            // The picture is read on the bind thread. A RuntimeException from setDataSource, such
            // as for a missing path, gives null, and finally releases the retriever in both cases.
            var art: ByteArray? = try {
                mmr.setDataSource(medias[0].localPath)
                mmr.embeddedPicture
            } catch (e: RuntimeException) {
                null
            } finally {
                mmr.release()
            }
            // With no embedded picture, nothing is loaded into album_image.
            if (art != null) {
                Glide.with(context)
                    .asBitmap()
                    .load(art)
                    .into(album_image)
            }
            album_name.text = name
            album_type.text = artist0
            // A tap shrinks the row to 0.8 scale and half alpha. Only when that animation ends is
            // the row restored and the callback run with all of this album's songs.
            select_song_item.setOnClickListener {
                it.animate()
                    .alpha(0.5f)
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .withEndAction {
                        it.animate().alpha(1f).scaleX(1f).scaleY(1f)
                        itemSelectCallback(medias)
                    }
            }
        }

    }

}
