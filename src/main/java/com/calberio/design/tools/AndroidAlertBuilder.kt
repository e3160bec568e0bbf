/*
 * Adapts AlertBuilder onto an AppCompat AlertDialog.Builder. Each attribute setter records its
 * value in a field for the getter and also passes it to the builder, which holds the real dialog
 * setup. build and show then create the dialog from whatever the builder holds.
 */
package com.calberio.design.tools

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * [AlertBuilder] of AppCompat dialogs.
 */
internal class AndroidAlertBuilder(override val ctx: Context) : AlertBuilder<AlertDialog> {
    /**
     * Created with ctx, so dialogs take their theme and resources from that context.
     */
    private val builder = AlertDialog.Builder(ctx)

    /**
     * Copies of what was set, read back by the getters, since the builder itself is never read.
     */
    private var titleValue: CharSequence? = null
    private var titleResourceValue: Int = 0
    private var messageValue: CharSequence? = null
    private var messageResourceValue: Int = 0
    private var customViewValue: View? = null
    private var cancelableValue: Boolean = true

    override fun getTitle(): CharSequence? = titleValue

    override fun setTitle(title: CharSequence?) {
        this.titleValue = title
        builder.setTitle(title)
    }

    override fun getTitleResource(): Int = titleResourceValue

    override fun setTitleResource(titleResource: Int) {
        this.titleResourceValue = titleResource
        // Text and resource titles share one builder slot. After setTitle("A") and then
        // setTitleResource(r), the dialog shows r, yet getTitle() still returns "A", and the same
        // holds for the message.
        builder.setTitle(titleResource)
    }

    override fun getMessage(): CharSequence? = messageValue

    override fun setMessage(message: CharSequence?) {
        this.messageValue = message
        builder.setMessage(message)
    }

    override fun getMessageResource(): Int = messageResourceValue

    override fun setMessageResource(messageResource: Int) {
        this.messageResourceValue = messageResource
        builder.setMessage(messageResource)
    }

    override fun getCustomView(): View? = customViewValue

    override fun setCustomView(customView: View?) {
        this.customViewValue = customView
        builder.setView(customView)
    }

    override fun isCancelable(): Boolean = cancelableValue

    override fun setCancelable(cancelable: Boolean) {
        this.cancelableValue = cancelable
        builder.setCancelable(cancelable)
    }

    override fun customView(view: View) {
        // Goes through setCustomView so that getCustomView reports the view too.
        setCustomView(view)
    }

    override fun positiveButton(textResource: Int, handler: (dialog: DialogInterface) -> Unit) {
        // The index of the clicked button is dropped, and the handler gets only the dialog.
        builder.setPositiveButton(textResource) { dialog, _ -> handler(dialog) }
    }

    override fun positiveButton(text: String, handler: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(text) { dialog, _ -> handler(dialog) }
    }

    override fun negativeButton(textResource: Int, handler: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(textResource) { dialog, _ -> handler(dialog) }
    }

    override fun negativeButton(text: String, handler: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(text) { dialog, _ -> handler(dialog) }
    }

    override fun singleChoiceItems(
        items: List<CharSequence>,
        value: Int,
        onClick: (dialog: DialogInterface, index: Int) -> Unit
    ) {
        // The checked index goes straight to the builder, so for example -1 checks no row.
        builder.setSingleChoiceItems(items.toTypedArray(), value) { dialog, which -> onClick(dialog, which) }
    }

    /**
     * Each call creates a new dialog from the builder's current setup without showing it, while
     * show creates one and displays it.
     */
    override fun build(): AlertDialog = builder.create()

    override fun show(): AlertDialog = builder.show()
}
