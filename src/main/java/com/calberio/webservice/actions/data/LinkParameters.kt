/*
 * Plain value holder for six nullable link strings, with generated equality and copy.
 */
package com.calberio.webservice.actions.data

data class LinkParameters(
    val authUrl: String?,
    val redirectUrl: String?,
    val signupEndUrl: String?,
    val authFlow: String?,
    val authScheme: String?,
    val verifierCode: String?,
)
