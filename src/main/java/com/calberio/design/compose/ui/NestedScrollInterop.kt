package com.calberio.design.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection

/**
 * Connects the nested scrolling of a composable to the view that hosts it (e.g. a bottom sheet
 * behavior), so that the view scrolls along with the composable.
 */
@Composable
fun rememberViewInteropNestedScrollConnection(): NestedScrollConnection = rememberNestedScrollInteropConnection()
