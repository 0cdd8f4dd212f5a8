/*
 * Gives each profile-confirmation kind a stable int code for intents, with lookup back by code.
 */
package com.privevan.ui.login.confirm_name

enum class ConfirmType(val value: Int) {
    USERNAME(1),
    EMAIL(2);

    companion object {
        fun getByValue(value: Int): ConfirmType? {
            return values().firstOrNull { it.value == value }
        }
    }
}
