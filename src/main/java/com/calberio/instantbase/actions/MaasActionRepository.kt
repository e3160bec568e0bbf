package com.calberio.instantbase.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.core.feature.maas.MaasRepository
import com.calberio.core.feature.recognizer.QrCodeData
import com.calberio.core.util.dialog.PaulAlerts
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the [Action.Maas] actions. The MaaS screens (forms, bookings, providers) belong to the maas module,
 * absent from this app; what runs here is the QR code scan of a vehicle, the lookup of the vehicles behind a
 * scanned code ([MaasRepository]: a failure shows the service as unavailable) and the provider's sign-in page.
 */
class MaasActionRepository(
    private val coreRepository: CoreActionRepository,
    private val maasRepository: MaasRepository,
    private val alerts: PaulAlerts,
) {

    fun startAction(
        action: Action.Maas,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) {
        when (action) {
            is Action.Maas.UsageWithQrCode -> navigation.qrCodeScan?.maasScanResultLauncher?.launch(QrCodeData.Default())
                ?: Timber.w("%s starts from a screen without QR code scan", action)
            is Action.Maas.LinkProvider -> action.authUrl?.let {
                coreRepository.startAction(
                    Action.Core.WebExternalDisplay(action.type, action.enabled, action.labelRes, it, null, action.brandId),
                    coroutineScope,
                    navigation,
                    callContext
                )
            }
            is Action.Maas.QrCodeVehiclesWebService -> coroutineScope.launch {
                loader?.value = true
                val vehicles = maasRepository.getVehiclesFromQrCode(action.qrCode)
                loader?.value = false
                when (vehicles) {
                    is Result.Success -> successBlock?.invoke()
                    is Result.Error -> {
                        Timber.w(vehicles.exception, "No vehicle behind the QR code %s", action.qrCode)
                        alerts.showServiceUnavailableError(navigation.context) {}
                    }
                }
            }
            else -> Timber.w("No screen of this app runs %s (from %s)", action, callContext)
        }
    }
}
