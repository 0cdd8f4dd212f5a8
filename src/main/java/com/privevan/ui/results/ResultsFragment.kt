/*
 * Shows a results screen with two tabs, "my team" and "top", in a ViewPager whose TabAdapter is
 * built from the stored event's settings. It remembers the open tab index across recreation.
 * Dagger injects ResultsViewModel, whose state is ignored. The activity-scoped MainViewModel is
 * fetched in onActivityCreated, and onResume relies on it being set by then. On every resume the
 * fragment subscribes to window insets to pad the pager's top and sets a dark status bar.
 */
package com.privevan.ui.results

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.privevan.App
import com.privevan.R
import com.privevan.common.base.fragment.ViewPagerFragment
import com.privevan.common.di.FragmentModule
import com.privevan.main.MainViewModel
import com.privevan.ui.results.di.DaggerResultsComponent
import com.privevan.ui.results.tabs.TabAdapter
import kotlinx.android.synthetic.main.fragment_results.*
import javax.inject.Inject

class ResultsFragment : ViewPagerFragment<ResultsViewModel, ResultsViewModel.State>() {

    companion object {
        private const val EXTRA_OPENED_TAB = "last_opened_tab"
    }

    override val layoutRes = R.layout.fragment_results

    @Inject
    override lateinit var vm: ResultsViewModel

    private lateinit var vmMain: MainViewModel

    override fun setupViews(savedState: Bundle?) {
        setupTabs()
        savedState?.also {
            // -1 means no tab was saved, and onSaveInstanceState also writes -1 when the pager is
            // missing, so both cases skip selection.
            val index = it.getInt(EXTRA_OPENED_TAB, -1)
            if (index >= 0) selectTab(index)
        }
    }

    override fun injectDependencies() {
        super.injectDependencies()
        DaggerResultsComponent
            .builder()
            .gameComponent(App.gameComponent())
            .fragmentModule(FragmentModule(this))
            .build()
            .inject(this)
    }

    override fun applyState(state: ResultsViewModel.State) { /* do nothing */ }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(
            EXTRA_OPENED_TAB,
            view_pager?.currentItem ?: -1
        )
    }

    override fun handleError(throwable: Throwable) = false

    private fun setupTabs() {
        tab_layout.addTab(tab_layout.newTab().setText(getString(R.string.my_team)))
        tab_layout.addTab(tab_layout.newTab().setText(getString(R.string.top)))

        tab_layout.setupWithViewPager(view_pager)

        view_pager.adapter = TabAdapter(
            childFragmentManager,
            tab_layout,
            App.gameComponent().gameStorage().eventWithTeam.event.settings
        )
        // Keeps up to three pages on each side of the current page alive instead of destroying
        // them when swiping.
        view_pager.offscreenPageLimit = 3
    }

    private fun selectTab(position: Int) {
        // getTabAt returns null for an index past the tab count, so a stale saved index is
        // silently ignored.
        val tab = tab_layout.getTabAt(position)
        tab?.select()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping to the activity gives this fragment the same MainViewModel instance as the
        // activity; `!!` throws if the fragment is not attached.
        vmMain = ViewModelProviders.of(activity!!).get(MainViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Made on every resume, as onPause clears subs.
        subs.add(
            vmMain.getInsets().subscribe { insets ->
                view_pager?.apply {
                    // Only the top padding is replaced by the status bar inset, so pages start
                    // below the system bar; start, end and bottom padding are kept.
                    setPadding(
                        paddingStart,
                        insets.systemWindowInsetTop,
                        paddingEnd,
                        paddingBottom
                    )
                }
            }
        )
        vmMain.setStatusBarColor(MainViewModel.StatusBar.DARK)
    }
}
