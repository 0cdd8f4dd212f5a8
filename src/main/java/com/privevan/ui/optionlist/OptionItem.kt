/*
 * Defines the row kinds the option list can show, each fixing the viewType number the adapter uses
 * to pick a layout and holder.
 */
package com.privevan.ui.optionlist

import androidx.annotation.DrawableRes

sealed class OptionItem(val viewType: Int) {
    class TextSectionTitleOptionItem(val title: String) :
        OptionItem(viewType = 1)

    class TextOptionItem(
        @param:DrawableRes val icon: Int?,
        val label: CharSequence,
        val value: CharSequence? = null,
        val action: (() -> Unit)? = null
    ) : OptionItem(viewType = 2)

    class LogoutOptionItem(val isLogged: Boolean) : OptionItem(viewType = 3)

    object AppInfoOptionItem : OptionItem(viewType = 4)
}
