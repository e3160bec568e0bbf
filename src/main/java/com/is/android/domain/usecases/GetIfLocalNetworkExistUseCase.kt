package com.`is`.android.domain.usecases

import com.calberio.repository.core.data.transport.NetworkRepository

/** Whether the network of this id is stored on the device. */
class GetIfLocalNetworkExistUseCase(private val networkRepository: NetworkRepository) {

    operator fun invoke(networkId: Int): Boolean = networkRepository.hasLocalNetwork(networkId)
}
