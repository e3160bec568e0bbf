package com.calberio.route.ui

/** Whether the buttons "leave later" and "arrive earlier" show. */
data class EarlierLaterVisibility(val leaveLater: Boolean, val arriveEarlier: Boolean)
