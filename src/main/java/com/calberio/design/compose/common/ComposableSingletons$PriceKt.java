/*
 * Caches one composable lambda and exposes it through a getter on the shared INSTANCE. Unless the
 * changed flags let it skip, the lambda renders Price with the amount 1225 and the currency code
 * EUR.
 */
package com.calberio.design.compose.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$PriceKt {
    public static final ComposableSingletons$PriceKt INSTANCE = new ComposableSingletons$PriceKt();

    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(
            -985532797, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changed & 0xb ^ 2) == 0 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The amount and currency are fixed literals, so every run of this lambda
                    // shows the same price.
                    PriceKt.Price(1225, "EUR", null, composer, 54, 4);
                }
                return Unit.INSTANCE;
            });

    public final Function2<Composer, Integer, Unit> getLambda_1$common_onlineRelease() {
        return lambda_1;
    }
}
