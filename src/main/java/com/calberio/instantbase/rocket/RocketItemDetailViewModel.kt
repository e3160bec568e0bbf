/*
 * Holds one layout card and a flag for whether its providers block should show, both driven by the
 * navigation arguments "service" and "providerId". On construction it subscribes to the
 * repository's card flow in viewModelScope, and each emission updates both state flows, which the
 * UI reads as LiveData.
 */
package com.calberio.instantbase.rocket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.repository.core.layouts.data.LayoutsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RocketItemDetailViewModel(
    savedStateHandle: SavedStateHandle,
    layoutsRepository: LayoutsRepository,
) : ViewModel() {

    /**
     * Null until the first emission, and null again whenever an emission is not a Card.
     */
    private val _card = MutableStateFlow<RocketItem.Card?>(null)
    val card: LiveData<RocketItem.Card?> = _card.asLiveData()

    private val _showProvidersBlock = MutableStateFlow(false)
    val showProvidersBlock: LiveData<Boolean> = _showProvidersBlock.asLiveData()

    /**
     * Nothing here writes these loading flags, so only observers change them.
     */
    val primaryActionLoading = MutableLiveData(false)
    val secondaryActionLoading = MutableLiveData(false)

    init {
        val layoutId = savedStateHandle.get<String>("service")
        val partnerId = savedStateHandle.get<String>("providerId")

        // Without a "service" argument nothing is collected, so card stays null and the providers
        // block stays hidden.
        if (layoutId != null) layoutsRepository.getCard(layoutId, partnerId).onEach {
            (it as? RocketItem.Card)?.let { card ->
                val partners = card.actions.flatMap { action -> action.providers.map { partner -> partner.id } }
                // Hidden when there are no providers or the only one is the current provider
                _showProvidersBlock.value = (partners.size != 1 || partners[0] != partnerId) && partners.isNotEmpty()
            }

            // A non-Card emission clears the card but leaves the providers flag at its previous
            // value.
            _card.value = it as? RocketItem.Card
        }.launchIn(viewModelScope)
    }
}
