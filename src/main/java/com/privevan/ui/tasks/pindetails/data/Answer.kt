package com.privevan.ui.tasks.pindetails.data

/**
 * Both parent ids are nullable, and nothing here checks which one is set.
 */
data class Answer(
    val id: Long,
    val questionId: Long?,
    val brainTeaserId: Long?,
    val number: Int,
    val text: String
)
