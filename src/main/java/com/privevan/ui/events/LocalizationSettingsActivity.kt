/*
 * Hosts the localization settings layout under a toolbar whose up button behaves like back. Each
 * time the screen resumes, it asks the user repository to refresh the user, so data changed on
 * screens opened from here is reloaded on return.
 */
package com.privevan.ui.events

import android.os.Bundle
import android.view.MenuItem
import com.braintreepayments.api.R
import com.privevan.App
import com.privevan.common.base.activity.BaseLocalizedActivity
import com.privevan.common.base.activity.HasToolbar

class LocalizationSettingsActivity : BaseLocalizedActivity(), HasToolbar {

    override val toolbarId = R.id.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.privevan.R.layout.activity_localization_settings)
        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow reports this id.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the profile or language screens.
        App.component().userRepository().refreshUser() // force reload
    }
}
