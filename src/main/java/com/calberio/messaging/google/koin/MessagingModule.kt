/*
 * Registers Koin singletons binding Messaging to GoogleMessaging and Installation to
 * GoogleInstallation, so every injection shares one instance built on first request.
 */
package com.calberio.messaging.google.koin

import com.calberio.installation.Installation
import com.calberio.messaging.Messaging
import com.calberio.messaging.google.GoogleInstallation
import com.calberio.messaging.google.GoogleMessaging
import org.koin.dsl.module

val messagingModule = module {

    single<Messaging> {
        GoogleMessaging()
    }

    single<Installation> {
        GoogleInstallation()
    }
}
