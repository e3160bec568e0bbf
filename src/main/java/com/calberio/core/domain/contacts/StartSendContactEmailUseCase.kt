package com.calberio.core.domain.contacts

import com.calberio.core.domain.SendEmailUseCase

/**
 * Starts an e-mail to a contact address of the network (customer service, lost and found...).
 */
class StartSendContactEmailUseCase(private val sendEmailUseCase: SendEmailUseCase) {

    operator fun invoke(email: String, subject: String? = null): Boolean =
        sendEmailUseCase(email.trim().removePrefix("mailto:"), subject)
}
