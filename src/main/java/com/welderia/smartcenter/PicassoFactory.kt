/*
 * Builds the app's Picasso from the application context, with an OkHttp3 downloader whose disk
 * cache limit is Long.MAX_VALUE bytes, and with the shared load-failure logger as listener.
 */
package com.welderia.smartcenter

import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

internal class PicassoFactory : () -> Picasso {
    companion object {
        val factory = PicassoFactory()
    }

    override fun invoke(): Picasso =
            Picasso.Builder(TheApp.applicationContext())
                    .downloader(OkHttp3Downloader(TheApp.applicationContext(), Long.MAX_VALUE))
                    .listener(ImageLoadErrorLogger.instance)
                    .build()
}
