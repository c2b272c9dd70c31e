/*
 * Reports whether the app is in the foreground or background; getInstance lazily creates and then
 * reuses one ProcessLifecycleOwner-based implementation.
 */
package com.welderia.smartcenter.domain.app

interface AppStateInfoProvider {
    fun isForeground(): Boolean

    fun isBackground(): Boolean

    companion object {
        private var mInstance: AppStateInfoProvider? = null

        fun getInstance(): AppStateInfoProvider {
            if (mInstance == null) {
                mInstance = ProcessLifecycleOwnerAppStateInfoProvider()
            }
            return mInstance!!
        }
    }
}
