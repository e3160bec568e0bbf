/*
 * Fills an animated-header dialog after an account is linked to a provider, formatting the body
 * with the operator's name and the app's own name.
 */
package com.calberio.core.util.dialog

import android.content.Context
import com.calberio.core.R
import com.calberio.design.databinding.AlertDialogWithAnimHeaderBinding
import com.calberio.model.core.data.network.AppNetwork

internal class DefaultPaulAlertsShowSignupToProviderSuccessfulClosure2(private val context: Context, private val brand: AppNetwork.Operator?) :
    (AlertDialogWithAnimHeaderBinding) -> Unit {
    override fun invoke(paulAlert: AlertDialogWithAnimHeaderBinding) {
        paulAlert.title.setText(R.string.maas_successful_linked_account_title)
        // brand is nullable, so a null brand passes null as the first format argument instead of a
        // name.
        paulAlert.body.text =
            context.getString(R.string.maas_successful_linked_account_body, brand?.name, context.getString(R.string.app_name))
    }
}
