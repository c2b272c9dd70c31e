// The views of layout channel_popular_light, as the kotlin-android-extensions plugin (gone since Kotlin 1.8) made them.
package kotlinx.android.synthetic.main.channel_popular_light.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welderia.smartcenter.R

/**
 * Each read repeats the id search in the receiver's subtree; nothing is kept, so a view read many
 * times is looked up each time.
 */
val View.popular_event_light_thumbnail: ImageView
    get() = findViewById(R.id.popular_event_light_thumbnail)

val View.popular_event_light_name: TextView
    get() = findViewById(R.id.popular_event_light_name)

val View.popular_event_light_datetime: TextView
    get() = findViewById(R.id.popular_event_light_datetime)

val View.popular_event_light_desc: TextView
    get() = findViewById(R.id.popular_event_light_desc)

/**
 * As a plain View type, this matches a view of any class with the id.
 */
val View.popular_event_light_container: View
    get() = findViewById(R.id.popular_event_light_container)
