/*
 * Shows the rule items for one rule type of an event, loaded through RulesViewModel. Callers start
 * it with open, which puts the type string and event id into the Intent. onCreate attaches the
 * list adapter and then asks the view model for the rules using those extras. Each State the view
 * model produces sets the toolbar title from typeId and hands its items to the adapter.
 * injectDependencies builds the Dagger component that fills vm.
 */
package com.privevan.ui.rules

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.preferences.Preferences
import com.privevan.ui.rules.RulesViewModel.State
import com.privevan.ui.rules.di.DaggerRulesComponent
import com.privevan.ui.rules.list.Adapter
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_rules.*
import javax.inject.Inject

class RulesActivity : BaseActivity<RulesViewModel, State>(), HasToolbar, HasComponent {
    override fun injectDependencies() {
        DaggerRulesComponent.builder()
                .applicationComponent(App.component())
                .activityModule(ActivityModule(this))
                .build()
                .inject(this)
    }

    override val layoutRes = R.layout.activity_rules
    override val subs = CompositeDisposable()
    override val toolbarId = R.id.toolbar

    @Inject override lateinit var vm: RulesViewModel
    /**
     * Lazy, so the Glide request manager is bound to this activity only on first use, in
     * setupRecyclerView during onCreate.
     */
    private val adapter by lazy { Adapter(GlideApp.with(this)) }

    companion object {
        private const val RULE_TYPE = "rule_type"
        private const val EVENT_ID = "event_id"
        /**
         * Used both as open's fallback when Preferences.eventId is null and as the getIntExtra
         * default, so a missing extra and an unknown event both reach getRules as -1.
         */
        private const val UNDEFINED_EVENT = -1

        /**
         * RULE_TYPE is always written here, which is what the non-null assertion in onCreate
         * relies on.
         */
        fun open(context: Context, type: String, eventId: Int = Preferences.eventId ?: UNDEFINED_EVENT) {
            context.startActivity(getIntent(context, type, eventId))
        }

        private fun getIntent(context: Context, type: String, eventId: Int) =
                Intent(context, RulesActivity::class.java).apply {
                    putExtra(RULE_TYPE, type)
                    putExtra(EVENT_ID, eventId)
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is attached before the request starts, so items submitted later have a list
        // to appear in.
        setupRecyclerView()
        vm.getRules(
                type = intent.getStringExtra(RULE_TYPE)!!,
                eventId = intent.getIntExtra(EVENT_ID, UNDEFINED_EVENT)
        )
    }

    private fun setupRecyclerView() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
    }

    override fun applyState(state: State) {
        // typeId is null only in the initial State. It is used as a string resource id, and the
        // title is skipped when there is no action bar.
        state.typeId?.let { supportActionBar?.setTitle(it) }
        adapter.submitList(state.items)
    }

    /**
     * Returns true for every throwable, with no message or logging in this class.
     */
    override fun handleError(throwable: Throwable): Boolean = true
}
