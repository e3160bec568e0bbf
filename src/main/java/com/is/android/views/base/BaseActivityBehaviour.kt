package com.`is`.android.views.base

enum class BaseActivityState { CREATE, START, RESUME, DESTROY }

/** A piece of behaviour that a [BaseActivity] runs at each step of its lifecycle. */
interface BaseActivityBehaviour {
    fun onActivityEvent(state: BaseActivityState)
}

interface NetworkChanged {
    fun onNetworkChanged(hasConnectivity: Boolean)
}
