/*
 * Opens a screen with one team's result by hosting a TeamResultFragment in its container. Callers
 * go through open, which packs an optional team id and place into intent extras. onCreate reads
 * them back and passes them to the fragment, which later sets the toolbar title through
 * setToolbarTitle. Leaving the team id out is what marks the player's own team.
 */
package com.privevan.ui.results.tabs.teamresult

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.braintreepayments.api.R
import com.privevan.common.base.activity.BaseLocalizedActivity
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.extensions.optIntExtraFromIntent
import com.privevan.ui.results.data.entities.TeamPosition

class TeamResultActivity : BaseLocalizedActivity(), HasToolbar {

    override val toolbarId: Int = R.id.toolbar

    /**
     * Called by the hosted fragment on each state update, with the title of the loaded team
     * position.
     */
    internal fun setToolbarTitle(title: String?) {
        supportActionBar?.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.privevan.R.layout.activity_team_result)
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, so adding it again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            addTeamResultFragment(optIntExtraFromIntent(KEY_TEAM_ID), optIntExtraFromIntent(
                KEY_TEAM_PLACE))
        }
        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts the same as the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun addTeamResultFragment(teamId: Int?, place: Int?) {
        val fragment = TeamResultFragment.newInstance(teamId, place)
        supportFragmentManager
            .beginTransaction()
            .add(com.privevan.R.id.fragment_container, fragment)
            .commit()
    }

    companion object {
        private const val KEY_TEAM_ID = "KEY_TEAM_ID"
        private const val KEY_TEAM_PLACE = "KEY_TEAM_PLACE"

        /**
         * Extras are written only for non-null values, so an absent key marks a missing id or
         * place.
         */
        private fun getIntent(context: Context, teamId: Int?, teamPlace: Int? = null): Intent {
            val intent = Intent(context, TeamResultActivity::class.java)
            teamId?.let { intent.putExtra(KEY_TEAM_ID, teamId) }
            teamPlace?.let { intent.putExtra(KEY_TEAM_PLACE, teamPlace) }
            return intent
        }

        fun open(context: Context, teamPosition: TeamPosition, isMyTeam: Boolean) {
            // The player's own team is opened without a team id
            context.startActivity(getIntent(
                context,
                if (isMyTeam) null else teamPosition.id,
                teamPosition.place))
        }
    }
}
