package com.calberio.design.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.calberio.model.core.data.type.StringResource

/**
 * The text of this string resource, resolved in the current composition.
 */
@Composable
fun StringResource.stringResource(): String = getString(LocalContext.current).toString()
