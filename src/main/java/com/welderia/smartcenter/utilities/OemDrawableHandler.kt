/*
 * Chooses the brand-specific splash, main and on/off logos. loadBrandDrawables either normalizes a
 * given brand name and saves it in default shared preferences, or reuses the saved one. It then
 * passes that brand and a density folder to prepareDrawable on each of the three OemDrawable
 * objects. The folder is worked out once, on first use, from the density read when the object
 * initializes.
 */
package com.welderia.smartcenter.utilities

import android.preference.PreferenceManager
import android.util.DisplayMetrics
import com.welderia.smartcenter.TheApp
import java.util.Locale

object OemDrawableHandler {

    val SPLASHLOGO = OemDrawable("splash_logo.png")
    val MAINLOGO = OemDrawable("main_logo.png")
    val ONOFFLOGO = OemDrawable("onoff_logo.png")

    private val density = TheApp.applicationContext().resources.displayMetrics.densityDpi

    /**
     * Thresholds are checked from the highest down, so a 400 dpi screen lies between XXHIGH (480)
     * and XHIGH (320) and gets drawable-xhdpi; anything below HIGH falls to mdpi.
     */
    private val folderLazy: Lazy<String> = lazy {
        when {
            density >= DisplayMetrics.DENSITY_XXXHIGH -> "drawable-xxxhdpi"
            density >= DisplayMetrics.DENSITY_XXHIGH -> "drawable-xxhdpi"
            density >= DisplayMetrics.DENSITY_XHIGH -> "drawable-xhdpi"
            density >= DisplayMetrics.DENSITY_HIGH -> "drawable-hdpi"
            else -> "drawable-mdpi"
        }
    }
    private val folder
        get() = folderLazy.value


    /**
     * Reads return an empty string when no brand has been saved yet.
     */
    private var lastUsedBrand: String?
        get() = PreferenceManager.getDefaultSharedPreferences(TheApp.applicationContext())
            .getString("KEY_LAST_USED_TV_BRAND", "")
        set(value) {
            PreferenceManager.getDefaultSharedPreferences(TheApp.applicationContext())
                .edit()
                .putString("KEY_LAST_USED_TV_BRAND", value)
                .apply()
        }

    fun loadBrandDrawables(tvBrand: String? = null) {
        val brand = if (tvBrand == null) {
            // With no argument and no saved brand, the call ends before any logo is prepared.
            lastUsedBrand.orEmpty().also { if (it.isEmpty()) return }
        } else {
            // For example "Smart tv-2" becomes "SMARTTV2", and that normalized form is what gets
            // saved.
            tvBrand.replace("[^A-Za-z0-9]".toRegex(), "").uppercase(Locale.ENGLISH).also {
                lastUsedBrand = it
            }
        }

        SPLASHLOGO.prepareDrawable(brand, folder)
        MAINLOGO.prepareDrawable(brand, folder)
        ONOFFLOGO.prepareDrawable(brand, folder)
    }
}
