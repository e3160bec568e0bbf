/*
 * Composes a header button's content inside a ConstraintLayout scope. It shows the action's label,
 * and when the action is disabled it adds a small, left-offset "soon" label anchored beside and
 * above that label. The soon label's constraint object is remembered against the label's
 * reference. After composing, onHelpersChanged runs if the scope's helper hash changed.
 */
package com.calberio.instantbase.rocket

import androidx.compose.foundation.layout.offset
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.sourceInformation
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.calberio.core.feature.rocket.RocketHubItem

class RocketItemDetailContentHeaderButtonInvokeInlinedConstraintLayoutClosure3x2(
    private val scope: ConstraintLayoutScope,
    private val outerChanged: Int,
    private val onHelpersChanged: () -> Unit,
    private val action: RocketHubItem.Action
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        with(scope) {
            // Everything is skipped only when the masked change bits equal exactly 0b0010 and the
            // composer reports that it may skip. For example, changed=2 while skipping jumps
            // straight to skipToGroupEnd.
            if (((changed and 0b1011) xor 0b0010) == 0 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // This is read before reset(), which clears the scope's recorded state, so it can
                // be compared with the value left after this pass.
                val helpersHashCode = scope.helpersHashCode
                reset()
                val scopeChanged = ((outerChanged shr 3) and 0x70) or 8
                val scopeDirty = if ((scopeChanged and 0xe) == 0) {
                    scopeChanged or (if (composer.changed(scope)) 4 else 2)
                } else {
                    scopeChanged
                }
                if (((scopeDirty and 0x5b) xor 0x12) == 0 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The refs are created after reset(), so the label and soon-text refs are
                    // built anew on every pass.
                    val (textRef, soonRef) = createRefs()
                    // The !! throws if actionResName is null, so any action shown here must carry
                    // a label resource.
                    Text(
                        text = stringResource(id = action.actionResName!!),
                        modifier = Modifier.constrainAs(textRef, RocketItemDetailContentHeaderButtonClosure3x1x1)
                    )
                    if (!action.enabled) {
                        val soonText = stringResource(id = R.string.rockethub_details_action_soon)
                        composer.startReplaceableGroup(-3686930)
                        sourceInformation(composer, "C(remember)P(1):Composables.kt#9igjgp")
                        val invalid = composer.changed(textRef)
                        val remembered = composer.rememberedValue()
                        // The constraint object is rebuilt only on first composition (an empty
                        // slot) or when textRef changed. Otherwise the stored instance is reused,
                        // so the modifier keeps getting the same object.
                        val soonConstraints = if (invalid || remembered === androidx.compose.runtime.Composer.Companion.Empty) {
                            val value = HeaderButtonActionConstraints(textRef)
                            composer.updateRememberedValue(value)
                            value
                        } else {
                            remembered
                        }
                        composer.endReplaceableGroup()
                        Text(
                            soonText,
                            fontSize = 10.sp,
                            modifier = Modifier
                                .constrainAs(ref = soonRef, constrainBlock = soonConstraints as (ConstrainScope.() -> Unit))
                                .offset((-10).dp)
                        )
                    }
                }
                // Notify the layout when the helper constraints changed during this pass
                val compositeHashCode = helpersHashCode
                val currentHashCode = this.helpersHashCode
                if (compositeHashCode != currentHashCode) {
                    onHelpersChanged()
                }
            }
        }
    }
}
