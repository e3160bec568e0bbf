/*
 * Keeps the bottom bar's rocket button and a flag for whether the hub is open. attach finds or
 * adds the button and matches its rotation to that flag. showPrimaryActionView opens the hub and
 * turns the button, and removePrimaryActionView clears the flag and turns the button back.
 */
package com.calberio.instantbase.rocket

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calberio.instantbase.rocket.ui.RocketHubFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ncapdevi.fragnav.NavController
import java.lang.ref.WeakReference

/** The rocket button: a floating button in the middle of the bottom bar; it turns a quarter to a cross while the hub is open. */
class RocketViewImpl : RocketView {

    /**
     * Held weakly so this object doesn't keep a detached bar's view alive; once the reference is
     * cleared, the rotations are skipped.
     */
    private var button = WeakReference<FloatingActionButton>(null)

    override var isPrimaryActionViewShown = false
        private set

    override fun attach(bottomBar: BottomNavigationView, onClick: () -> Unit) {
        // Reuses a button that already carries the id, so attaching the same bar again adds no
        // second button.
        val rocket = bottomBar.findViewById(R.id.rocket_button) ?: FloatingActionButton(bottomBar.context).apply {
            id = R.id.rocket_button
            setImageResource(R.drawable.ic_rocket)
            contentDescription = context.getString(R.string.rocket_button)
            bottomBar.addView(
                this,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            )
        }
        rocket.setOnClickListener { onClick() }
        // Restores the open angle when a new bar is attached while the hub is open.
        rocket.rotation = if (isPrimaryActionViewShown) OPEN_ROTATION else 0f
        button = WeakReference(rocket)
    }

    override fun showPrimaryActionView(navController: NavController) {
        // A second call while the hub is open does not navigate to it again.
        if (isPrimaryActionViewShown) return
        isPrimaryActionViewShown = true
        navController.navigate(RocketHubFragment::class)
        button.get()?.animate()?.rotation(OPEN_ROTATION)
    }

    override fun removePrimaryActionView(context: Context, animate: Boolean) {
        isPrimaryActionViewShown = false
        val rocket = button.get() ?: return
        // Stops an opening turn that is still running before turning back.
        rocket.animate().cancel()
        if (animate) {
            rocket.animate().rotation(0f).duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        } else {
            rocket.rotation = 0f
        }
    }

    private companion object {
        const val OPEN_ROTATION = 45f
    }
}
