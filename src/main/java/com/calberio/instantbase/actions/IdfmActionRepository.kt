package com.calberio.instantbase.actions

import com.calberio.model.core.data.action.Action

/** Runs the [Action.Idfm] actions; implemented by the idfm module, absent from this app. */
interface IdfmActionRepository {
    fun startAction(action: Action.Idfm, navigation: NavigationBundle)
}
