/*
 * Coroutine helpers that send to a channel only while it accepts elements, resume a continuation
 * only while it is active, and wrap callback code in a suspending call bounded by a timeout in
 * milliseconds. When time runs out, the three wrappers give null, null after calling onTimeout, or
 * a default value.
 */
package com.welderia.supertvcommunicator.v2

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlin.coroutines.resume

suspend fun Flow<*>.collectAndForget() = collect {}

@ExperimentalCoroutinesApi
fun <T> Channel<T>.safeOffer(element: T) { if (!isClosedForSend) trySend(element) }

@ExperimentalCoroutinesApi
fun <T> ProducerScope<T>.safeOffer(element: T) { if (!isClosedForSend) trySend(element) }

/**
 * A continuation that was cancelled (for example by a timeout) or already resumed is skipped, so a
 * late callback cannot resume it.
 */
fun <T> CancellableContinuation<T>.safeResume(value: T) { if (isActive) resume(value) }

suspend fun <T> suspendCancelableTimeoutCoroutine(executionTimeout: Long, g: (CancellableContinuation<T>) -> Unit): T? {
    // Null is returned both on timeout and when g resumes with null.
    return withTimeoutOrNull(executionTimeout) { suspendCancellableCoroutine { g.invoke(it) } }
}

suspend fun <T> suspendCancelableTimeoutCoroutine(executionTimeout: Long, g: (CancellableContinuation<T>) -> Unit, onTimeout: () -> Unit): T? {
    return try {
        withTimeout(executionTimeout) { suspendCancellableCoroutine { g.invoke(it) } }
    } catch (e: TimeoutCancellationException) { onTimeout(); null }
}

suspend fun <T> suspendCancelableTimeoutCoroutine(executionTimeout: Long, defaultValue: T, g: (CancellableContinuation<T>) -> Unit): T {
    // A null result, whether from a timeout or from resuming with null, becomes defaultValue.
    return withTimeoutOrNull(executionTimeout) { suspendCancellableCoroutine(g) } ?: defaultValue
}
