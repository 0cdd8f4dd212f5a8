/*
 * Lets an activity install a toolbar from its layout as the support action bar. Up-navigation and
 * title display are configurable through overridable properties that default to true, and
 * elevation is fixed at 8.
 */
package com.privevan.common.base.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Implemented interface must be [androidx.appcompat.app.AppCompatActivity]
 */
interface HasToolbar {

    val toolbarId: Int

    val isHomeAsUpEnabled get() = true

    val isToolbarTitleDisplayed get() = true

    fun setupToolbar() {
        // Does nothing for implementers that are not an AppCompatActivity.
        if (this is AppCompatActivity) {
            val toolbar: Toolbar = findViewById(toolbarId)

            // a blank title is replaced with a single space
            if (toolbar.title.isNullOrBlank()) {
                toolbar.title = " "
            }
            setSupportActionBar(toolbar)
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(isHomeAsUpEnabled)
                setDisplayShowTitleEnabled(isToolbarTitleDisplayed)
                elevation = 8f
            }
        }
    }
}
