// The views of layout channel_popular_dark, as the kotlin-android-extensions plugin (gone since Kotlin 1.8) made them.
package kotlinx.android.synthetic.main.channel_popular_dark.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welderia.smartcenter.R

/**
 * Each of these properties searches the receiver's subtree for its id on every read; nothing is
 * cached, so reading one in a loop repeats the search.
 */
val View.popular_event_dark_thumbnail: ImageView
    get() = findViewById(R.id.popular_event_dark_thumbnail)

val View.popular_event_dark_name: TextView
    get() = findViewById(R.id.popular_event_dark_name)

val View.popular_event_dark_datetime: TextView
    get() = findViewById(R.id.popular_event_dark_datetime)

val View.popular_event_dark_desc: TextView
    get() = findViewById(R.id.popular_event_dark_desc)

/**
 * Typed as plain View, so any view with this id matches, whatever its class.
 */
val View.popular_event_dark_container: View
    get() = findViewById(R.id.popular_event_dark_container)
