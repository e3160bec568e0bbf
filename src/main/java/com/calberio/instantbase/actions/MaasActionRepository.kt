package com.calberio.instantbase.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.core.feature.recognizer.QrCodeData
import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the [Action.Maas] actions. The MaaS screens (forms, bookings, providers) belong to the maas module,
 * absent from this app; what runs here is the QR code scan of a vehicle and the provider's sign-in page.
 */
class MaasActionRepository(private val coreRepository: CoreActionRepository) {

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
            else -> Timber.w("No screen of this app runs %s (from %s)", action, callContext)
        }
    }
}
