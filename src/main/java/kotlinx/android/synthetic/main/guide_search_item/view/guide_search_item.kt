// The views of layout guide_search_item, as the kotlin-android-extensions plugin (gone since Kotlin 1.8) made them.
package kotlinx.android.synthetic.main.guide_search_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welderia.smartcenter.R

val View.title: TextView
    get() = findViewById(R.id.title)

val View.start_time: TextView
    get() = findViewById(R.id.start_time)

val View.end_time: TextView
    get() = findViewById(R.id.end_time)

val View.channel_name: TextView
    get() = findViewById(R.id.channel_name)

val View.channel_logo: ImageView
    get() = findViewById(R.id.channel_logo)

val View.guide_search_item_container: View
    get() = findViewById(R.id.guide_search_item_container)
