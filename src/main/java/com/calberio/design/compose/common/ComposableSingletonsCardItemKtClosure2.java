/*
 * Wraps one two-argument composable body as a Lambda subclass with a single shared INSTANCE. The
 * boxed invoke unpacks its Object arguments and forwards them to the typed invoke. The typed
 * invoke either skips its group or shows CardItemShimmer, fed by lambdas 8 and 9 from
 * ComposableSingletons$CardItemKt.
 */
package com.calberio.design.compose.common;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ComposableSingletonsCardItemKtClosure2 extends Lambda implements Function2 {
    public static final ComposableSingletonsCardItemKtClosure2 INSTANCE = new ComposableSingletonsCardItemKtClosure2();

    @Override
    public Object invoke(Object composer, Object changed) {
        // The cast to Number accepts any boxed numeric type, and a non-Number second argument
        // throws ClassCastException.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 0xb ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            CardItemKt.CardItemShimmer(null, true,
                    ComposableSingletons$CardItemKt.INSTANCE.getLambda_8$common_onlineRelease(),
                    ComposableSingletons$CardItemKt.INSTANCE.getLambda_9$common_onlineRelease(), composer, 3504, 1);
        }
    }

    ComposableSingletonsCardItemKtClosure2() {
        super(2);
    }
}
