// The views of layout guide_channel_search_item, as the kotlin-android-extensions plugin (gone since Kotlin 1.8) made them.
package kotlinx.android.synthetic.main.guide_channel_search_item.view

import android.view.View
import com.welderia.smartcenter.R

val View.guide_channel_search_item_container: View
    get() = findViewById(R.id.guide_channel_search_item_container)
