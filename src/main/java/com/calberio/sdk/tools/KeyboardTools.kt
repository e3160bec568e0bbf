package com.calberio.sdk.tools

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Tools to Hide or Show the keyboard
 */
class KeyboardTools : LifecycleObserver {
    private var viewFocused: View? = null
    private val activity: ComponentActivity

    companion object {
        /** Hide the keyboard from an [act]ivity */
        fun hideKeyboard(act: Activity?) {
            if (act?.currentFocus != null) {
                (act.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(act.currentFocus?.windowToken, 0)
            }
        }
    }

    /**
     * Constructor of KeyboardTools
     *
     * @param activity The activity of the keyboard
     */
    constructor(activity: ComponentActivity) {
        this.activity = activity
        activity.lifecycle.addObserver(this)
    }

    /**
     * Constructor of KeyboardTools
     *
     * @param fragment The fragment of the keyboard
     */
    constructor(fragment: Fragment) {
        activity = fragment.activity as ComponentActivity
        fragment.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Suppress("Unused")
    fun onPause() {
        viewFocused?.let {
            hideKeyboard(it)
        }
    }

    /** Show the keyboard */
    fun showKeyboard(view: View) {
        this.viewFocused = view

        view.requestFocus()
        val imm: InputMethodManager? = (view.context?.getSystemService(Context.INPUT_METHOD_SERVICE)) as? InputMethodManager
        imm?.showSoftInput(view, 0)
    }

    /** Hide the keyboard */
    fun hideKeyboard(view: View) {
        val imm: InputMethodManager? = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
