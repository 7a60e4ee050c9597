package app.player;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared callbacks that do nothing and return null. Arity 0 also requires a non-null Item
 * argument.
 */
public final class NoOpCallback implements Function1 {
    public final int arity;
    public static final NoOpCallback NO_OP_CONSUMER = new NoOpCallback(0);
    public static final NoOpCallback NO_OP_RUNNABLE = new NoOpCallback(1);

    @Override
    public final Object invoke(Object it) {
        switch (arity) {
            case 0:
                // A null or non-Item argument throws here.
                Intrinsics.checkNotNullParameter((Item) it, "it");
                return null;
            default:
                return null;
        }
    }

    public NoOpCallback(int arity) {
        this.arity = arity;
    }
}
