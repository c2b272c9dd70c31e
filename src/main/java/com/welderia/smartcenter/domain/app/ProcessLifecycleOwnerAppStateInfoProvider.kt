/*
 * Answers foreground or background for the whole process: STARTED or RESUMED counts as foreground,
 * and any earlier state counts as background.
 */
package com.welderia.smartcenter.domain.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

class ProcessLifecycleOwnerAppStateInfoProvider : AppStateInfoProvider {

    override fun isForeground(): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    override fun isBackground(): Boolean = !isForeground()
}
