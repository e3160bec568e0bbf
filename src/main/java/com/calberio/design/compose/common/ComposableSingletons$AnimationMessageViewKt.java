/*
 * Holds two composable lambdas that are built once in static initializers and handed out through
 * getters on the shared INSTANCE. Each lambda first checks the changed flags and, when the
 * composer allows it, skips to the end of its group. If it does not skip, the second lambda shows
 * AnimationMessageView with the failure animation and the error_exception text.
 */
package com.calberio.design.compose.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$AnimationMessageViewKt {
    public static final ComposableSingletons$AnimationMessageViewKt INSTANCE = new ComposableSingletons$AnimationMessageViewKt();

    /**
     * This lambda returns Unit after the skip check and emits no content on either path.
     */
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(
            -985533147, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changed & 0xb ^ 2) == 0 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    public static Function2<Composer, Integer, Unit> lambda_2 = (Function2) ComposableLambdaKt.composableLambdaInstance(
            -985532151, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // In Java & binds tighter than ^, so the test holds only when changed & 0xb == 2.
                // A changed value of 2 gives 2 ^ 2 = 0 and may skip, while 3 gives 3 ^ 2 = 1 and
                // always composes.
                if ((changed & 0xb ^ 2) == 0 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The message text is looked up through stringResource with the live composer
                    // during composition, not stored in a field.
                    AnimationMessageViewKt.AnimationMessageView(R.raw.anim_failure, null, null,
                            StringResources_androidKt.stringResource(R.string.error_exception, composer, 0),
                            null, null, composer, 0, 54);
                }
                return Unit.INSTANCE;
            });

    public final Function2<Composer, Integer, Unit> getLambda_1$common_onlineRelease() {
        return lambda_1;
    }

    public final Function2<Composer, Integer, Unit> getLambda_2$common_onlineRelease() {
        return lambda_2;
    }
}
