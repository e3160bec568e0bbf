package com.calberio.design.tools

import android.content.Context
import android.content.DialogInterface
import android.view.View

/**
 * Describes a dialog (title, message, custom view, buttons, single choice list) before it is built.
 * Created by [alert]; [build] makes the dialog, [show] makes and shows it.
 */
interface AlertBuilder<out D : DialogInterface> : AlertBuilderAttributes {
    val ctx: Context

    /** Uses [view] as the content of the dialog. */
    fun customView(view: View)

    fun positiveButton(textResource: Int, handler: (dialog: DialogInterface) -> Unit)
    fun positiveButton(text: String, handler: (dialog: DialogInterface) -> Unit)
    fun negativeButton(textResource: Int, handler: (dialog: DialogInterface) -> Unit)
    fun negativeButton(text: String, handler: (dialog: DialogInterface) -> Unit)

    /** A list of [items] of which the one at index [value] is checked; [onClick] gets the index clicked. */
    fun singleChoiceItems(items: List<CharSequence>, value: Int, onClick: (dialog: DialogInterface, index: Int) -> Unit)

    fun build(): D
    fun show(): D
}
