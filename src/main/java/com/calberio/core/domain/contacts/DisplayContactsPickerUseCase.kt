package com.calberio.core.domain.contacts

import android.util.Patterns
import androidx.fragment.app.FragmentActivity
import com.calberio.core.R
import com.calberio.core.domain.OpenBrowserUseCase
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.type.StringResource
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import org.koin.core.context.GlobalContext

/**
 * Shows the contacts of the network (customer service by phone, Messenger, e-mail, web page) in the
 * bottom-sheet menu; choosing one starts the call, the conversation, the e-mail or the page.
 * The use cases that reach a contact are the ones Koin holds unless given.
 */
class DisplayContactsPickerUseCase(
    private val getContactsUseCase: GetContactsUseCase,
    private val startPhoneCallUseCase: StartPhoneCallUseCase = GlobalContext.get().get(),
    private val startFacebookMessengerUseCase: StartFacebookMessengerUseCase = GlobalContext.get().get(),
    private val startSendContactEmailUseCase: StartSendContactEmailUseCase = GlobalContext.get().get(),
    private val openBrowserUseCase: OpenBrowserUseCase = GlobalContext.get().get(),
    private val sdkTagManager: SDKTagManager = GlobalContext.get().get(),
) {

    /** @return false when the network has no contact to show */
    operator fun invoke(activity: FragmentActivity): Boolean {
        val contacts = getContactsUseCase.invoke(activity)
        if (contacts.isEmpty()) return false
        BottomSheetMenu.show(
            activity,
            contacts.map { contact ->
                BottomSheetMenuItem(label = StringResource(contact.title), listener = { onContactChosen(contact) })
            },
            activity.getString(R.string.contact_picker_title)
        )
        return true
    }

    private fun onContactChosen(contact: AppNetwork.Contact) {
        sdkTagManager.track(Events.CONTACT_ACTION.value) {
            mixpanel(Events.CONTACT_ACTION.value)
        }
        when (contact.type) {
            AppNetwork.ContactType.PHONE -> startPhoneCallUseCase(contact.value)
            AppNetwork.ContactType.MESSENGER -> startFacebookMessengerUseCase(contact.value)
            AppNetwork.ContactType.EMAIL -> startSendContactEmailUseCase(contact.value, subject = contact.title)
            AppNetwork.ContactType.URL -> openBrowserUseCase(contact.value)
            AppNetwork.ContactType.DEFAULT -> when {
                Patterns.EMAIL_ADDRESS.matcher(contact.value).matches() -> startSendContactEmailUseCase(contact.value, subject = contact.title)
                Patterns.PHONE.matcher(contact.value).matches() -> startPhoneCallUseCase(contact.value)
                else -> openBrowserUseCase(contact.value)
            }
        }
    }
}
