/*
 * Turns a request and its reply into a blocking call that returns the reply text, or null if none
 * arrives within responseTimeout milliseconds.
 */
package com.welderia.supertvcommunicator.v2

import com.welderia.supertvcommunicator.MB100v2ResponseHandler
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class MB100V2ResponseWaiter @JvmOverloads constructor(
    private val function: () -> Unit,
    private val responseTimeout: Long = 10000L
) {
    // Registers a listener, sends the request and waits for the TV's reply; null on timeout
    private suspend fun waitForResponse(): String? {
        val response = withTimeoutOrNull(responseTimeout) {
            suspendCancellableCoroutine<String?> { cont ->
                MB100v2ResponseHandler.setResponseListener(SafeResumeResponseListener(cont))
                function()
            }
        }
        // This runs after a reply or a timeout, so the listener is cleared either way.
        MB100v2ResponseHandler.setResponseListener(null)
        return response
    }
    fun execute(): String? = runBlocking { waitForResponse() }
}
