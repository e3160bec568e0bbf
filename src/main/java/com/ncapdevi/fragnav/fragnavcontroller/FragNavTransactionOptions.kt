/*
 * Holds the four animation resources of one fragment transaction, with 0 meaning no animation. The
 * Builder fills a single instance and build returns that same object, so builder calls made after
 * build change the options already returned.
 */
package com.ncapdevi.fragnav.fragnavcontroller

import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes

/** The animations of one fragment transaction. */
class FragNavTransactionOptions(
    @AnimatorRes @AnimRes var enterAnimation: Int = 0,
    @AnimatorRes @AnimRes var exitAnimation: Int = 0,
    @AnimatorRes @AnimRes var popEnterAnimation: Int = 0,
    @AnimatorRes @AnimRes var popExitAnimation: Int = 0
) {
    class Builder {
        private val options = FragNavTransactionOptions()

        fun customAnimations(enter: Int, exit: Int, popEnter: Int, popExit: Int) = apply {
            options.enterAnimation = enter
            options.exitAnimation = exit
            options.popEnterAnimation = popEnter
            options.popExitAnimation = popExit
        }

        fun build() = options
    }
}
