package com.calberio.instantbase.actions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.calberio.core.feature.maas.MaasRepository
import com.calberio.core.feature.recognizer.QrCodeData
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the [Action.Maas] actions. The MaaS screens (forms, bookings, providers) belong to the maas module,
 * absent from this app; what runs here is the QR code scan of a vehicle, the lookup of the vehicles behind a
 * scanned code ([MaasRepository]: the first vehicle's primary action runs, a failure goes to [ActionErrorHandlerRepository])
 * and the provider's sign-in page.
 */
class MaasActionRepository(
    private val coreRepository: CoreActionRepository,
    private val maasRepository: MaasRepository,
    private val errorHandler: ActionErrorHandlerRepository,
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
            // on the activity's scope: the success block closes the screen that scanned
            is Action.Maas.QrCodeVehiclesWebService -> navigation.activity.lifecycleScope.launch {
                loader?.value = true
                val vehicles = maasRepository.getVehiclesFromQrCode(action.qrCode)
                loader?.value = false
                when (vehicles) {
                    is Result.Success -> {
                        successBlock?.invoke()
                        // the scanned vehicle's main action (the operator's unlock or booking)
                        when (val next = vehicles.data.firstNotNullOfOrNull { vehicle -> vehicle.actions.firstOrNull { it.type == Action.Type.PRIMARY } }) {
                            is Action.Core -> coreRepository.startAction(next, this, navigation, callContext)
                            is Action.Maas -> startAction(next, this, navigation, callContext, loader, null)
                            else -> Timber.w("No action of the vehicles behind %s runs here: %s", action.qrCode, vehicles.data)
                        }
                    }
                    is Result.Error -> {
                        Timber.w(vehicles.exception, "No vehicle behind the QR code %s", action.qrCode)
                        errorHandler.handleError(navigation.context, action, vehicles)
                    }
                }
            }
            else -> Timber.w("No screen of this app runs %s (from %s)", action, callContext)
        }
    }
}
