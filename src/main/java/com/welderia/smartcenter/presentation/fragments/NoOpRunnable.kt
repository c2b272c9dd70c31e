/*
 * A shared Runnable whose run method does nothing when invoked.
 */
package com.welderia.smartcenter.presentation.fragments

internal object NoOpRunnable : Runnable {

    override fun run() { /* empty */ }
}
