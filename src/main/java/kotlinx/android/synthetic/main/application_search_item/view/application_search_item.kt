// The views of layout application_search_item, as the kotlin-android-extensions plugin (gone since Kotlin 1.8) made them.
package kotlinx.android.synthetic.main.application_search_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welderia.smartcenter.R

val View.card_container: View
    get() = findViewById(R.id.card_container)

val View.logo: ImageView
    get() = findViewById(R.id.logo)

val View.name: TextView
    get() = findViewById(R.id.name)
