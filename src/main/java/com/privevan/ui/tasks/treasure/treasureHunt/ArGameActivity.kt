/*
 * Shows one game object (a treasure, clue or safe) either as a model anchored in an AR scene or as
 * a pin on a map, and lets the player switch between the two while a switch stays enabled. Intent
 * extras pick the object type and its placement data, which also feed dependency injection, so the
 * extras must be present before injection runs. In AR mode, a per-frame scene listener tracks the
 * camera, places the model once, and reports the camera-to-object distance to the view model. In
 * map mode, fine location is requested before the view model starts its map logic. Every state the
 * view model emits is redrawn by applyState, which can also open the safe-lock fragment; that
 * fragment's result comes back through onSafeLockResult.
 */
package com.privevan.ui.tasks.treasure.treasureHunt

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.androidmapsextensions.SupportMapFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.google.ar.core.Anchor
import com.google.ar.core.Pose
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.QuaternionEvaluator
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.ux.ArFragment
import com.google.ar.sceneform.ux.TransformableNode
import com.privevan.App
import com.privevan.R
import com.privevan.api.golddigger.struct.Task
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.dp
import com.privevan.common.extensions.getIntExtraFromIntent
import com.privevan.common.extensions.optIntExtraFromIntent
import com.privevan.data.tasks.treasure.TreasureTask
import com.privevan.main.MainActivity
import com.privevan.map.views.MapViewContainer
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.tasks.golddigger.safe.SafeLockFragment
import com.privevan.ui.tasks.treasure.ArObjectType
import com.privevan.ui.tasks.treasure.GameRegime
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

// TODO: maybe move to MVI
class ArGameActivity : BaseActivity<ArGameViewModel, ArGameViewModel.State>(), HasComponent, HasToolbar, AsyncArFragment.OnArReadyListener {
    override val toolbarId: Int = R.id.toolbar

    override val layoutRes: Int = R.layout.activity_ar_game

    @Inject
    override lateinit var vm: ArGameViewModel

    @Inject
    lateinit var permissions: RxPermissions

    override val subs: CompositeDisposable = CompositeDisposable()
    /**
     * Holds the delayed starts of model animations. onPause clears it so that pending starts never
     * fire while paused, and clearing rather than disposing keeps it usable after resume.
     */
    val animationDisposable: CompositeDisposable = CompositeDisposable()

    // The location permission request outlives the pause that its dialog causes; released in
    // onDestroy.
    private var permissionDisposable: Disposable? = null

    /**
     * Recomputed on every AR frame by updateTracking; both placement and distance reporting wait
     * for it to be true.
     */
    private var isTracking = false
    /**
     * Becomes true once the model is anchored, and nothing here sets it back, so each activity
     * instance places the model at most once.
     */
    private var isObjectPlaced = false
    /**
     * Loaded asynchronously in startArRegime and null until the load completes. A failed load
     * leaves it null, so placeArObject never places anything and onSafeLockResult takes the branch
     * without animation.
     */
    private var andyRenderable: ModelRenderable? = null

    /**
     * Assigned only in startMapRegime, yet applyState reads it whenever the state carries a map
     * pin or a user location, so the view model must not emit those before map mode has started.
     */
    private lateinit var mapViewContainer: MapViewContainer

    /**
     * The one node that carries the placed model, created on the first placement from the AR
     * fragment's transformation system.
     */
    private val transformableNode: TransformableNode by lazy { TransformableNode(arFragment.transformationSystem) }

    /**
     * Passing arObjectData into TreasureHuntModule forces the lazy chain below, so the intent
     * extras are read here; a missing or unknown object type throws during injection.
     */
    override fun injectDependencies() {
        DaggerTreasureHuntComponent.builder()
            .gameComponent(App.gameComponent())
            .treasureHuntModule(TreasureHuntModule(arObjectData))
            .activityModule(ActivityModule(this))
            .build().inject(this)
    }


    /**
     * Thrown from placeArObject when the AR session or the anchor is missing. It runs inside the
     * frame listener, so it propagates out of the scene update.
     */
    class ArException(override val message: String) : RuntimeException(message)


    //generate unique ar fragment for each activity instance
    private val arFragment: AsyncArFragment by lazy { AsyncArFragment() }

    /**
     * Matches the extra against enum names by exact string, so "CLUE" gives CLUE. Any other value,
     * including a missing extra (null), throws.
     */
    private val objectType: ArObjectType by lazy {
        when (intent.getStringExtra(EXTRA_OBJECT_TYPE)) {
            ArObjectType.TREASURE_ITEM.name -> ArObjectType.TREASURE_ITEM
            ArObjectType.TREASURE_POINTS.name -> ArObjectType.TREASURE_POINTS
            ArObjectType.CLUE.name -> ArObjectType.CLUE
            ArObjectType.SAFE.name -> ArObjectType.SAFE
            else -> throw IllegalArgumentException("Unknown object type")
        }
    }

    /**
     * applyState runs on every state emission, and this flag keeps the automatic opening of the
     * safe lock to a single time. The toolbar claim item opens the lock without checking it.
     */
    private var haveLaunchedSafeLockActivity = false

    /**
     * Only the treasure overload of open() sets the placement distance, so for a safe this
     * distance is null when passed to createArObject.
     */
    private val arObjectData: ArObjectData by lazy {
        val id = getIntExtraFromIntent(EXTRA_OBJECT_ID)
        val distance = optIntExtraFromIntent(EXTRA_OBJECT_PLACEMENT_DISTANCE)?.toFloat()
        createArObject(id, objectType, distance)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The result panel stays hidden until applyState shows it for a collected object.
        val afterGameView = findViewById<ConstraintLayout>(R.id.after_ar_game_view)
        afterGameView.visibility = View.GONE

        // The when covers every ArObjectType, so a new type must get its own texts here.
        when (objectType) {
            ArObjectType.TREASURE_ITEM, ArObjectType.TREASURE_POINTS -> {
                findViewById<TextView>(R.id.distance_description_tv).setText(R.string.distance_to_treasure_box)
                findViewById<TextView>(R.id.info_textview).setText(R.string.get_closer_to_treasure)
                findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.treasure_hunt)
            }
            ArObjectType.CLUE -> {
                findViewById<TextView>(R.id.distance_description_tv).setText(R.string.distance_to_clue)
                findViewById<TextView>(R.id.info_textview).setText(R.string.get_closer_to_clue)
                findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.detective)
            }
            ArObjectType.SAFE -> {
                findViewById<TextView>(R.id.distance_description_tv).setText(R.string.distance_to_golddigger_safe)
                findViewById<TextView>(R.id.info_textview).setText(R.string.get_closer_to_golddigger)
                findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.golddigger)
            }
        }

        // This button is shown only when all clues are collected. It returns
        // KEY_AR_GAME_RESULT_CODE (35) to the caller that started this activity for result.
        findViewById<Button>(R.id.show_all_clues_button).setOnClickListener {
            setResult(KEY_AR_GAME_RESULT_CODE)
            finish()
        }
        findViewById<Button>(R.id.back_button).setOnClickListener {
            // Once the object is collected, the player goes back to MainActivity with
            // FLAG_ACTIVITY_CLEAR_TOP, which drops the activities above it, instead of returning
            // to the caller.
            if (vm.stateValue.objectAlreadyCollected) {
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            } else {
                finish()
            }
        }

        // AR needs API level 24 (N) or higher and no map-only request; otherwise the game starts
        // on the map. The switch is set before its listener is attached at the listener line
        // below, so this initial setting does not start a regime a second time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !intent.getBooleanExtra(EXTRA_GAME_REGIME_ONLY_MAP, false)) {
            //proceed with ar version
            vm.setInitialSettings(true)

            startArRegime()
            findViewById<SwitchCompat>(R.id.switch_game_regime).isChecked = true
        } else {
            vm.setInitialSettings(false)
            startMapRegime()
            findViewById<SwitchCompat>(R.id.switch_game_regime).isChecked = false
        }

        findViewById<SwitchCompat>(R.id.switch_game_regime).setOnCheckedChangeListener { _, isChecked ->
            App.component().stats().log("switched_regime")
            // Turning the switch on below API 24 still lands in map mode. Leaving AR goes through
            // startMapRegime, which detaches the AR frame listener.
            if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                startArRegime()
            } else {
                startMapRegime()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        animationDisposable.clear()
    }

    override fun onDestroy() {
        permissionDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Tells the view model that AR is off and detaches the frame listener, which stops placement
     * and distance reports. onArReady attaches the listener again when the AR fragment becomes
     * ready.
     */
    private fun stopArRegime() {
        vm.setInitialSettings(false)
        if (arFragment != null && arFragment.arSceneView != null) {
            arFragment.arSceneView!!.scene.removeOnUpdateListener(onArSceneUpdateListener)
        }
    }

    /**
     * The same lazily created AsyncArFragment instance replaces whatever fragment is in the
     * container. The model is loaded only while andyRenderable is still null, and load failures
     * are swallowed.
     */
    private fun startArRegime() {
        App.component().stats().log("played_AR_regime")
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.treasure_hunt_fragment, arFragment)
            .commit()

        if (andyRenderable == null) {
            ModelRenderable.builder()
                .setSource(this, arObjectData.asset)

                .build()
                .thenAccept { andyRenderable = it }
                .exceptionally {
                    null
                }
        }
    }


    /**
     * Called once the AR fragment is ready. The plane hints and plane renderer are hidden because
     * the model is anchored at a fixed pose rather than on a tapped plane. Attaching the update
     * listener here, and not earlier, ensures arSceneView exists when frames arrive.
     */
    override fun onArReady() {
        arFragment.planeDiscoveryController.hide()
        arFragment.planeDiscoveryController.setInstructionView(null)
        arFragment.arSceneView.planeRenderer.isVisible = false
        arFragment.arSceneView.scene.addOnUpdateListener(onArSceneUpdateListener)
    }

    /**
     * Each call builds a new SupportMapFragment and a new MapViewContainer around it, so the pins
     * and tracker from before a switch are not carried over.
     */
    private fun startMapRegime() {
        App.component().stats().log("played_MAP_regime")

        stopArRegime()

        val container = SupportMapFragment()

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.treasure_hunt_fragment, container)
            .commit()

        mapViewContainer = MapViewContainer(
            this,
            container,
            false,
            true,
            17f
        )

        // filter drops a denial, and firstElement stops after the first grant. A denial therefore
        // completes without calling vm.startMapRegime, while errors go to onError.
        permissionDisposable = (
            permissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .filter { secure -> secure }
                .firstElement()
                .subscribe({ vm.startMapRegime() }, { onError(it) })
        )
    }

    /**
     * Redraws the whole screen from one state. The early returns for a missing safe task, clue or
     * treasure task also skip the switch, connection, distance and map updates further down until
     * that data arrives.
     */
    override fun applyState(state: ArGameViewModel.State) {

        // While the object is not collected, the in-game HUD stays visible.
        findViewById<ConstraintLayout>(R.id.during_ar_game_view).visibility = if (state.objectAlreadyCollected) View.GONE else View.VISIBLE

        if (state.objectAlreadyCollected) {

            if (objectType == ArObjectType.SAFE) {
                val task = state.goldDiggerTask ?: return

                when {
                    // A completed safe shows the points panel. task.points must be non-null here,
                    // and it selects both the plural form and the number shown.
                    task.status == Task.STATUS_COMPLETED -> {
                        findViewById<ConstraintLayout>(R.id.after_ar_game_view).visibility = View.VISIBLE
                        startCollectionAnimation()

                        // show points
                        findViewById<LinearLayout>(R.id.points_treasure_info).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.clue_and_treasure_info).visibility = View.GONE
                        findViewById<TextView>(R.id.object_collected_info_tv).visibility = View.GONE
                        findViewById<TextView>(R.id.object_collected_descr_tv).visibility = View.GONE

                        findViewById<Button>(R.id.back_button).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.treasure_received_points).text = resources.getQuantityString(R.plurals.points, task.points!!, task.points)
                        findViewById<TextView>(R.id.points_collected_description).setText(R.string.golddiger_completed_title)
                    }
                    // A closed safe opens the lock fragment automatically, but only on the first
                    // such state.
                    task.status == Task.STATUS_CLOSE -> {
                        if (!haveLaunchedSafeLockActivity) {
                            findViewById<ConstraintLayout>(R.id.after_ar_game_view).visibility = View.GONE
                            openSafeLock()
                        }
                    }
                    else -> {
                    }
                }
            }

            if (objectType == ArObjectType.CLUE) {
                findViewById<ConstraintLayout>(R.id.after_ar_game_view).visibility = View.VISIBLE

                // start animation if not yet played
                startCollectionAnimation()

                // When every clue is found, the show-all-clues button takes the place of the back
                // button.
                if (state.areAllCluesCollected) {
                    findViewById<Button>(R.id.show_all_clues_button).visibility = View.VISIBLE
                    findViewById<Button>(R.id.back_button).visibility = View.GONE
                    findViewById<TextView>(R.id.object_collected_info_tv).setText(R.string.all_clues_are_found_title)
                    findViewById<TextView>(R.id.object_collected_descr_tv).visibility = View.VISIBLE
                } else {
                    findViewById<Button>(R.id.show_all_clues_button).visibility = View.GONE
                    findViewById<Button>(R.id.back_button).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.object_collected_info_tv).setText(R.string.clue_collected_title)
                    findViewById<TextView>(R.id.object_collected_descr_tv).visibility = View.GONE
                }
                val clue = state.clue ?: return
                // isCollected must be non-null whenever a clue is present. The image and texts are
                // filled in only for a collected clue.
                if (clue.isCollected!!) {
                    Glide.with(this)
                        .load(clue.image?.medium)
                        .transform(CenterCrop(), GranularRoundedCorners(16.dp().toFloat(), 16.dp().toFloat(), 0f, 0f))
                        .into(findViewById<ImageView>(R.id.clue_image_iv))
                    findViewById<TextView>(R.id.object_title_tv).text = clue.title
                    findViewById<TextView>(R.id.object_info_tv).text = clue.description
                }
            }

            if (objectType == ArObjectType.TREASURE_ITEM || objectType == ArObjectType.TREASURE_POINTS) {
                val treasureTask = state.treasureTask ?: return

                findViewById<ConstraintLayout>(R.id.after_ar_game_view).visibility = View.VISIBLE


                when {
                    // A treasure found by the player's own team shows either the points panel
                    // (type "points") or the item panel, then plays the collection animation.
                    treasureTask.isFoundByYou -> {

                        when {
                            treasureTask.type == "points" -> {
                                findViewById<TextView>(R.id.treasure_received_points).text = resources
                                    .getQuantityString(
                                        R.plurals.points,
                                        treasureTask.points,
                                        treasureTask.points
                                    )
                                findViewById<TextView>(R.id.points_collected_description).setText(R.string.treasure_with_points_collected_title)

                                findViewById<LinearLayout>(R.id.points_treasure_info).visibility = View.VISIBLE
                                findViewById<ConstraintLayout>(R.id.clue_and_treasure_info).visibility = View.GONE
                                findViewById<TextView>(R.id.object_collected_info_tv).visibility = View.GONE
                                findViewById<TextView>(R.id.object_collected_descr_tv).visibility = View.GONE
                            }
                            else -> {
                                findViewById<LinearLayout>(R.id.points_treasure_info).visibility = View.GONE
                                findViewById<ConstraintLayout>(R.id.clue_and_treasure_info).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.object_collected_info_tv).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.object_collected_descr_tv).visibility = View.VISIBLE
                            }
                        }

                        startCollectionAnimation()
                        findViewById<TextView>(R.id.object_collected_info_tv).setText(R.string.treasure_collected_by_your_team_title)
                        findViewById<TextView>(R.id.object_collected_descr_tv).setText(R.string.treasure_collected_by_your_team_description)
                    }
                    // For a treasure found by another team, only the texts change; panel
                    // visibility keeps whatever it already has.
                    treasureTask.isFound -> {
                        findViewById<TextView>(R.id.object_collected_info_tv).setText(R.string.treasure_collected_by_another_team_title)
                        findViewById<TextView>(R.id.object_collected_descr_tv).setText(R.string.treasure_collected_by_another_team_description)

                    }
                    else -> {
                    }
                }

                findViewById<Button>(R.id.back_button).visibility = View.VISIBLE

                // The treasure image and texts are loaded whatever the found status is, with
                // rounded top corners only.
                Glide.with(this)
                    .load(treasureTask.image)
                    .transform(CenterCrop(), GranularRoundedCorners(16.dp().toFloat(), 16.dp().toFloat(), 0f, 0f))
                    .into(findViewById<ImageView>(R.id.clue_image_iv))

                findViewById<TextView>(R.id.object_title_tv).text = treasureTask.title
                findViewById<TextView>(R.id.object_info_tv).text = treasureTask.description
            }
        }

        findViewById<SwitchCompat>(R.id.switch_game_regime).isEnabled = state.canSwitchRegime

        // The offline text is shown or hidden on every state; a poor-accuracy warning further down
        // can show this view again.
        findViewById<TextView>(R.id.no_connection_tv).visibility = if (state.isOnline) View.GONE else View.VISIBLE
        if (!state.isOnline) {
            findViewById<TextView>(R.id.no_connection_tv).setText(R.string.no_internet_connection)
        }

        // A null distance hides both distance views.
        if (state.distance == null) {
            findViewById<TextView>(R.id.distance_description_tv).visibility = View.GONE
            findViewById<TextView>(R.id.distance_meters_tv).visibility = View.GONE
        } else {
            val distance = state.distance!!
            findViewById<TextView>(R.id.distance_description_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.distance_meters_tv).visibility = View.VISIBLE
            // The distance is truncated before it picks the plural and fills the text, so 12.9
            // shows as 12.
            findViewById<TextView>(R.id.distance_meters_tv).text = resources
                .getQuantityString(
                    R.plurals.treasure_distance_meters_one,
                    distance.toInt(),
                    distance.toInt()
                )


            // AR mode draws the HUD in white text over the AR gradient, and map mode uses dark
            // text over the map gradient.
            if (state.regime == GameRegime.AR) {
                findViewById<TextView>(R.id.distance_description_tv).setTextColor(resources.getColor(R.color.white))
                findViewById<TextView>(R.id.distance_meters_tv).setTextColor(resources.getColor(R.color.white))
                findViewById<RelativeLayout>(R.id.distance_hud).background = resources.getDrawable(R.drawable.gradient_ar_game)
            } else {
                findViewById<TextView>(R.id.distance_description_tv).setTextColor(resources.getColor(R.color.dark))
                findViewById<TextView>(R.id.distance_meters_tv).setTextColor(resources.getColor(R.color.dark))
                findViewById<RelativeLayout>(R.id.distance_hud).background = resources.getDrawable(R.drawable.gradient_map_hud)
            }
        }

        state.mapRegimePin?.let { mapViewContainer.setPins(listOf(it)) }

        // An accuracy above 15 reuses the no-connection view as a warning. Because this runs after
        // the online check, the warning shows even when online. The raw accuracy also goes to the
        // debug view.
        state.userLocation?.let {
            mapViewContainer.showTracker(it, it, true)
            val threshold = 15
            if (it.accuracy > threshold) {
                findViewById<TextView>(R.id.no_connection_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.no_connection_tv).setText(R.string.warning_bad_location_accuracy)
                findViewById<TextView>(R.id.debug_info).text = "GPS acc: ${it.accuracy}"
            }
        }
    }

    /**
     * isEnabled serves as a played-once marker. The first call disables the view and starts
     * playback, so repeated applyState calls never replay it.
     */
    private fun startCollectionAnimation() {
        if (!findViewById<LottieAnimationView>(R.id.object_collected_animation).isAnimating && findViewById<LottieAnimationView>(R.id.object_collected_animation).isEnabled) {
            findViewById<LottieAnimationView>(R.id.object_collected_animation).isEnabled = false
            findViewById<LottieAnimationView>(R.id.object_collected_animation).playAnimation()
        }
    }

    /**
     * Called on every frame, it acts only once: tracking is on, nothing is placed yet, and the
     * model has loaded. The anchor uses the pose from arObjectData in the session's world
     * coordinates.
     */
    private fun placeArObject() {
        val localModel = andyRenderable
        if (isTracking && !isObjectPlaced && localModel != null) {
            val session = arFragment.arSceneView.session ?: throw ArException("Session is NULL")
            val anchor = session.createAnchor(Pose(arObjectData.position, arObjectData.rotation))
                ?: throw ArException("Anchor was not created")
            val anchorNode = AnchorNode(anchor)

            anchorNode.setParent(arFragment.arSceneView.scene)
            transformableNode.setParent(anchorNode)

            transformableNode.renderable = localModel

            // Locking translation, scale and rotation keeps the model at the anchored pose, which
            // the distance calculation relies on.
            transformableNode.translationController.isEnabled = false // user cant move model
            transformableNode.scaleController.isEnabled = false
            transformableNode.rotationController.isEnabled = false

            // remove red rect around object
            arFragment.transformationSystem.selectionVisualizer.removeSelectionVisual(transformableNode)
            // Clues alone are tilted 60 degrees about the (1, 1, 0) axis.
            if (objectType == ArObjectType.CLUE) {
                transformableNode.localRotation = Quaternion.axisAngle(Vector3(1f, 1f, 0f), 60f)
            }

            transformableNode.select()

            // The view model is told that AR is running only after a successful placement.
            isObjectPlaced = true
            vm.startArRegime()
        }
    }

    /**
     * Looks up the named animation in the model and does nothing when it is absent. The start is
     * delayed on the main thread, errors are ignored, and the pending start is kept in
     * animationDisposable so that onPause cancels it. For example, onSafeLockResult starts the
     * handle at 3000 ms and the door at 5000 ms, so the door moves two seconds after the handle.
     */
    private fun launchAnimation(model: ModelRenderable, animationName: String, delayMs: Long) {
        val data = model.getAnimationData(animationName)
        if (data != null) {
            animationDisposable.add(
                Completable
                    .fromAction {
                        Timber.e("MARLO_anim ${data.durationMs}")
                        val animator = ModelAnimator(data, model)
                        animator.start()
                    }
                    .delaySubscription(delayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe({}, {})
            )
        }
    }

    /**
     * The order inside the listener matters: tracking is refreshed first, so placement and
     * distance both see the current frame's tracking state.
     */
    private val onArSceneUpdateListener = Scene.OnUpdateListener { frameTime ->

        updateTracking()

        placeArObject()

        // A distance is reported only after placement and while tracking, since the node's world
        // position means nothing before it.
        if (isObjectPlaced) {
            val pose = arFragment.arSceneView.arFrame?.androidSensorPose
            if (pose != null && isTracking) {
                // здесь вычисляем дистанцию в системе координат дополненной реальности
                // используем позишен от sensor pose приложения и позишен от позишена объекта
                vm.calculateDistanceInAR(pose.translation, transformableNode.worldPosition)
            }
        }
    }

    /**
     * A missing frame or camera counts as not tracking. The debug view turns gray while tracking
     * and red otherwise. The return value says whether tracking changed since the last frame.
     */
    private fun updateTracking(): Boolean {
        val frame = arFragment.arSceneView.arFrame
        val wasTracking = isTracking
        isTracking = frame?.camera?.trackingState == TrackingState.TRACKING
        findViewById<TextView>(R.id.debug_info).setBackgroundColor(
            resources.getColor(
                if (isTracking) R.color.faded_gray
                else R.color.alert_red
            )
        )
        return isTracking != wasTracking
    }

    /**
     * Loads a model from the given URI and adds it under the anchor when the load succeeds; a
     * failed load shows a short error toast.
     */
    private fun placeObject(fragment: ArFragment, anchor: Anchor, model: Uri) {
        ModelRenderable.builder()
            .setSource(fragment.context, model)
            .build()
            .thenAccept {
                addNodeToScene(fragment, anchor, it)
            }
            .exceptionally {
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
                null
            }
    }

    /**
     * Keyframes at 0, 120, 240 and 360 degrees about the Y axis. 0 and 360 give the same
     * orientation, so the two middle keys are what make the interpolation sweep a full turn.
     */
    private fun createAnimator(): ObjectAnimator {
        val orientation1 = Quaternion.axisAngle(Vector3(0.0f, 1.0f, 0.0f), 0f)
        val orientation2 = Quaternion.axisAngle(Vector3(0.0f, 1.0f, 0.0f), 120.0f)
        val orientation3 = Quaternion.axisAngle(Vector3(0.0f, 1.0f, 0.0f), 240.0f)
        val orientation4 = Quaternion.axisAngle(Vector3(0.0f, 1.0f, 0.0f), 360.0f)

        val rotationAnimation = ObjectAnimator()
        rotationAnimation.setObjectValues(orientation1, orientation2, orientation3, orientation4)

        // Next, set the name of the property that we want animated.
        rotationAnimation.propertyName = "localRotation"

        // Use Sceneform's QuaternionEvaluator.
        rotationAnimation.setEvaluator(QuaternionEvaluator())

        //  Allow rotationAnimation to repeat forever
        rotationAnimation.repeatCount = ObjectAnimator.INFINITE
        rotationAnimation.repeatMode = ObjectAnimator.RESTART
        rotationAnimation.interpolator = LinearInterpolator()
        // Auto-cancel stops any other running animator on the same target and property when this
        // one starts.
        rotationAnimation.setAutoCancel(true)

        return rotationAnimation
    }


    /**
     * Builds its own local node rather than using the transformableNode field. It attaches the
     * anchor node to the scene and spins the anchor node, not the model node.
     */
    private fun addNodeToScene(fragment: ArFragment, anchor: Anchor, renderable: ModelRenderable) {
        val anchorNode = AnchorNode(anchor)
        val transformableNode = TransformableNode(fragment.transformationSystem)
        transformableNode.renderable = renderable

        transformableNode.setParent(anchorNode)
        fragment.arSceneView.scene.addChild(anchorNode)

        transformableNode.select()

        val rotationAnimation = createAnimator()
        rotationAnimation.setTarget(anchorNode)
        rotationAnimation.start()
    }

    /**
     * Formats each axis with one decimal place, for example x:1.0 y:-0.5 z:2.3.
     */
    private fun formatCoordinate(vector: Vector3): String {
        return String.format("x:%.1f y:%.1f z:%.1f", vector.x, vector.y, vector.z)
    }

    private fun formatCoordinate(vector: FloatArray): String {
        return String.format("x:%.1f y:%.1f z:%.1f", vector[0], vector[1], vector[2])
    }

    companion object {
        private const val EXTRA_OBJECT_ID = "EXTRA_OBJECT_ID"
        private const val EXTRA_OBJECT_TYPE = "EXTRA_OBJECT_TYPE"
        private const val EXTRA_OBJECT_PLACEMENT_DISTANCE = "EXTRA_OBJECT_PLACEMENT_DISTANCE"
        private const val EXTRA_GAME_REGIME_ONLY_MAP = "EXTRA_GAME_REGIME_ONLY_MAP"
        /**
         * Returned to the caller by the show-all-clues button.
         */
        const val KEY_AR_GAME_RESULT_CODE = 35
        /**
         * Request code used by both open() overloads, so the caller can recognize results from
         * this activity.
         */
        const val KEY_AR_GAME_REQUEST_CODE = 9370

        /**
         * A treasure type of "points" maps to TREASURE_POINTS, and every other type maps to
         * TREASURE_ITEM. The in-game distance goes along as the placement distance extra.
         */
        fun open(context: FragmentActivity, treasureTask: TreasureTask, onlyMapRegime: Boolean) {
            val objectType = when (treasureTask.type) {
                "points" -> ArObjectType.TREASURE_POINTS
                else -> ArObjectType.TREASURE_ITEM
            }

            val intent = Intent(context, ArGameActivity::class.java)
                .apply {
                    putExtra(EXTRA_OBJECT_ID, treasureTask.id)
                    putExtra(EXTRA_OBJECT_TYPE, objectType.name)
                    putExtra(EXTRA_OBJECT_PLACEMENT_DISTANCE, treasureTask.ingameDistance)
                    putExtra(EXTRA_GAME_REGIME_ONLY_MAP, onlyMapRegime)
                }
            context.startActivityForResult(intent, KEY_AR_GAME_REQUEST_CODE)
        }

        /**
         * A gold-digger task must have a non-null id, and no placement distance extra is sent for
         * it.
         */
        fun open(context: FragmentActivity, goldDiggerTask: Task, onlyMapRegime: Boolean) {
            val intent = Intent(context, ArGameActivity::class.java)
                .apply {
                    putExtra(EXTRA_OBJECT_ID, goldDiggerTask.id!!)
                    putExtra(EXTRA_OBJECT_TYPE, ArObjectType.SAFE.name)
                    putExtra(EXTRA_GAME_REGIME_ONLY_MAP, onlyMapRegime)
                }
            context.startActivityForResult(intent, KEY_AR_GAME_REQUEST_CODE)
        }
    }

    /**
     * Shows the exception's class name in a toast and logs the exception.
     */
    override fun handleError(throwable: Throwable): Boolean {
        Toast.makeText(this, throwable.javaClass.toString(), Toast.LENGTH_SHORT).show()
        Timber.e(throwable)
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_treasure_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Opens the lock straight away, without the once-only check used by applyState.
            R.id.claim_treasure_button -> {
                openSafeLock()
                true
            }
            // Opens the rules screen, choosing the rules key from the object type.
            R.id.treasure_rules_info_button -> {
                when (objectType) {
                    ArObjectType.CLUE -> RulesActivity.open(this, "detective")
                    ArObjectType.TREASURE_ITEM, ArObjectType.TREASURE_POINTS -> RulesActivity.open(this, "treasure")
                    ArObjectType.SAFE -> RulesActivity.open(this, "golddigger")
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    /**
     * The cast requires a SafeLockFragment in the safe_lock_fragment container; with none there,
     * the cast throws.
     */
    private fun closeSafeLock() {
        val fragment = supportFragmentManager.findFragmentById(R.id.safe_lock_fragment) as SafeLockFragment
        supportFragmentManager
            .beginTransaction()
            .remove(fragment)
            .commit()
    }

    /**
     * The flag is set before the task and code checks. A missing task or code therefore shows
     * nothing, yet still stops applyState from trying again later.
     */
    private fun openSafeLock() {
        haveLaunchedSafeLockActivity = true

        val task = vm.stateValue.goldDiggerTask
        if (task != null) {
            task.code?.let {
                val fragment = SafeLockFragment.newInstance(it)
                with(supportFragmentManager.beginTransaction()) {
                    replace(R.id.safe_lock_fragment, fragment, fragment.javaClass.simpleName)
                    commit()
                }
            }
        }
    }


    /**
     * Only RESULT_OK has an effect. In map mode, or when no model has loaded, the safe is
     * collected at once without animation. In AR mode with a loaded model, it is collected with a
     * different value and the handle and door animations play.
     */
    fun onSafeLockResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            closeSafeLock()

            val regime = vm.stateValue.regime
            val localModel = andyRenderable
            if ((regime == GameRegime.MAP || localModel == null)) {
                vm.collectSafe(1500)
            } else {
                if (regime == GameRegime.AR) {
                    vm.collectSafe(10000)
                    launchAnimation(localModel, "Safe_Lock_Handle|Safe_Lock_HandleAction.003", 3000)
                    launchAnimation(localModel, "Safe_Door|Safe_DoorAction.002", 5000)
                }
            }
        }
    }
}
