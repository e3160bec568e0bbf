package com.calberio.core.data.transport

import com.calberio.model.core.data.transport.Transport

/** The icon of the transport, as [Transport.getDrawable]. */
val Transport.drawable: Int?
    get() = getDrawable()
