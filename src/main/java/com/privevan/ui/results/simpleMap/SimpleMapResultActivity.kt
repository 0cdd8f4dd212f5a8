/*
 * Shows where the points of a finished map task lie, and how they scored. Callers start it through
 * open, which packs the task type, score and parallel coordinate arrays into the Intent, and
 * onCreate reads them back. The task type picks the toolbar title, the rules key and the pin
 * drawables, and any type other than 3, 4, 7 or 8 throws NotImplementedError at each of those
 * places. Once the map is ready, onCreate adds one marker per coordinate and then centres the
 * camera on them. The view model's state is not used, because applyState is empty.
 */
package com.privevan.ui.results.simpleMap

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.androidmapsextensions.MarkerOptions
import com.androidmapsextensions.SupportMapFragment
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.privevan.App
import com.privevan.R
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.bitmapFromLayoutPoints
import com.privevan.common.extensions.bitmapFromVector
import com.privevan.common.extensions.getIntExtraFromIntent
import com.privevan.ui.results.simpleMap.di.DaggerSimpleMapResultComponent
import com.privevan.ui.rules.RulesActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.math.min

class SimpleMapResultActivity : BaseActivity<SimpleMapResultViewModel, SimpleMapResultViewModel.State>(),
    HasComponent, HasToolbar {

    companion object {
        private const val EXTRA_TASK_TYPE = "EXTRA_TASK_TYPE"
        private const val EXTRA_TASK_SCORE = "EXTRA_TASK_SCORE"
        private const val EXTRA_TASK_LATITUDES = "EXTRA_TASK_LATITUDES"
        private const val EXTRA_TASK_LONGITUDES = "EXTRA_TASK_LONGITUDES"
        private const val EXTRA_TASK_POINTS = "EXTRA_TASK_POINTS"

        /**
         * The latitude and longitude arrays must have the same length and must not be empty. When
         * points is given, it is read at the same index as each coordinate, so it must be at least
         * as long as the coordinate arrays, or get throws.
         */
        fun open(
            context: Context,
            taskType: Int,
            taskScore: Int,
            latitudes: DoubleArray,
            longitudes: DoubleArray,
            points: IntArray?
        ) {
            context.startActivity(
                Intent(context, SimpleMapResultActivity::class.java).apply {
                    putExtra(EXTRA_TASK_TYPE, taskType)
                    putExtra(EXTRA_TASK_SCORE, taskScore)
                    putExtra(EXTRA_TASK_LATITUDES, latitudes)
                    putExtra(EXTRA_TASK_LONGITUDES, longitudes)
                    putExtra(EXTRA_TASK_POINTS, points)
                }
            )
        }
    }

    @Inject
    override lateinit var vm: SimpleMapResultViewModel

    override val layoutRes = R.layout.activity_result_map_simple
    override val toolbarId = R.id.toolbar
    override val subs = CompositeDisposable()

    /**
     * Lazy, so the Intent is read on first use; onCreate, the options menu and marker creation all
     * read this one value.
     */
    private val taskType by lazy { getIntExtraFromIntent(EXTRA_TASK_TYPE) }

    /**
     * Fills vm from a Dagger component that is built on the app-wide game component and bound to
     * this activity.
     */
    override fun injectDependencies() {
        DaggerSimpleMapResultComponent.builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // An unknown task type throws here, inside onCreate, before the score or map are set up.
        val titleRes = when (taskType) {
            3 -> R.string.sprinter
            4 -> R.string.treasure_hunt
            7 -> R.string.coder
            8 -> R.string.golddigger
            else -> throw NotImplementedError()
        }
        toolbar.setTitle(titleRes)

        val score = getIntExtraFromIntent(EXTRA_TASK_SCORE)
        // The score is used both as the plural quantity and as the format argument, so a score of
        // 1 picks the singular form and 5 the plural, depending on the locale's rules.
        findViewById<AppCompatTextView>(R.id.task_score_tv).text = resources.getQuantityString(
            R.plurals.points, score, score
        )

        val latLngList = convertToLatLngList()
        val points = intent.getIntArrayExtra(EXTRA_TASK_POINTS)

        (supportFragmentManager.findFragmentById(R.id.map_fragment) as? SupportMapFragment)?.getExtendedMapAsync {
            latLngList.forEachIndexed { idx, latLng ->
                val pointsScored = points?.get(idx)
                it.addMarker(createMarkerOptions(latLng, pointsScored))
            }
            // The camera is moved after all markers are added, from the same list.
            it.moveCamera(getCameraUpdate(latLngList))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar_task_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.info) {
            // Maps the task type to the key that RulesActivity is opened with.
            val key = when (taskType) {
                3 -> "pacman"
                4 -> "treasure"
                7 -> "coder"
                8 -> "golddigger"
                else -> throw NotImplementedError()
            }
            RulesActivity.open(this, key)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun applyState(state: SimpleMapResultViewModel.State) {

    }

    /**
     * Returns false, so this activity reports no error as handled.
     */
    override fun handleError(throwable: Throwable): Boolean = false

    private fun createMarkerOptions(latLng: LatLng, points: Int?): MarkerOptions {
        // Only an explicit zero score gets the negative pin
        val baseMarkerDrawableRes = when (points) {
            0 -> when (taskType) {
                3 -> R.drawable.ic_pin_sprinter_pinned_result_negative
                4 -> R.drawable.ic_pin_treasure_pinned_result_negative
                7 -> R.drawable.ic_pin_coder_pinned_result_negative
                8 -> R.drawable.ic_pin_golddigger_pinned_result_negative
                else -> throw NotImplementedError()
            }
            else -> when (taskType) {
                3 -> R.drawable.ic_pin_sprinter_pinned_result_positive
                4 -> R.drawable.ic_pin_treasure_pinned_result_positive
                7 -> R.drawable.ic_pin_coder_pinned_result_positive
                8 -> R.drawable.ic_pin_golddigger_pinned_result_positive
                else -> throw NotImplementedError()
            }
        }
        // Without a score the pin is the bare vector drawable. With one, the pin is drawn through
        // the points layout with a label: a score of 3 yields the plural points string for 3.
        val baseMarkerBitmap = when (points) {
            null -> bitmapFromVector(this, baseMarkerDrawableRes)
            else -> bitmapFromLayoutPoints(
                this,
                R.layout.element_map_pin_points,
                baseMarkerDrawableRes,
                resources.getQuantityString(R.plurals.points, points, points)
            )
        }
        return MarkerOptions()
            .position(latLng)
            .icon(BitmapDescriptorFactory.fromBitmap(baseMarkerBitmap))
            .apply {
                // A plain pin anchors at its left edge and vertical middle, while a labelled pin
                // anchors at its centre.
                if (points == null) anchor(0f, 0.5f) else anchor(0.5f, 0.5f)
            }
    }

    private fun convertToLatLngList(): List<LatLng> = run {
        val latArray = intent.getDoubleArrayExtra(EXTRA_TASK_LATITUDES)!!
        val lonArray = intent.getDoubleArrayExtra(EXTRA_TASK_LONGITUDES)!!
        // Mismatched or empty arrays throw and end onCreate, so the min below always equals both
        // sizes.
        if (latArray.size != lonArray.size) throw IllegalArgumentException("Two arrays should have the same length")
        if (latArray.isEmpty()) throw IllegalArgumentException("Coordinates should not be empty")
        List(min(latArray.size, lonArray.size)) {
            LatLng(latArray[it], lonArray[it])
        }
    }

    /**
     * Only the centre of the bounds is used, at a fixed zoom of 8, so points that are far apart
     * can fall outside the view. For example, (0,0) and (10,10) centre the camera on (5,5). The
     * list is never empty here, because convertToLatLngList rejects empty input, so build has at
     * least one point.
     */
    private fun getCameraUpdate(points: List<LatLng>): CameraUpdate {
        val boundsBuilder = LatLngBounds.builder()
        points.forEach { boundsBuilder.include(it) }
        return CameraUpdateFactory.newCameraPosition(
            CameraPosition.fromLatLngZoom(boundsBuilder.build().center, 8f)
        )
    }
}
