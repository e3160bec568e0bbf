/*
 * Wraps one composable body as a two-argument Lambda with a shared INSTANCE, and the Object invoke
 * casts its arguments and forwards to the typed one. Unless it skips, it shows CardItem_V_95POc
 * with fixed Title and Subtitle text. It also passes the Function0 from
 * ComposableSingletonsCardItemKtClosure8x1 and lambdas 5 and 6 from
 * ComposableSingletons$CardItemKt.
 */
package com.calberio.design.compose.common;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ComposableSingletonsCardItemKtClosure8 extends Lambda implements Function2 {
    public static final ComposableSingletonsCardItemKtClosure8 INSTANCE = new ComposableSingletonsCardItemKtClosure8();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 0xb ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            CardItemKt.CardItem_V_95POc("Title", (Function0) ComposableSingletonsCardItemKtClosure8x1.INSTANCE, null, null,
                    "Subtitle", null, 0.0F, ComposableSingletons$CardItemKt.INSTANCE.getLambda_5$common_onlineRelease(),
                    ComposableSingletons$CardItemKt.INSTANCE.getLambda_6$common_onlineRelease(), composer, 113270838,
                    108);
        }
    }

    ComposableSingletonsCardItemKtClosure8() {
        // The arity 2 given to Lambda matches the two parameters that invoke takes.
        super(2);
    }
}
