/*
 * Room table row for one expert task, keyed by id; order sets its list position and isNew marks
 * tasks not yet seen.
 */
package com.privevan.ui.tasks.expert.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "expertTask")
data class DbExpert(
    @PrimaryKey
    val id: Int,
    val isAnswered: Boolean,
    val isNew: Boolean,
    val points: Int,
    val question: String,
    val answerNumber: Int = 0,
    val explanation: String,
    val order: Int = 0,
    val isHintUsed: Boolean?
)
