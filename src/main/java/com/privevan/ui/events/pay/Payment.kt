/*
 * Room entity for one purchase attempt: the server's paymentId, the price in cents, an optional
 * event, what was bought (TYPE_*), its progress (STATUS_*) and the Drop-in nonce once known.
 */
package com.privevan.ui.events.pay

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Payment(
        @PrimaryKey(autoGenerate = true)
        val id: Int,
        val paymentId: Int,
        val price: Int,
        val eventId: Int?,
        val type: Int,
        val status: Int,
        val nonce: String?
) {
    companion object {
        const val TYPE_EVENT = 1
        const val TYPE_TIME = 2
        const val TYPE_HINTS = 3
        const val TYPE_PLAYERS = 4
        const val STATUS_STARTED = 1
        const val STATUS_LOADING = 3
        const val STATUS_CANCELLED = -1
        const val STATUS_ERROR = -2
        const val STATUS_SUCCESS = 4
    }
}
