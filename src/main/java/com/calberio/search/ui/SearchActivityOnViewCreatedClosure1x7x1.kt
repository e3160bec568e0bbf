/*
 * Shared singleton callback that does nothing when invoked, for places that need a () -> Unit but
 * no action.
 */
package com.calberio.search.ui

internal object SearchActivityOnViewCreatedClosure1x7x1 : () -> Unit {
    override fun invoke() = Unit
}
