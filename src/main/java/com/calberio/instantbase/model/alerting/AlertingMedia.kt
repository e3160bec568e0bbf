/*
 * Alert delivery channel settings, which by default describe a push to an Android device with no
 * id.
 */
package com.calberio.instantbase.model.alerting

data class AlertingMedia(
    val type: Type? = Type.PUSH,
    val id: String? = null,
    val device: String? = "ANDROID",
    val ids: Map<String, String> = emptyMap()
) {
    enum class Type {
        PUSH,
        SMS,
        EMAIL
    }
}
