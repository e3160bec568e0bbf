/*
 * Declares a provider that returns settings endpoints as a mutable String-to-String HashMap.
 */
package com.calberio.feature.interop.instantbase.settings

interface SettingsEndpointProvider {
    fun provide(): HashMap<String, String>
}
