/*
 * Defines the data model for a server-described form that the app renders and fills in. A Form
 * holds labelled Sections of Components plus an optional primary action. Most input components
 * pair a Property, which configures display, with a Field, which binds the input to a path and
 * carries its required flag and current value. Components implementing the VisualComponent marker
 * are meant to be drawn, while Hidden only carries a Field. Field.value is mutable, so the Field
 * objects act as the shared state that input widgets write into.
 */
package com.calberio.model.maas.data

import androidx.annotation.Keep
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Poi

/**
 * Sealed, so a when over Interaction is exhaustive; Form is its only subtype here.
 */
sealed class Interaction {

    /**
     * primaryAction is nullable and typed as any Component, so a form may have no main action, or
     * one that is not a Button.
     */
    @Keep
    data class Form(
        val label: String,
        val sections: List<Section>,
        val primaryAction: Component?
    ) : Interaction() {
        @Keep
        data class Section(val label: String?, val components: List<Component>)

        @Keep
        sealed class Component {

            /**
             * Visual component that should be rendered in the UI
             */
            @Keep
            interface VisualComponent

            /**
             * Each end of the range reuses the single-date Property and has its own Field, so
             * start and end bind to separate paths.
             */
            data class RangeDatePicker(
                val from: Pair<DatePicker.Property, Field>,
                val to: Pair<DatePicker.Property, Field>
            ) : Component(), VisualComponent

            /**
             * Implemented in this file by the LocationInput, TextInput, DatePicker and Stepper
             * properties; the OperatorIcon, Dropdown and Button properties do not implement it.
             */
            @Keep
            sealed interface IProperty

            @Keep
            data class OperatorIcon(val property: Property) : Component(), VisualComponent {
                @Keep
                data class Property(val operator: String)
            }

            data class LocationInput(val property: Property, val field: Field) : Component(), VisualComponent {
                @Keep
                data class Property(val placeholder: String, val initialValue: String?) : IProperty {
                    companion object {
                        val UserLocation = "userLocation"
                    }
                }
            }

            data class TextInput(val property: Property, val field: Field) : Component(), VisualComponent {
                @Keep
                data class Property(val placeholder: String?, val keyboardType: String) : IProperty
            }

            data class DatePicker(val date: Pair<Property, Field>) : Component(), VisualComponent {
                @Keep
                data class Property(
                    val placeholder: String,
                    val deltaInMinutes: Int ?= null,
                    val minValue: String ?= null,
                    val initialDate: String ?= null
                ) : IProperty {}
            }

            @Keep
            data class Stepper(val label: String, val property: Property, val field: Field) : Component(), VisualComponent {
                @Keep
                data class Property(
                    val minValue: Int,
                    val maxValue: Int,
                    val initialValue: Int?
                ) : IProperty {
                    /**
                     * Lets callers omit the bounds: Property(initialValue = 5) gives minValue 0
                     * and maxValue 0. A call passing non-null Ints for all three resolves to the
                     * primary constructor instead.
                     */
                    constructor(minValue: Int? = null, maxValue: Int? = null, initialValue: Int?) : this(
                        minValue = minValue ?: 0,
                        maxValue = maxValue ?: 0,
                        initialValue = initialValue
                    )
                }
            }

            @Keep
            data class CheckBox(val label: String, val field: Field) : Component(), VisualComponent {

            }

            /**
             * Unlike most properties here, this Property does not implement IProperty.
             */
            data class Dropdown(val field: Field, val label: String, val property: Property) : Component(), VisualComponent {

                @Keep
                data class Property(
                    val options: List<Option>,
                    val placeholder: String?,
                    val initialValue: String?
                ) {
                    @Keep
                    data class Option(val value: String, val label: String)
                }
            }

            // Non-visual component
            @Keep
            data class Hidden(val field: Field) : Component() {

            }

            data class Button(val label: String, val property: Property) : Component(), VisualComponent {
                @Keep
                data class Property(val url: String?, val action: String)
            }

            /**
             * The constructor is internal, so only this module can create Fields. Because value is
             * a var in a data class, equals and hashCode change when it is set, which breaks
             * lookups of a Field already stored in a hash-based set or map key.
             */
            @Keep
            data class Field internal constructor(
                val type: Type,
                val path: String,
                val multiple: Boolean,
                val required: Boolean,
                val format: String? = null,
                var value: Any?
            ) {
                @Keep
                enum class Type {
                    ADDRESS,
                    DATE,
                    OTHER
                }

                @Keep
                data class FromTo(
                    val id: String,
                    val label: String,
                    val latitude: Double,
                    val longitude: Double
                ) {
                    /**
                     * Maps label to the Poi name and packs the coordinates into a LatLng; id is
                     * not carried over.
                     */
                    fun asPoi(): Poi = Poi(
                        name = label,
                        latLng = LatLng(latitude = latitude, longitude = longitude)
                    )
                }
            }
        }
    }
}
