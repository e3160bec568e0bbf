package com.calberio.core.ui.generic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calberio.core.R
import com.ncapdevi.fragnav.NavigationFragment

/**
 * The screen that stands for a screen that could not be opened: a plain error message.
 */
class GenericErrorFragment : NavigationFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.generic_error_fragment, container, false)
}
