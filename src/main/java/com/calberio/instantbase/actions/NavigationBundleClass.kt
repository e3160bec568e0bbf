package com.calberio.instantbase.actions

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.calberio.core.util.location.RegisterLocationPermission
import com.calberio.navigation.bottomsheet.BottomSheetFlowListener
import com.ncapdevi.fragnav.NavController

/**
 * What an action needs to run from the screen that starts it: its scope, the navigation, the bottom sheet,
 * the activity and, when the screen offers them, the location permission and the QR code scan.
 * [fragment] is null when the action starts from the activity (shortcuts, QR codes scanned from the activity).
 */
class NavigationBundle(
    val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val navController: NavController,
    val bottomSheetController: BottomSheetFlowListener,
    val activity: FragmentActivity,
    val context: Context,
    val locationPermission: RegisterLocationPermission?,
    val qrCodeScan: RegisterMaasQrCodeScan?,
    val fragment: Fragment?,
)
