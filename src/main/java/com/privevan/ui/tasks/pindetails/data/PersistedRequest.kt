package com.privevan.ui.tasks.pindetails.data

import com.privevan.preferences.Preferences

data class PersistedRequest(
    val id: Long,
    val methodId: Int,
    val methodBody: String,
    val status: ActionStatus,
    val priority: RequestPriority,
    val eventId: Int? = Preferences.eventId
)
