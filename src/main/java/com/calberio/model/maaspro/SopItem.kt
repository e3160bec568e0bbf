/*
 * Models payment-source list entries as three variants: one with a balance and currency, one
 * without that may carry card details, and a single add-card entry, each with a mutable selected
 * flag.
 */
package com.calberio.model.maaspro

sealed class SopItem {
    abstract val id: String
    abstract val name: String
    /**
     * Data variants return a new instance, so setting selected on the copy leaves the original
     * unchanged.
     */
    abstract fun copyItem(): SopItem
    abstract var selected: Boolean

    data class Balance(
        override val id: String,
        override val name: String,
        val balance: Int,
        val currency: String,
        override var selected: Boolean,
        val enabled: Boolean
    ) : SopItem() {
        companion object {
            const val PAYLOAD_CHECKED: String = "payload_checked"
        }

        override fun copyItem(): SopItem = copy()
    }

    data class NoBalance(
        override val id: String,
        override val name: String,
        override var selected: Boolean,
        val cardNumber: String? = null,
        val expired: Boolean = false,
        val cardId: Int? = null,
        val type: String? = null
    ) : SopItem() {
        override fun copyItem(): SopItem = copy()

        companion object {
            const val PAYLOAD_CHECKED: String = "payload_checked"
        }
    }

    object AddCard : SopItem() {
        override val id: String = "add-card"
        override val name: String = "Add card"
        /**
         * Returns the same shared object, so its selected flag stays shared by all copies.
         */
        override fun copyItem(): SopItem = this

        override var selected: Boolean = false
    }
}
