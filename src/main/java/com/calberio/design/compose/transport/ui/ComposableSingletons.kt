/*
 * Holds one composable lambda built once from the INSTANCE of
 * `ComposableSingletons$WaitingDurationKt$1`, so callers reuse it rather than creating a new one.
 */
package com.calberio.design.compose.transport.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ObjectPropertyName", "ClassName", "UNCHECKED_CAST")
internal object `ComposableSingletons$WaitingDurationKt` {
    /**
     * The result is cast, unchecked, to a Composer-and-Int function, which the suppression covers.
     */
    internal val `lambda-1`: (Composer, Int) -> Unit = composableLambdaInstance(
        -985537481,
        false,
        `ComposableSingletons$WaitingDurationKt$1`.INSTANCE
    ) as (Composer, Int) -> Unit
}
