/*
 * Room entity for one notification, keyed by id. It carries helpers that build display text and
 * pick a drawable from the numeric type.
 */
package com.privevan.ui.notifications.data

import androidx.annotation.DrawableRes
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privevan.R

@Entity
data class Notification(
    @PrimaryKey
    val id: Int,
    val timestamp: Int,
    val type: Int,
    val typeId: Int,
    val section: String?,
    val isNew: Boolean,
    val prefix: String,
    val text: String,
    val suffix: String,
    val url: String?,
    val icon: String?
) {

    /**
     * Joins the three parts with spaces and bolds the middle one. For example, "You", "won", "a
     * prize" gives "You <b>won</b> a prize". An empty prefix leaves a leading space.
     */
    fun fullText(): String =
        listOf(prefix, "<b>$text</b>", suffix)
            .joinToString(" ")

    /**
     * Types 3 and 6 share one icon, and any type not listed falls back to the information icon.
     */
    @DrawableRes
    fun iconRes(): Int =
        when(type) {
            2 -> R.drawable.ic_notification_alert
            3, 6 -> R.drawable.ic_notification_important
            4 -> R.drawable.ic_notification_groupie
            5 -> R.drawable.ic_notification_brainteaser
            7 -> R.drawable.ic_notification_speeding
            else -> R.drawable.ic_notification_information
        }
    }
