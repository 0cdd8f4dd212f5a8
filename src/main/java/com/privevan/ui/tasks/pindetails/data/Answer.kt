/*
 * Room entity for an answer, linked to a question or brain teaser through nullable ids.
 */
package com.privevan.ui.tasks.pindetails.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Answer(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val questionId: Long?,
    val brainTeaserId: Long?,
    val number: Int,
    val text: String
)
