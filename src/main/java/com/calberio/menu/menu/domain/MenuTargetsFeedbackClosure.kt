/*
 * Builds the target that opens the feedback page in a web-view activity. The page URL comes from a
 * string-resource template, filled with an environment label and the network id.
 */
package com.calberio.menu.menu.domain

import android.content.Context
import com.calberio.core.domain.BuildParameterResolver
import com.calberio.core.util.Feature
import com.calberio.core.util.getStringByEnv
import com.calberio.menu.R
import com.calberio.model.menu.ActivityRedirector

class MenuTargetsFeedbackClosure internal constructor() : ActivityRedirector() {
    override fun invoke(appContext: Context): ActivityTarget {
        val env = appContext.getStringByEnv("dev", "qa", "preprod", "prod")
        // The environment label is the first format argument and the network id is the second, so
        // the template's placeholders must accept them in that order.
        val url = String.format(appContext.getString(R.string.feedback_url), env, BuildParameterResolver.networkId(appContext))
        return ActivityTarget(
                activity = "com.is.android.views.base.BaseContentWebViewActivity",
                extras = Feature.InstantBase.BASE_WEB_VIEW_ACTIVITY_EXTRAS(url, R.string.menu_item_feedback)
                )
    }
}
