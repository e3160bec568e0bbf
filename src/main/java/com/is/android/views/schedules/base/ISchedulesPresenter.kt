package com.`is`.android.views.schedules.base

import android.os.Handler

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.`is`.android.views.base.BasePresenter
import com.`is`.android.views.base.BaseView

interface ISchedulesPresenter<T : BaseView, O> : BasePresenter<T> {

    /**
     * Instance of Handler used to create the debouncer
     */
    val debouncer: Handler?

    /**
     * Last search constraint sent to the API
     */
    var lastApiQuerySent: String?

    /**
     * Initialization of the presenter
     */
    fun init()

    /**
     * Delegate called after Schedule API call
     */
    fun onAPISuccess(resultItems: List<O>, searchConstraint: String?)

    /**
     * Delegate called on Schedule API call error
     */
    fun onAPIError(
        @DrawableRes errorImageRes: Int? = null,
        @StringRes errorTextRes: Int? = null,
        searchConstraint: String?
    )

    /**
     * Filter items according to search constraint
     */
    fun filter(search: String? = null)

    /**
     * Cancel the current API Request
     */
    fun cancelAPIRequest() {
        lastApiQuerySent = null
    }

    fun doesLastSearchIsCurrentOne(searchConstraint: String?): Boolean = lastApiQuerySent != searchConstraint
}
