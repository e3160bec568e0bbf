/*
 * Top-level versions of the lookups for any Fragment or FragmentActivity. Each one requires the
 * context or activity to implement NavListener or BottomSheetFlowListener and throws
 * IllegalStateException otherwise.
 */
package com.ncapdevi.fragnav

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calberio.navigation.bottomsheet.BottomSheetFlowListener

fun Fragment.findBottomSheetFlowController(): BottomSheetFlowListener {
    return (activity as? BottomSheetFlowListener) ?:
    throw IllegalStateException("You cannot get NavController if your Activity did not implement BottomSheetFlowListener")
}

fun Fragment.findNavController(): NavController =
    (requireContext() as? NavListener)?.navController
        ?: throw IllegalStateException("You cannot get NavController if your Activity did not implement NavListener")

fun FragmentActivity.findNavController(): NavController =
    (this as? NavListener)?.navController
        ?: throw IllegalStateException("You cannot get NavController if your Activity did not implement NavListener")

/**
 * Returns null instead of throwing when the activity is not a NavListener.
 */
fun FragmentActivity.tryFindNavController(): NavController? = (this as? NavListener)?.navController
