/*
 * Hosts the team screen. open() starts the activity with the event and team ids as int extras, and
 * onCreate reads them back to build a TeamsFragment. The fragment is added only on a fresh start,
 * because after recreation the fragment manager restores the one already added. The toolbar's home
 * button acts like back.
 */
package com.privevan.ui.teams

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.Fragment

import com.braintreepayments.api.R
import com.privevan.common.base.activity.BaseLocalizedActivity
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.extensions.getIntExtraFromIntent

class TeamActivity : BaseLocalizedActivity(), HasToolbar {

    /**
     * This R is imported from the Braintree package, so the toolbar id comes from that package's
     * resources, while the layout and container ids use the app's own R.
     */
    override val toolbarId: Int = R.id.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.privevan.R.layout.activity_team)
        setupToolbar()
        if (savedInstanceState == null) showFragment(
            TeamsFragment.newInstance(
                getIntExtraFromIntent(EXTRA_EVENT_ID),
                getIntExtraFromIntent(EXTRA_TEAM_ID)
            )
        )
    }

    /**
     * The fragment is tagged with its class's simple name.
     */
    private fun showFragment(fragment: Fragment, addToBackStack: Boolean = true) {
        supportFragmentManager.beginTransaction()
            .add(com.privevan.R.id.team_fragment_container, fragment, fragment.javaClass.simpleName)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {

        const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"
        const val EXTRA_TEAM_ID = "EXTRA_TEAM_ID"

        fun open(context: Context, eventId: Int, teamId: Int) {
            Intent(context, TeamActivity::class.java).apply {
                putExtra(EXTRA_EVENT_ID, eventId)
                putExtra(EXTRA_TEAM_ID, teamId)
            }.let { context.startActivity(it) }

        }
    }

}
