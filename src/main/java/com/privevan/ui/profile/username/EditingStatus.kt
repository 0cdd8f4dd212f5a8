/*
 * Names four statuses for an edit: idle, sending, succeeded or failed.
 */
package com.privevan.ui.profile.username

enum class EditingStatus {
    NONE,
    SENDING,
    SUCCESS,
    ERROR
}
