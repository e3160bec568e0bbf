/*
 * Declares an empty singleton object with two empty nested singleton objects, Outline and Filled.
 */
package com.calberio.design.compose.common

public object ISIcons {
    public object Outline
    public object Filled
}
