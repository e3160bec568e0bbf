/*
 * Maps user-property constants to the string key held in each value.
 */
package com.calberio.mixpanelcollector.tags

enum class CommonUserProperties(val value: String) {
    LINE_SUBSCRPTIONS("line_subscription")
    ;
}
