package com.calberio.mixpanel.google

import com.calberio.feature.interop.mixpanel.Mixpanel
import com.calberio.log.Timber
import java.util.UUID

/**
 * STAND-IN: the Mixpanel Android SDK is not served to this build. This keeps, per project token, what the SDK
 * would keep (opt-out state, people properties, a distinct id for the device) and logs the events instead of
 * sending them to Mixpanel.
 */
class GoogleMixpanel : Mixpanel {

    private class Project {
        val distinctId: String = UUID.randomUUID().toString()
        var optedOut: Boolean = false
        val userProperties: MutableMap<String, Any?> = linkedMapOf()
    }

    private val projects = mutableMapOf<String, Project>()

    @Synchronized
    private fun project(token: String): Project = projects.getOrPut(token) { Project() }

    override fun track(token: String, event: String, properties: Map<String, Any?>) {
        val project = project(token)
        if (project.optedOut) return
        Timber.d("Mixpanel[%s] track %s %s", project.distinctId, event, properties)
    }

    override fun setUserProperties(token: String, properties: Map<String, Any?>) {
        val project = project(token)
        if (project.optedOut) return
        synchronized(project) { project.userProperties.putAll(properties) }
        Timber.d("Mixpanel[%s] people %s", project.distinctId, properties)
    }

    override fun optIn(token: String) {
        project(token).optedOut = false
    }

    override fun optOut(token: String) {
        project(token).optedOut = true
    }

    override fun isOptedOut(token: String): Boolean = project(token).optedOut

    override fun getDistinctId(token: String): String? = project(token).distinctId
}
