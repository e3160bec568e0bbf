/*
 * A suspend closure over RouteViewModel: invoking it passes the stored id to removeAvoidLine and
 * returns that call's Result.
 */
package com.calberio.route.ui

import com.calberio.core.utilities.result.Result

/** Stops avoiding the line [id]. */
internal class RouteViewModelOnClickAvoidLineClosure1x1(
    private val viewModel: RouteViewModel,
    private val id: String
) : suspend () -> Result<Unit> {
    override suspend fun invoke(): Result<Unit> = viewModel.removeAvoidLine(id)
}
