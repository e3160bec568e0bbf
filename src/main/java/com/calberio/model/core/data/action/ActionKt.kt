/*
 * Returns the first PRIMARY action in the list, or null when none matches or the list is empty.
 */
@file:JvmName("ActionKt")

package com.calberio.model.core.data.action

fun List<Action>.findPrimary(): Action? {
    return find { it.type == Action.Type.PRIMARY }
}
