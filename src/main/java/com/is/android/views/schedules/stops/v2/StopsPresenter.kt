/*
 * Presents stop areas fetched from the network. init requests the initial list, and filter
 * requests a search only when search is enabled. Each request is debounced on a handler, so only
 * the last call within 300 ms reaches the stop area manager. Results and errors are shown only
 * when doesLastSearchIsCurrentOne is false for their constraint.
 */
package com.`is`.android.views.schedules.stops.v2

import android.os.Handler
import com.calberio.instantbase.model.stop.StopArea
import com.`is`.android.Contents
import com.`is`.android.ISApp
import com.`is`.android.R
import com.`is`.android.views.schedules.base.ISchedulesPresenter

class StopsPresenter(
        private val contextType: String,
        private val searchEnabled: Boolean? = false): ISchedulesPresenter<IStopsView, StopArea> {

    override var lastApiQuerySent: String? = null
    private lateinit var stopsView: IStopsView
    override val debouncer: Handler by lazy(StopsPresenterDebouncerClosure2)

    var errorImage = R.drawable.ic_mode_train
    var errorText = R.string.schedules_train_error_text

    /**
     * attachView must run before init or filter, because stopsView is lateinit and getStopsFromAPI
     * uses it.
     */
    override fun attachView(view: IStopsView) {
        this.stopsView = view
        if (searchEnabled == true) stopsView.showEmptySearch()
    }

    override fun onStart() {}
    override fun onStop() {}
    override fun onPause() {}

    override fun init() {
        getStopsFromAPI()
        if (contextType == "TER_SCHEDULES_STOPAREAS_V1") {
            errorImage = R.drawable.ic_mode_train
            errorText = R.string.schedules_train_error_text
        }
    }

    override fun filter(search: String?) {
        if (searchEnabled == true) getStopsFromAPI(search)
    }

    private fun getStopsFromAPI(searchConstraint: String? = null) {
        this.lastApiQuerySent = searchConstraint
        // A blank search such as "  " shows the empty-search view and sends no request. A null
        // constraint, as from init, still fetches.
        if (searchConstraint != null && searchConstraint.isBlank()) stopsView.showEmptySearch()
        else {
            stopsView.showLoading()
            // Removing pending callbacks before posting restarts the 300 ms wait, so rapid typing
            // sends one request.
            debouncer.removeCallbacksAndMessages(null)
            debouncer.postDelayed(apiCallRunnable, 300)
        }
    }

    /**
     * Reads lastApiQuerySent when it runs, so it sends the latest recorded query rather than the
     * query current at posting time.
     */
    private val apiCallRunnable: () -> Unit = {
        val stopAreaManager = Contents.get().getStopAreaManager()

        val searchConstraint = lastApiQuerySent
        val maxResults = ISApp.appContext.getResources().getInteger(R.integer.schedules_number_of_items)
        stopAreaManager.callStopAreas(ISApp.appContext, contextType, searchConstraint, maxResults,
            StopsPresenterApiCallRunnableClosure1x1(stopAreaManager, this@StopsPresenter, searchConstraint))
    }

    override fun onAPISuccess(resultItems: List<StopArea>?, searchConstraint: String?) {
        if (!doesLastSearchIsCurrentOne(searchConstraint)) {
            if (resultItems != null && resultItems.isNotEmpty()) stopsView.showStopAreas(resultItems)
            else stopsView.showEmptySearchResults()
        }
    }

    override fun onAPIError(errorImageRes: Int?, errorTextRes: Int?, searchConstraint: String?) {
        if (!doesLastSearchIsCurrentOne(searchConstraint)) stopsView.showError(errorImageRes, errorTextRes)
    }

}
