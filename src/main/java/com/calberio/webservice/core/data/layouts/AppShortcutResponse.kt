package com.calberio.webservice.core.data.layouts

import com.calberio.webservice.actions.data.ActionResponse

internal data class AppShortcutResponse(
  val key: String? = null,
  val action: ActionResponse? = null
)
