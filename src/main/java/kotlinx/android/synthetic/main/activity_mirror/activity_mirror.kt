// The views of layout activity_mirror, as the kotlin-android-extensions plugin (gone since Kotlin 1.8) made them.
package kotlinx.android.synthetic.main.activity_mirror

import android.app.Activity
import android.widget.Button
import android.widget.ImageButton
import com.welderia.smartcenter.R

val Activity.image_share: Button
    get() = findViewById(R.id.image_share)

val Activity.video_share: Button
    get() = findViewById(R.id.video_share)

val Activity.music_share: Button
    get() = findViewById(R.id.music_share)

val Activity.follow_me: Button
    get() = findViewById(R.id.follow_me)

val Activity.close: ImageButton
    get() = findViewById(R.id.close)
