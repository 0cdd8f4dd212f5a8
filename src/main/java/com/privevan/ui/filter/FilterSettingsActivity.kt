/*
 * Hosts the filter list screen: it builds the groups of filters enabled in the injected Settings,
 * shows them through a FilterAdapter, and keeps that adapter in step with the view model state.
 * onCreate reads settings through generateFilters, so injectDependencies must have run by then.
 * While the screen is resumed, each later toggle in the adapter is saved straight to Preferences.
 * The toolbar reset action goes to the view model, which saves the defaults and publishes a new
 * state that applyState copies into the adapter.
 */
package com.privevan.ui.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import com.privevan.App
import com.privevan.R
import com.privevan.api.events.struct.Settings
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.preferences.Preferences
import com.privevan.ui.filter.di.DaggerFilterSettingsComponent
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * An activity presenting application's filters' settings.
 */
class FilterSettingsActivity :
        BaseActivity<FilterSettingsViewModel, FilterSettingsViewModel.State>(),
        HasComponent, HasToolbar {

    /**
     * Feature flags that decide which filter groups appear in the list.
     */
    @Inject lateinit var settings: Settings
    @Inject override lateinit var vm: FilterSettingsViewModel

    override val layoutRes = R.layout.activity_filters
    override val toolbarId = R.id.toolbar

    override val subs = CompositeDisposable()

    companion object {
        /**
         * Opens the filters' settings in new activity.
         */
        fun open(context: Context) = context.startActivity(getIntent(context))

        /**
         * Provides intent that can start the activity.
         */
        fun getIntent(context: Context) = Intent(context, FilterSettingsActivity::class.java)
    }

    override val isHomeAsUpEnabled = true

    override fun injectDependencies() {
        DaggerFilterSettingsComponent.builder()
                .gameComponent(App.gameComponent())
                .activityModule(ActivityModule(this))
                .build().inject(this)
    }

    /**
     * Expects the FilterAdapter that onCreate attached, so a state can only be applied after
     * onCreate has run.
     */
    override fun applyState(state: FilterSettingsViewModel.State) {
        val adapter = findViewById<RecyclerView>(R.id.filters_list).adapter as FilterAdapter
        adapter.refreshState(state.selectedFilters)
    }

    override fun handleError(throwable: Throwable) = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.gps_tracking)

        val inflater = layoutInflater
        // Each call creates a new adapter whose selection stays empty until applyState supplies
        // one.
        val adapter = FilterAdapter(inflater, generateFilters())
        findViewById<RecyclerView>(R.id.filters_list).adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_filters, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns super's result even after a reset, so the base class still receives every item.
        if (item.itemId == R.id.reset_filters) vm.resetFilters()
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Ends the subscription made in onResume, so each resume starts with exactly one.
        subs.clear()
    }

    override fun onResume() {
        super.onResume()
        val adapter = findViewById<RecyclerView>(R.id.filters_list).adapter as FilterAdapter
        // The first selection emitted is dropped, and only later changes are written to
        // Preferences. The subscription is made in onResume and cleared in onPause.
        subs.add(adapter.selectionChanges().skip(1).subscribe {
            Preferences.updateFilters(it)
        })
    }

    /**
     * Groups appear in a fixed order, one group per enabled flag; the photo and question groups
     * hold three levels each, and every other group holds one filter. With no flag set the list is
     * empty, and the adapter shows only a divider.
     */
    private fun generateFilters(): List<List<Filter>> {
        val filters = mutableListOf<List<Filter>>()

        if (settings.hasPhotoMatching)
            filters.add(listOf(Filter.PHOTO_HARD, Filter.PHOTO_MEDIUM, Filter.PHOTO_EASY))

        if (settings.hasQuestions)
            filters.add(listOf(Filter.QUESTION_HARD, Filter.QUESTION_MEDIUM, Filter.QUESTION_EASY))

        if (settings.hasPacman)
            filters.add(listOf(Filter.SPRINTER))

        if (settings.hasCoder)
            filters.add(listOf(Filter.CODER))

        if (settings.hasTreasure)
            filters.add(listOf(Filter.TREASURE))

        if (settings.hasCircleK)
            filters.add(listOf(Filter.CIRCLE_K))

        return filters
    }

}
