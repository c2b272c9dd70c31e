/*
 * Fetches an HTML file from Firebase Storage, decodes it to a string, wraps it in white-text
 * styling and loads it into a given WebView. showLoadingBar starts true and turns false once the
 * WebView reports the page finished. Failed downloads are only logged.
 */
package com.welderia.smartcenter.presentation.fragments

import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.storage.FirebaseStorage

import timber.log.Timber

class PrivacyPolicyViewModel(var fragment: PrivacyPolicyFragment): ViewModel(){
    val showLoadingBar = MutableLiveData<Boolean>()
    init {

        showLoadingBar.value = true
    }
    private fun loadHtmlContent(htmlContent: String, view: WebView) {
        // The asset-folder base URL lets relative references in the HTML resolve from the app's
        // assets.
        view.loadDataWithBaseURL(
            "file:///android_asset/",
            "<font font-family='open-sans' color='white'><style  type='text/css'> p { color:white !important; }</style>" + htmlContent + "</font>",
            "text/html",
            "utf-8",
            null)
        view.webViewClient = object : WebViewClient(){
            // Runs when the page finishes loading, which hides any loading bar bound to this flag.
            override fun onPageFinished(view: WebView, url: String) {
                showLoadingBar.value = false
            }
        }
    }
    fun popBackStack() {
        // requireActivity throws if the fragment is no longer attached.
        fragment.requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * A single shared listener that only logs the exception message.
     */
    object LogFailureListener : OnFailureListener {
        override fun onFailure(exception: Exception) {
            Timber.e(exception.message)
        }

    }
    fun downloadAgreement(url: String , webview: WebView) {
        val storage: FirebaseStorage =
        FirebaseStorage.getInstance()

        // Create a storage reference from the given URL
        val privacyRef = storage.getReferenceFromUrl(url)

        // The cap is 1024 × 1024 = 1,048,576 bytes, and a larger file goes to the failure
        // listener.
        privacyRef.getBytes((1024 * 1024).toLong()).addOnSuccessListener {
            // String(bytes) decodes with the platform default charset, which is UTF-8 on Android.
            val privacyPolicy = String(it)
            loadHtmlContent(privacyPolicy, webview)
        }.addOnFailureListener(LogFailureListener)
    }

}
