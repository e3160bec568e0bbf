/*
 * Registers a QR-code scan handler on a fragment or an activity. When a scan returns a QRCODE
 * result with a value, it runs a Maas vehicles web-service action with that value. Both overloads
 * log every result and differ only in the navigation context given to onClickEventFromType.
 * Registration uses AndroidX registerForActivityResult, so it must happen before the host is
 * started.
 */
package com.calberio.instantbase.actions

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.calberio.core.feature.recognizer.QrCodeData
import com.calberio.core.feature.recognizer.QrCodeResult
import com.calberio.core.feature.recognizer.ScanQrCodeContract
import com.calberio.core.util.location.RegisterLocationPermission
import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import com.calberio.navigation.bottomsheet.BottomSheetFlowListener
import com.ncapdevi.fragnav.NavController
import com.ncapdevi.fragnav.NavigationFragment

interface RegisterMaasQrCodeScan {

    /**
     * Nullable slot for a scan launcher; the methods below return a launcher but never assign this
     * property.
     */
    var maasScanResultLauncher: ActivityResultLauncher<QrCodeData>?

    fun registerMaasQrCodeScan(
        fragment: NavigationFragment,
        loader: MutableLiveData<Boolean>? = null,
        successBlock: (suspend () -> Unit)? = null,
    ): ActivityResultLauncher<QrCodeData> = fragment.registerForActivityResult(ScanQrCodeContract()) { result ->
        Timber.d("Scanned QrCode result is : type=${result.type}, value=${result.value}")
        // Any other result type is only logged, and loader and successBlock go unused.
        if (result.type == QrCodeResult.Type.QRCODE) {
            // A null value is dropped as well; otherwise the scanned value becomes the action's
            // last argument.
            result.value?.let { qrCodeUuid ->

                Action.Maas.QrCodeVehiclesWebService(
                    Action.Type.PRIMARY,
                    true,
                    0,
                    qrCodeUuid,
                ).onClickEventFromType(
                    fragment,
                    null,
                    loader = loader,
                    successBlock = successBlock,
                )

            }
        }
    }

    /**
     * navController and bottomSheetController are invoked only when a result arrives, so their
     * current values are read then, not at registration.
     */
    fun registerMaasQrCodeScan(
        activity: FragmentActivity,
        navController: () -> NavController,
        bottomSheetController: () -> BottomSheetFlowListener,
        loader: MutableLiveData<Boolean>? = null,
        successBlock: (suspend () -> Unit)? = null,
    ): ActivityResultLauncher<QrCodeData> = activity.registerForActivityResult(ScanQrCodeContract()) { result ->
        Timber.d("Scanned QrCode result is : type=${result.type}, value=${result.value}")
        if (result.type == QrCodeResult.Type.QRCODE) {
            // The hard cast throws ClassCastException unless the activity implements
            // RegisterLocationPermission; the safe cast passes null if it lacks
            // RegisterMaasQrCodeScan.
            result.value?.let { qrCodeUuid ->

                Action.Maas.QrCodeVehiclesWebService(
                    Action.Type.PRIMARY,
                    true,
                    0,
                    qrCodeUuid,
                ).onClickEventFromType(
                    NavigationBundle(
                        activity.lifecycleScope,
                        navController(),
                        bottomSheetController(),
                        activity,
                        activity,
                        activity as RegisterLocationPermission,
                        activity as? RegisterMaasQrCodeScan,
                        null,
                    ),
                    null,
                    loader = loader,
                    successBlock = successBlock,
                )

            }
        }
    }

}
