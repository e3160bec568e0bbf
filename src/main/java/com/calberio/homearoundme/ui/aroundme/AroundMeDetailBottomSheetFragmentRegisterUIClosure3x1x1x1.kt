/*
 * Click listener for one service zone's polygon that shows an alert built from that zone.
 */
package com.calberio.homearoundme.ui.aroundme

import com.calberio.design.tools.alert
import com.calberio.homearoundme.data.model.zones.BrandServicePolygons
import com.calberio.homearoundme.ui.home.PolygonClickListener

internal class AroundMeDetailBottomSheetFragmentRegisterUIClosure3x1x1x1(private val fragment: AroundMeDetailBottomSheetFragment, private val serviceZone: BrandServicePolygons.ServiceZone) :
    PolygonClickListener {
    override fun onClick() {
        // If the fragment is not attached, activity is null and the click does nothing.
        fragment.activity?.alert(null, AroundMeDetailBottomSheetFragmentRegisterUIOnClickClosure3x1x1x1x1(serviceZone))?.show()
    }
}
