/*
 * Home-screen FAB delegate whose fab is always null, so no button options are supplied.
 */
package com.calberio.homearoundme.ui.home

import android.content.Context
import com.ncapdevi.fragnav.FABOptions

open class DefaultHomeFabDelegate(private val context: Context) : HomeFabDelegate {

    override val fab: FABOptions?
        get() {
            return null
        }

}
