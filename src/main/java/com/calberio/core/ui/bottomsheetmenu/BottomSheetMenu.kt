/*
 * Opens, closes and checks a bottom sheet menu for an activity, passing the title and items
 * through a ViewModel scoped to that activity, which the dialog fragment observes.
 */
package com.calberio.core.ui.bottomsheetmenu

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.calberio.sdk.tools.KeyboardTools

object BottomSheetMenu {

    private const val BOTTOM_SHEET_MENU_FRAGMENT_TAG = "BottomSheetMenuDialogFragment"

    @JvmStatic
    @JvmOverloads
    fun show(activity: FragmentActivity, list: List<BottomSheetMenuItem>, title: String? = null) {
        val dialogFragment = BottomSheetMenuDialogFragment()
        // showNow commits at once; LiveData then hands the latest title and items to the
        // fragment's observers whether they attach before or after the calls below.
        dialogFragment.showNow(activity.supportFragmentManager, BOTTOM_SHEET_MENU_FRAGMENT_TAG)
        // A null title is still written, which clears any title left from an earlier show in this
        // activity.
        ViewModelProvider(activity).get(BottomSheetMenuViewModel::class.java).setTitle(title)
        ViewModelProvider(activity).get(BottomSheetMenuViewModel::class.java).setItems(list)
        KeyboardTools.hideKeyboard(activity)
    }

    @JvmStatic
    fun hide(activity: FragmentActivity) {
        ViewModelProvider(activity)[BottomSheetMenuViewModel::class.java].hide()
    }

    @JvmStatic
    fun isVisible(activity: AppCompatActivity): Boolean {
        // Reads the fragment found by tag rather than the ViewModel flag, and gives false when
        // none is attached.
        return (activity.supportFragmentManager.findFragmentByTag(
            BOTTOM_SHEET_MENU_FRAGMENT_TAG
        ) as? BottomSheetMenuDialogFragment)?.isVisible ?: false
    }

}
