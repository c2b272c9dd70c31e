/*
 * Bridges the TV message callback to a coroutine by resuming the waiting continuation with the
 * first message.
 */
package com.welderia.supertvcommunicator.v2

import com.welderia.supertvcommunicator.ResponseListener
import kotlinx.coroutines.CancellableContinuation

internal class SafeResumeResponseListener(
    private val continuation: CancellableContinuation<String?>
): ResponseListener {
    override fun onTvMessage(s: String?) {
        continuation.safeResume(s)
    }
}
