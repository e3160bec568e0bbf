/*
 * Caches one composable lambda and exposes it through a getter on the shared INSTANCE. Unless it
 * can skip its group, the lambda shows QuantitySelectorItem with a quantity of 1 and two callbacks
 * that do nothing.
 */
package com.calberio.design.compose.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$QuantitySelectorItemKt {
    public static final ComposableSingletons$QuantitySelectorItemKt INSTANCE = new ComposableSingletons$QuantitySelectorItemKt();

    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(
            -985530410, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changed & 0xb ^ 2) == 0 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Both trailing Function0 arguments only return Unit.INSTANCE, so nothing they
                    // are invoked for changes any state in this code.
                    QuantitySelectorItemKt.QuantitySelectorItem(1, null, null, 0, false, null, null, null,
                            (Function0<Unit>) () -> Unit.INSTANCE,
                            (Function0<Unit>) () -> Unit.INSTANCE, composer, 905969670, 254);
                }
                return Unit.INSTANCE;
            });

    public final Function2<Composer, Integer, Unit> getLambda_1$common_onlineRelease() {
        return lambda_1;
    }
}
