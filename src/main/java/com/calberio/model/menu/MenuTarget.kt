package com.calberio.model.menu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calberio.model.core.data.type.StringResource
import com.calberio.sdktagmanager.tags.BaseTag
import kotlin.reflect.KClass

/**
 * What a menu entry (of the menu or of the bottom bar) shows and opens.
 *
 * @property imageResId the icon of the entry
 * @property title the label of the entry
 * @property fragmentNavigation the fragment opened by the entry
 * @property fragmentRedirector finds, when opened, the feature fragment to show
 * @property activityRedirector finds, when opened, the activity to start
 * @property tag the analytics event sent when the entry is opened
 * @property tags the extra analytics tags of that event
 * @property navigationId the id of the entry in the navigation (bottom bar item id)
 */
class MenuTarget private constructor(
    val imageResId: ImageResource?,
    val title: StringResource,
    val action: Action,
    val fragmentNavigation: FragmentNavigation?,
    val fragmentRedirector: FeatureRedirector?,
    val activityRedirector: ActivityRedirector?,
    val tag: String?,
    val tags: List<BaseTag<String>>,
    val navigationId: Int?,
    @Suppress("UNUSED_PARAMETER") marker: Unit
) {
    constructor(
        icon: ImageResource?,
        label: StringResource,
        action: Action,
        navigation: FragmentNavigation? = null,
        redirector: ActivityRedirector? = null,
        event: String? = null,
        tags: List<BaseTag<String>> = emptyList()
    ) : this(icon, label, action, navigation, null, redirector, event, tags, null, Unit)

    constructor(
        productTypeId: Int? = null,
        image: ImageResource?,
        title: StringResource,
        action: Action,
        analyticsEvent: String?,
        fragmentNavigation: FragmentNavigation? = null,
        featureRedirector: FeatureRedirector? = null
    ) : this(image, title, action, fragmentNavigation, featureRedirector, null, analyticsEvent, emptyList(), productTypeId, Unit)

    enum class Action {
        NAVIGATE,
        CONTACT
    }

    /**
     * @property fragment the class of the fragment to open
     * @property bundle its arguments
     */
    data class FragmentNavigation(
        val fragment: KClass<out Fragment>,
        val bundle: Bundle? = null
    )
}
