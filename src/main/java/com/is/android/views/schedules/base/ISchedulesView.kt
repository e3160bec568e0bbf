package com.`is`.android.views.schedules.base

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.`is`.android.views.base.BaseView

interface ISchedulesView: BaseView {

    /**
     * Show Loading Screen
     */
    fun showLoading()

    /**
     * When search list is empty or filter do not give any result
     */
    fun showEmptySearchResults()

    /**
     * When search parameter is empty
     */
    fun showEmptySearch()

    /**
     * Show an error
     *
     * @param errorImageRes image of the error
     * @param errorTextRes text of the error
     */
    fun showError(@DrawableRes errorImageRes: Int? = null, @StringRes errorTextRes: Int? = null)

}
