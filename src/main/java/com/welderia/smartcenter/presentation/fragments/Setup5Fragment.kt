/*
 * Shows the last setup screen and, when its complete button is pressed, moves on to the main
 * screen. The click handler reads the TV chosen earlier from the host SetupActivity. If a TV was
 * chosen, it passes that TV to TVEstablisher.start in a GlobalScope coroutine. It then opens
 * MainActivity and finishes the setup activity. If no TV was chosen, the main screen still opens,
 * just without that start call.
 */
package com.welderia.smartcenter.presentation.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.welderia.smartcenter.R
import com.welderia.smartcenter.presentation.MainActivity
import com.welderia.smartcenter.presentation.SetupActivity
import com.welderia.smartcenter.presentation.TVEstablisher
import com.welderia.smartcenter.presentation.fragments.core.BaseFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class Setup5Fragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tv_setup_5, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.btn_complete_setup).setOnClickListener {
            try {
                val lifecycleActivity: Activity? = getLifecycleActivity()
                if (lifecycleActivity != null) {
                    val startIntent = Intent(lifecycleActivity, MainActivity::class.java)
                    // Requires the host activity to be a SetupActivity for this cast to succeed.
                    val getSelectedTV = (lifecycleActivity as SetupActivity).selectedTV
                    if (getSelectedTV != null) {
                        // Runs off the main thread and is tied to no lifecycle, so the start
                        // continues after finish() below; its exceptions are only printed.
                        GlobalScope.launch {
                            try {
                                TVEstablisher.start(getSelectedTV)
                            } catch (ex: java.lang.Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }

                    startActivity(startIntent)
                    // Finishing removes the setup activity, so Back from MainActivity does not
                    // return to this screen.
                    lifecycleActivity.finish()
                }
            } catch (ex: InterruptedException) {
                ex.printStackTrace()
            } catch (ex: SecurityException) {
                ex.printStackTrace()
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
