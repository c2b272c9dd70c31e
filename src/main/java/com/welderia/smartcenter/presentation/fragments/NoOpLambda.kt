/*
 * A single shared function that accepts any value, including null, and does nothing with it.
 */
package com.welderia.smartcenter.presentation.fragments

object NoOpLambda : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // no-op
    }
}
