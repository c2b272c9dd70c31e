// The views of layout channel_list_1_view_item, as the kotlin-android-extensions plugin (gone since Kotlin 1.8) made them.
package kotlinx.android.synthetic.main.channel_list_1_view_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welderia.smartcenter.R

val View.channel_id: TextView
    get() = findViewById(R.id.channel_id)

val View.drag_drop_layout: View
    get() = findViewById(R.id.drag_drop_layout)

val View.img_channel_logo: ImageView
    get() = findViewById(R.id.img_channel_logo)

val View.text_channel_name: TextView
    get() = findViewById(R.id.text_channel_name)
