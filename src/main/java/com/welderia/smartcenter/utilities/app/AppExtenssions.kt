/*
 * Extension helpers on Context and Any for permission checks, a launcher PendingIntent, flavor and
 * debug flags read from BuildConfig, locale lookup and switching, SDK level checks and
 * notification listener access. Each one is self-contained, and none keeps any state.
 */
package com.welderia.smartcenter.utilities.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import com.welderia.smartcenter.BuildConfig
import java.util.Locale

fun Context.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

@Suppress("NOTHING_TO_INLINE")
inline fun Context.createLaunchAppPendingIntent(launchActivityClass: Class<*>): PendingIntent {
    // The intent mirrors a home-screen launch (MAIN plus LAUNCHER), and NEW_TASK allows starting
    // it from a non-activity context.
    val launchAppIntent = Intent(this, launchActivityClass).apply {
        action = Intent.ACTION_MAIN
        addCategory(Intent.CATEGORY_LAUNCHER)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // With request code 0, calls for the same activity class resolve to one PendingIntent, which
    // FLAG_UPDATE_CURRENT refreshes.
    return PendingIntent.getActivity(this, 0, launchAppIntent, PendingIntent.FLAG_UPDATE_CURRENT)
}

@Suppress("NOTHING_TO_INLINE")
inline val Any.isToshibaBuild: Boolean
    get() = BuildConfig.FLAVOR == "toshiba"

@Suppress("NOTHING_TO_INLINE")
inline val Any.isWelderiaBuild: Boolean
    get() = BuildConfig.FLAVOR == "welderia"

@Suppress("NOTHING_TO_INLINE")
inline val Any.isOemBuild: Boolean
    get() = BuildConfig.FLAVOR == "oem"

@Suppress("NOTHING_TO_INLINE")
inline val Any.isDebugBuild: Boolean
    get() = BuildConfig.DEBUG

@Suppress("NOTHING_TO_INLINE")
@JvmName("isDebugBuildFun")
inline fun Any.isDebugBuild(): Boolean = BuildConfig.DEBUG

@Suppress("NOTHING_TO_INLINE")
inline val Any.isNotDebugBuild: Boolean
    get() = !BuildConfig.DEBUG

@Suppress("NOTHING_TO_INLINE")
inline val Context.currentLocale: Locale
    get() = ConfigurationCompat.getLocales(resources.configuration)[0]!!

fun Context.createLocaleContext(locale: Locale): Context {
    val config: Configuration = resources.configuration
    // Copying keeps this context's configuration untouched; only the returned context uses the new
    // locale.
    val newConfig = Configuration(config)
    newConfig.setLocale(locale)
    return createConfigurationContext(newConfig)
}

@Suppress("NOTHING_TO_INLINE")
inline fun is10OrAbove(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

@Suppress("NOTHING_TO_INLINE")
inline fun isOreoOrAbove(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

@Suppress("NOTHING_TO_INLINE")
inline val isPreOre: Boolean
    get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.O

@Suppress("NOTHING_TO_INLINE")
inline val Context.hasNotificationAccessPermission: Boolean
    get() {
        val cn = packageName
        // Access counts as granted only when this app's package is among the enabled listener
        // packages.
        val pkgNames: Set<String> = NotificationManagerCompat.getEnabledListenerPackages(this)
        return pkgNames.contains(cn)
    }

@Suppress("NOTHING_TO_INLINE")
inline fun createNotificationAccessSettingsIntent(): Intent =
    Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
