/*
 * Single-argument callback that ignores its argument, null included, and returns Unit; the static
 * instance holds no state, so it can be shared.
 */
package com.syvotra.android.leanhub.activity.about;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpNameHandler extends Lambda implements Function1 {


    public static final NoOpNameHandler instance = new NoOpNameHandler();

    /**
     * Ignores the given name.
     */
    @Override
    public Object invoke(Object p1) {
        return Unit.INSTANCE;
    }


    public NoOpNameHandler() {
        super(1);
    }
}
