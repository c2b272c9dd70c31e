/*
 * Lets a Kotlin one-argument function be used where an AndroidX arch Function is expected, since
 * apply just forwards each input to invoke.
 */
package com.welderia.smartcenter.utilities.extensions;

import androidx.arch.core.util.Function;

import kotlin.jvm.functions.Function1;

final class FunctionAdapter<I, O> implements Function<I, O> {

    private final Function1<I, O> function;

    FunctionAdapter(Function1<I, O> function) {
        this.function = function;
    }

    @Override
    public final O apply(I input) {
        return function.invoke(input);
    }
}
