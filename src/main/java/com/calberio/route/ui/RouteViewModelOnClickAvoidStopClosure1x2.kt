package com.calberio.route.ui

/** Shows the avoided items left and searches again with them. */
internal class RouteViewModelOnClickAvoidStopClosure1x2(
    private val viewModel: RouteViewModel
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        viewModel.updateAvoidedItems()
        viewModel.updateSettings()
    }
}
