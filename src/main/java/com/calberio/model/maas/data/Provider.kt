/*
 * Describes a provider: its identity and logo, whether it is linked, optional auth and signup
 * settings, its actions and optional display fields.
 */
package com.calberio.model.maas.data

import com.calberio.model.core.data.action.Action

data class Provider(
    val id: String,
    val name: String,
    val logoUrl: String,
    val isLinked: Boolean,
    val authUrl: String?,
    val redirectUrl: String?,
    val signupEndUrl: String?,
    val authFlow: String?,
    val authScheme: String?,
    val actions: List<Action>,
    val description: Int?,
    val headerImage: String?,
    val primaryActionsTitle: Int?,
)
