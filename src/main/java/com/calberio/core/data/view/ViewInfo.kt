package com.calberio.core.data.view

import androidx.annotation.DrawableRes
import com.calberio.model.maas.data.Interaction

/**
 * A field of a form that ViewBuilder lays out. A field reports each change under its field id; those that keep a
 * value keep it in their `resultValue`.
 */
sealed class ViewInfo {

    /**
     * A text field: [value] is its text at first; [inputType] "numeric", "email", "password" or plain text; [icon] a
     * drawable at its start.
     */
    open class IEditText(
        val fieldId: String,
        val hint: String?,
        val placeholder: String?,
        val value: String?,
        val inputType: String?,
        val icon: Int?
    ) : ViewInfo()

    /** The field of a place. */
    class LocationPicker(
        fieldId: String,
        hint: String?,
        placeholder: String?,
        @DrawableRes icon: Int?
    ) : IEditText(fieldId, hint, placeholder, null, null, icon)

    class Switch(
        val fieldId: String,
        val text: String,
        var resultValue: Boolean,
        val enabled: Boolean
    ) : ViewInfo()

    class Button(val text: String) : ViewInfo()

    /** A date and time, not before [Date_2.minValue]. */
    class Date(val date: Date_2) : ViewInfo() {
        class Date_2(
            val fieldId: String,
            val placeholder: String?,
            var resultValue: java.util.Date,
            val minValue: java.util.Date?
        )
    }

    /** A period, from a date and time to another. */
    class DateFromTo(val from: Date, val to: Date) : ViewInfo() {
        class Date(
            val fieldId: String,
            val placeholder: String?,
            var resultValue: java.util.Date,
            val minValue: java.util.Date?,
            val enabled: Boolean
        )
    }

    /** A number from [minValue] to [maxValue], one step at a time. */
    class Stepper(
        val fieldId: String,
        val text: String,
        var resultValue: Int,
        val minValue: Int,
        val maxValue: Int
    ) : ViewInfo()

    class CheckBox(
        val fieldId: String,
        val text: String,
        val checked: Boolean
    ) : ViewInfo()

    /** An operator's [name] under its [logo] (an image address). */
    class OperatorIcon(
        val name: String,
        val logo: String
    ) : ViewInfo()

    /** A choice among [options], offered in a menu under [title]; [resultValue] is the chosen option's value. */
    class Dropdown(
        val fieldId: String,
        val title: String?,
        val placeholder: String?,
        val options: List<Interaction.Form.Component.Dropdown.Property.Option>,
        var resultValue: String?
    ) : ViewInfo()
}
