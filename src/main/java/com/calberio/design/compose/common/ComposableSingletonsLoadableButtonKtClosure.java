/*
 * Wraps one row body as a three-argument Lambda with a shared INSTANCE, receiving a RowScope, the
 * composer and the changed flags. The boxed invoke casts each argument and forwards it to the
 * typed invoke. The typed one skips its group when allowed and otherwise draws the literal text
 * Button! through Text_fLXpl1I.
 */
package com.calberio.design.compose.common;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class ComposableSingletonsLoadableButtonKtClosure extends Lambda implements Function3 {
    public static final ComposableSingletonsLoadableButtonKtClosure INSTANCE = new ComposableSingletonsLoadableButtonKtClosure();

    @Override
    public Object invoke(Object rowScope, Object composer, Object changed) {
        invoke((RowScope) rowScope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope rowScope, Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 0x51 ^ 0x10) == 0 && composer.getSkipping()) {
            // Because & binds tighter than ^, skipping needs changed & 0x51 == 0x10. A value of
            // 0x10 may skip, while 0x11 leaves 0x01 and composes.
            composer.skipToGroupEnd();
        } else {
            TextKt.Text_fLXpl1I("Button!", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 6, 0, 65534);
        }
    }

    ComposableSingletonsLoadableButtonKtClosure() {
        super(3);
    }
}
