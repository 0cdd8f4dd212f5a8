/*
 * Shows one gspot, or the most recent one, depending on an int extra in the launching intent.
 * `start` and `createIntent` write the id into the intent, and `onCreate` reads it back. There the
 * value -1 means "recent" and decides which loader on the view model runs. `applyState` turns each
 * State into the progress text, shows either the title or the lightning icon, and picks a plural
 * subtitle by point count. The toolbar's info item opens the rules screen with the "hotcold" key.
 */
package com.privevan.ui.tasks.gspot

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.privevan.App
import com.privevan.R
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.tasks.gspot.di.DaggerGspotComponent

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class GspotActivity : BaseActivity<GspotViewModel, GspotViewModel.State>(), HasToolbar, HasComponent {

    override val toolbarId: Int get() = R.id.toolbar

    override val layoutRes: Int get() = R.layout.activity_gspot_details

    override val subs: CompositeDisposable = CompositeDisposable()

    @Inject
    override lateinit var vm: GspotViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The default is RECENT_GSPOT, so an intent without the extra, or one built by `start`
        // with no id, takes the recent branch. An explicit -1 does the same.
        val gspotId = intent.getIntExtra(EXTRA_GSPOT_ID, RECENT_GSPOT)
        if (gspotId == RECENT_GSPOT) {
            vm.setRecentGspot()
        } else {
            vm.setGspot(gspotId)
        }
    }

    override fun injectDependencies() {
        // Combines the app-wide game component with an ActivityModule bound to this activity.
        // `inject(this)` fills `vm`, so `vm` must not be read before this has run.
        DaggerGspotComponent.builder()
                .gameComponent(App.gameComponent())
                .activityModule(ActivityModule(this))
                .build()
                .inject(this)
    }

    override fun applyState(state: GspotViewModel.State) {
        // For example, progress 40 is shown as "40%".
        findViewById<TextView>(R.id.progress).text = "${state.progress}%"
        // The title and the lightning icon never show together: the title is visible only while
        // incomplete, and the icon only once complete.
        findViewById<TextView>(R.id.title_view).visibility = if (!state.isComplete) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.lightning).visibility = if (state.isComplete) View.VISIBLE else View.GONE
        // `state.points` is passed twice, once to pick the plural form and once as the format
        // argument, e.g. 1 selects the singular text showing "1".
        findViewById<TextView>(R.id.subtitle).text = if (!state.isComplete) {
            resources.getQuantityString(R.plurals.hot_cold_description_in_progress, state.points, state.points)
        } else {
            resources.getQuantityString(R.plurals.hot_cold_description_completed, state.points, state.points)
        }
    }

    /**
     * Returning false means this screen reports no error as handled.
     */
    override fun handleError(throwable: Throwable): Boolean = false

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_task_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.info -> {
                RulesActivity.open(this, "hotcold")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {

        private const val RECENT_GSPOT: Int = -1
        private const val EXTRA_GSPOT_ID = "EXTRA_GSPOT_ID"

        /**
         * Omitting `gspotId` opens the recent gspot.
         */
        fun start(context: Context, gspotId: Int = RECENT_GSPOT) {
            val intent = createIntent(context, gspotId)
            context.startActivity(intent)
        }

        private fun createIntent(context: Context, gspotId: Int): Intent {
            val intent = Intent(context, GspotActivity::class.java)
            intent.putExtra(EXTRA_GSPOT_ID, gspotId)
            return intent
        }
    }


}
