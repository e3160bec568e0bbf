package com.`is`.android

import com.calberio.core.util.location.FusedLocationClient
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.data.remote.InstantUserService
import com.`is`.android.domain.disruptions.LinesDisruptionManager
import com.`is`.android.domain.network.location.line.LineManager
import com.`is`.android.domain.user.datasource.UserManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/** The legacy global of the app: the managers and services that the older screens reach through [get]. */
class Contents private constructor() : KoinComponent {

    val fusedLocationClient: FusedLocationClient by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ContentsSpecialInlinedInjectDefaultClosure8(this, null, null)
    )

    val lineManager: LineManager by inject()

    /** The current Koin's (a test's app starts its own): this global outlives it. */
    val linesDisruptionManager: LinesDisruptionManager get() = get()

    val userManager: UserManager by inject()

    /** InstantUser, for the legacy screens of the user's account and communities. */
    fun getUserService(): InstantUserService = get()

    /** The current network. */
    val network: AppNetwork get() = get<AppNetworkManager>().network

    companion object {
        private val instance by lazy { Contents() }

        @JvmStatic
        fun get(): Contents = instance
    }
}
