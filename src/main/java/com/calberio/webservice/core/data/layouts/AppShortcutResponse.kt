/*
 * Holds an optional key paired with an optional action response; both default to null.
 */
package com.calberio.webservice.core.data.layouts

import com.calberio.webservice.actions.data.ActionResponse

data class AppShortcutResponse(
  val key: String? = null,
  val action: ActionResponse? = null
)
