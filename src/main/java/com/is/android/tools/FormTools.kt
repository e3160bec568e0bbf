/*
 * Checks an e-mail string against Android's standard e-mail address pattern.
 */
package com.`is`.android.tools

import android.util.Patterns

object FormTools {

    @JvmStatic
    fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
