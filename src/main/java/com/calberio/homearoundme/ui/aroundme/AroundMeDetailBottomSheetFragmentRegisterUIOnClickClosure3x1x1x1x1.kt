/*
 * Builds the alert shown when a service zone on the map is tapped: the message is chosen by the
 * zone's type, and the only button is OK, which just closes the dialog.
 */
package com.calberio.homearoundme.ui.aroundme

import android.content.DialogInterface
import com.calberio.design.tools.AlertBuilder
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.zones.BrandServicePolygons
import com.calberio.model.core.data.zone.BrandServiceZones

/** A tapped service zone of the place's brand says what the brand's vehicles may do there. */
internal class AroundMeDetailBottomSheetFragmentRegisterUIOnClickClosure3x1x1x1x1(
    private val serviceZone: BrandServicePolygons.ServiceZone,
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.apply {
            // The when has no else branch, so each of the four types has its own text, and a new
            // value of the type would not compile until it gets one here.
            setMessageResource(
                when (serviceZone.type) {
                    BrandServiceZones.ServiceZone.Type.ALLOWED -> R.string.around_me_service_zone_allowed
                    BrandServiceZones.ServiceZone.Type.FORBIDDEN -> R.string.around_me_service_zone_forbidden
                    BrandServiceZones.ServiceZone.Type.PARKING -> R.string.around_me_service_zone_parking
                    BrandServiceZones.ServiceZone.Type.SLOW_SPEED -> R.string.around_me_service_zone_slow_speed
                }
            )
            positiveButton(android.R.string.ok) { dialog -> dialog.dismiss() }
        }
    }
}
