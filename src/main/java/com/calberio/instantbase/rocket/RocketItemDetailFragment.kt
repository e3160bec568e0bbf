/*
 * Shows one rocket card in Compose from a view model fed by the fragment's arguments. The view
 * model's card drives both the toolbar title and the content; while the card is null, nothing is
 * drawn and the title stays empty. A clicked button's action runs through onClickEventFromType
 * with that button's own loading flag. The fragment also carries a launcher for the MaaS QR code
 * scan.
 */
package com.calberio.instantbase.rocket

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.calberio.core.feature.recognizer.QrCodeData
import com.calberio.core.feature.rocket.RocketHubItem
import com.calberio.core.feature.rocket.toRegularAction
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.instantbase.actions.RegisterMaasQrCodeScan
import com.calberio.instantbase.actions.onClickEventFromType
import com.calberio.instantbase.rocket.data.RocketCardAction
import com.calberio.instantbase.rocket.domain.getColorRes
import com.calberio.instantbase.rocket.domain.resolveName
import com.calberio.model.core.data.layouts.RocketItem
import com.`is`.android.sharedextensions.getIdentifier
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * The detail of a rocket card (arguments "service" and "providerId"): its title, its header in the service's colour,
 * its action buttons, its description and operators.
 */
class RocketItemDetailFragment : ComposeFragment(isFullscreenFragment = true), RegisterMaasQrCodeScan {

    /**
     * The arguments bundle seeds the view model's saved state.
     */
    private val viewModel: RocketItemDetailViewModel by stateViewModel(state = { requireArguments() })

    /**
     * Set in the property initializer, so it exists from construction, before any lifecycle
     * callback.
     */
    override var maasScanResultLauncher: ActivityResultLauncher<QrCodeData>? = registerMaasQrCodeScan(fragment = this)

    /**
     * Null until the card is known; the observer in onViewCreated sets the title once it arrives.
     */
    override fun hasToolbar() = ToolbarOptions(title = viewModel.card.value?.let(::title))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null card leaves the toolbar as it is.
        viewModel.card.observe(viewLifecycleOwner) { card ->
            if (card != null) updateNavComponent(ToolbarOptions(title = title(card)), ToolbarOptions::class)
        }
    }

    @Composable
    override fun Content() {
        // Seeded with the current value so that a card already loaded shows on the first frame.
        val card by viewModel.card.asFlow().collectAsState(viewModel.card.value)
        // These flags read false until their LiveData first emits.
        val showProvidersBlock by viewModel.showProvidersBlock.asFlow().collectAsState(false)
        val primaryLoading by viewModel.primaryActionLoading.asFlow().collectAsState(false)
        val secondaryLoading by viewModel.secondaryActionLoading.asFlow().collectAsState(false)
        card?.let {
            RocketItemDetailContent(
                card = it,
                color = Color(requireContext().getColor(it.service.getColorRes())),
                showProvidersBlock = showProvidersBlock,
                primaryActionIsLoading = primaryLoading,
                secondaryActionIsLoading = secondaryLoading,
                modifier = Modifier.verticalScroll(rememberScrollState()),
                onPrimaryActionClicked = { action -> run(action, viewModel.primaryActionLoading) },
                onSecondaryActionClicked = { action -> run(action, viewModel.secondaryActionLoading) },
            )
        }
    }

    /**
     * A RocketCardAction already holds its server action; any other hub action is converted. When
     * neither gives an action, the click does nothing. The loader is this button's own flag, so a
     * run that sets it (as the MaaS vehicle lookup does) marks only this button as loading.
     */
    private fun run(action: RocketHubItem.Action, loader: MutableLiveData<Boolean>) {
        ((action as? RocketCardAction)?.action ?: action.toRegularAction())?.onClickEventFromType(this, null, loader = loader)
    }

    /**
     * Prefers the string resource named by titleResName; if no resource has that name, the service
     * resolves its own name for the card.
     */
    private fun title(card: RocketItem.Card) =
        requireContext().let { context -> context.getIdentifier(card.titleResName)?.let(context::getString) ?: card.service.resolveName(context, card) }
}
