/*
 * Shows one game's result on a map. The Game comes from the intent extra that open puts in, and
 * the Dagger component is built with it. onCreate then asks the view model for the game state, and
 * each Success state places the pins and shows the point count. The toolbar info item opens the
 * rules screen.
 */
package com.privevan.ui.results.sprinter.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.androidmapsextensions.SupportMapFragment
import com.privevan.R
import com.privevan.api.pacman.struct.Game
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.ui.results.sprinter.detail.di.DaggerSprinterResultDetailComponent
import com.privevan.ui.results.sprinter.detail.di.SprinterResultDetailModule
import com.privevan.ui.rules.RulesActivity

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class SprinterResultDetailActivity :
    BaseActivity<SprinterResultDetailViewModel, SprinterResultDetailViewModel.State>(),
    HasToolbar,
    HasComponent {

    @Inject
    override lateinit var vm: SprinterResultDetailViewModel

    override val layoutRes = R.layout.activity_sprinter_result_detail
    override val toolbarId: Int = R.id.toolbar

    override val subs = CompositeDisposable()

    override fun injectDependencies() {
        // A missing or non-Game extra throws here; the module takes a non-null Game.
        val game = intent.getSerializableExtra(GAME_KEY) as Game
        // The module receives the game, so the injected view model works on this one game.
        DaggerSprinterResultDetailComponent
            .builder()
            .activityModule(ActivityModule(this))
            .sprinterResultDetailModule(SprinterResultDetailModule(game))
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // vm is lateinit and only set by inject, so injection must have happened by this point or
        // the access throws.
        vm.getGameState(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning true makes the inflated menu visible.
        menuInflater.inflate(R.menu.toolbar_task_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == R.id.info) {
            RulesActivity.open(this, "pacman")
            true
        } else super.onOptionsItemSelected(item)

    override fun applyState(state: SprinterResultDetailViewModel.State) {
        when (state) {
            is SprinterResultDetailViewModel.State.Success -> renderSuccessState(state)
        }
    }

    private fun renderSuccessState(successState: SprinterResultDetailViewModel.State.Success) {
        // Each marker makes its own map request, and every callback moves the camera to the same
        // update built from all markers. With no markers nothing touches the map, and without the
        // map fragment no pin is placed.
        successState.markers.forEach { marker ->
            (supportFragmentManager
                .findFragmentById(R.id.map_fragment) as? SupportMapFragment)
                ?.getExtendedMapAsync {
                    it.addMarker(marker)
                    it.moveCamera(successState.markers.getCameraUpdate())
                }
        }
        findViewById<AppCompatTextView>(R.id.score).apply {
            // The plural form is chosen by the count and the count is formatted in, e.g. 1 gives
            // the singular text.
            text = resources.getQuantityString(R.plurals.points, successState.points, successState.points)
            visibility = View.VISIBLE
        }
    }

    /**
     * No error is handled here; false is returned for every throwable.
     */
    override fun handleError(throwable: Throwable) = false

    companion object {

        private const val GAME_KEY = "game_key"

        /**
         * The game travels as a Serializable intent extra under GAME_KEY.
         */
        fun open(context: Context, game: Game) {
            val intent = Intent(context, SprinterResultDetailActivity::class.java)
                .apply { putExtra(GAME_KEY, game) }
            context.startActivity(intent)
        }
    }
}
