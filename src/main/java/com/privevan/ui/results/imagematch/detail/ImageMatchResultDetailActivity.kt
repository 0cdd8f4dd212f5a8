/*
 * Shows the detail list for one image-match task. open starts this screen with the task id in an
 * intent extra. onCreate attaches the list adapter to the RecyclerView and passes that id to the
 * injected view model, and applyState later submits that view model's Success items to the
 * adapter. Injection must fill vm before onCreate reads it, because vm is lateinit and would throw
 * if read unset. The toolbar's info action opens the rules screen.
 */
package com.privevan.ui.results.imagematch.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.getIntExtraFromIntent
import com.privevan.ui.results.imagematch.detail.di.DaggerImageMatchResultDetailComponent
import com.privevan.ui.results.imagematch.detail.list.Adapter
import com.privevan.ui.rules.RulesActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ImageMatchResultDetailActivity :
    BaseActivity<ImageMatchResultDetailViewModel, ImageMatchResultDetailViewModel.State>(),
    HasComponent,
    HasToolbar {

    companion object {

        // -------------------------------------------------------------------------------------------------------------
        // Properties & fields
        // -------------------------------------------------------------------------------------------------------------

        private const val EXTRA_IMAGE_MATCH_ID = "EXTRA_IMAGE_MATCH_ID"

        // -------------------------------------------------------------------------------------------------------------
        // Navigation
        // -------------------------------------------------------------------------------------------------------------

        fun open(context: Context, taskId: Int) {
            // taskId is stored under EXTRA_IMAGE_MATCH_ID, the same key onCreate reads back when
            // passing it to the view model.
            val intent = Intent(context, ImageMatchResultDetailActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_MATCH_ID, taskId)
            context.startActivity(intent)
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Properties & fields
    // ---------------------------------------------------------------------------------------------

    override val layoutRes = R.layout.activity_image_match_result_detail

    override val toolbarId = R.id.toolbar

    @Inject
    override lateinit var vm: ImageMatchResultDetailViewModel

    /**
     * The adapter is lazy, so GlideApp.with(this) runs only on first access, which happens in
     * onCreate after super.onCreate.
     */
    private val adapter by lazy { Adapter(GlideApp.with(this)) }

    override val subs = CompositeDisposable()

    // ---------------------------------------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------------------------------------

    override fun injectDependencies() {
        // Builds this screen's component from the app-wide game component plus an activity module
        // wrapping this activity, then injects vm.
        DaggerImageMatchResultDetailComponent
            .builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is bound to the RecyclerView before setTask starts loading, so the list is
        // in place when items arrive.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        vm.setTask(getIntExtraFromIntent(EXTRA_IMAGE_MATCH_ID))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates the task-details toolbar menu; returning true makes the menu visible.
        menuInflater.inflate(R.menu.toolbar_task_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.info -> {
                // Opens the rules screen with the "photo" argument; returning true marks the click
                // as consumed, so the superclass is not asked.
                RulesActivity.open(this, "photo")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Events
    // ---------------------------------------------------------------------------------------------

    override fun applyState(state: ImageMatchResultDetailViewModel.State) {
        // Success is the only state, so each new item list replaces the adapter's contents.
        when (state) {
            is ImageMatchResultDetailViewModel.State.Success -> adapter.submitList(state.items)
        }
    }

    override fun handleError(throwable: Throwable): Boolean {
        // Reports every error as not handled here.
        return false
    }
}
