// The views of layout album_item_view, as the kotlin-android-extensions plugin (gone since Kotlin 1.8) made them.
package kotlinx.android.synthetic.main.album_item_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welderia.smartcenter.R

val View.album_image: ImageView
    get() = findViewById(R.id.album_image)

val View.album_name: TextView
    get() = findViewById(R.id.album_name)

val View.album_type: TextView
    get() = findViewById(R.id.album_type)

val View.select_song_item: View
    get() = findViewById(R.id.select_song_item)
