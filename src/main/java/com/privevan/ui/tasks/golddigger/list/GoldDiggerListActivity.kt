/*
 * Shows the gold digger task list: Dagger injects the view model, and each state it emits goes
 * through applyState, which toggles an offline banner and passes task rows to a list adapter. The
 * toolbar info item opens the rules screen, and the close button finishes the activity. Other
 * screens start it through the companion's open.
 */
package com.privevan.ui.tasks.golddigger.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privevan.App
import com.privevan.R
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.tasks.golddigger.list.di.DaggerGoldDiggerListComponent

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_gold_digger_list.*

class GoldDiggerListActivity :
    BaseActivity<GoldDiggerListViewModel, GoldDiggerListViewModel.State>(),
    HasComponent,
    HasToolbar {

    override val layoutRes = R.layout.activity_gold_digger_list
    override val toolbarId = R.id.toolbar
    // Holds subscriptions for the base activity, which owns their disposal.
    override val subs = CompositeDisposable()

    @Inject
    override lateinit var vm: GoldDiggerListViewModel

    // Created with the activity; applyState feeds it new lists with submitList.
    private val adapter = GolddiggerListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        golddigger_list_recycler_view.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        golddigger_list_recycler_view.adapter = adapter

        close_button.setOnClickListener { finish() }
    }

    // Returns false for every error, so none is marked as handled here.
    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    // Builds the graph from the app-wide GameComponent and an ActivityModule wrapping this
    // activity, then fills the injected vm field.
    override fun injectDependencies() {
        DaggerGoldDiggerListComponent.builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
    }

    override fun applyState(state: GoldDiggerListViewModel.State) {
        // The banner is visible only while state.isOnline is false.
        no_connection_tv.visibility = if (state.isOnline) View.GONE else View.VISIBLE
        // A null list means nothing has loaded yet, so the adapter keeps whatever it already
        // shows.
        if (state.taskItems != null) {
            adapter.submitList(state.taskItems)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_task_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.info -> {
                // Opens the rules screen with the key for this game mode.
                RulesActivity.open(this, "golddigger")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun open(context: Context) {
            val i = Intent(context, GoldDiggerListActivity::class.java)
            context.startActivity(i)
        }
    }

}
