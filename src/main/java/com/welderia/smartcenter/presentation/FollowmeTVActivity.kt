package com.welderia.smartcenter.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welderia.smartcenter.presentation.fragments.FollowmeTVFragment

/**
 * FollowMe TV: the TV's live picture on the phone. [FollowmeTVFragment] is a framework fragment,
 * so it goes in through the framework fragment manager.
 */
class FollowmeTVActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            fragmentManager.beginTransaction().replace(android.R.id.content, FollowmeTVFragment()).commit()
        }
    }
}
