/*
 * Screen that lists treasure tasks from TreasureListViewModel in a RecyclerView.
 * injectDependencies builds a Dagger component from the app's game component to supply vm.
 * onCreate then attaches the single TreasureAdapter. Each state given to applyState passes both
 * the filtered treasures and the latest user location into that adapter. The toolbar menu has one
 * action, which opens the rules screen for treasures.
 */
package com.privevan.ui.tasks.treasure.treasureList

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import com.braintreepayments.api.R.id.toolbar
import com.privevan.App
import com.privevan.R
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.ui.rules.RulesActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class TreasureListActivity: BaseActivity<TreasureListViewModel, TreasureListViewModel.State>(), HasComponent, HasToolbar {

    @Inject
    override lateinit var vm: TreasureListViewModel
    override val toolbarId: Int = toolbar
    override val subs = CompositeDisposable()
    override val layoutRes: Int = R.layout.activity_treasure_list

    private val treasureAdapter = TreasureAdapter()

    override fun injectDependencies() {
        DaggerTreasureListComponent.builder()
                .gameComponent(App.gameComponent())
                .activityModule(ActivityModule(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<RecyclerView>(R.id.treasure_list).apply {
            adapter = treasureAdapter
        }
    }

    override fun applyState(state: TreasureListViewModel.State) {
        treasureAdapter.submitList(state.treasures)
        treasureAdapter.updateDistances(state.userLocation)
        // Forces every row to rebind, so distance texts refresh even when only the user location
        // changed and the list is the same.
        treasureAdapter.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar_treasure_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.treasure_rules_info_button -> {
                RulesActivity.open(this, "treasure")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returning false reports the error as not handled by this screen.
     */
    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    companion object {
        /**
         * Used by open, and by any caller that needs the intent without starting it.
         */
        fun getIntent(context: Context) = Intent(context, TreasureListActivity::class.java)

        @JvmStatic
        fun open(context: Context) {
            context.startActivity(getIntent(context))
        }
    }
}
