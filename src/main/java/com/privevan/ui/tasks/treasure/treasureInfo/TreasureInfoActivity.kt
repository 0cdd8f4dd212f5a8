/*
 * Shows one treasure-hunt task and lets the player start its game, leave, navigate to it, claim it
 * or read the rules. The screen is opened with either a full TreasureTask or only a pin id, and
 * onCreate passes whichever one arrived to the injected view model. applyState then redraws the
 * images, texts and buttons from the view model's State. onStart subscribes to AR availability and
 * stores it in the view model. playGame reads that value to decide whether to launch the game at
 * once or to show ArcoreDialog first.
 */
package com.privevan.ui.tasks.treasure.treasureInfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.ar.core.ArCoreApk
import com.privevan.App
import com.privevan.R
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.navigateTo
import com.privevan.data.tasks.treasure.TreasureTask
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.tasks.treasure.ArcoreDialog
import com.privevan.ui.tasks.treasure.TreasureDialog
import com.privevan.ui.tasks.treasure.treasureHunt.ArGameActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject

class TreasureInfoActivity : BaseActivity<TreasureInfoViewModel, TreasureInfoViewModel.State>(), HasComponent,
    HasToolbar {

    companion object {
        /**
         * Intent extra keys. onCreate reads the task extra first and looks at the pin id only when
         * the task is absent.
         */
        private const val KEY_TREASURE_TASK_PIN_ID = "KEY_TREASURE_TASK_PIN_ID"
        private const val KEY_TREASURE_TASK_PIN = "KEY_TREASURE_TASK_PIN"

        private fun getIntent(context: Context, treasurePinId: Int): Intent {
            val intent = Intent(context, TreasureInfoActivity::class.java)
            intent.putExtra(KEY_TREASURE_TASK_PIN_ID, treasurePinId)
            return intent
        }

        private fun getIntent(context: Context, treasureTask: TreasureTask): Intent {
            val intent = Intent(context, TreasureInfoActivity::class.java)
            intent.putExtra(KEY_TREASURE_TASK_PIN, treasureTask)
            return intent
        }

        /**
         * Passes the whole task, so the view model receives it directly through setTreasure.
         */
        @JvmStatic
        fun open(context: Context, treasureTask: TreasureTask) {
            context.startActivity(getIntent(context, treasureTask))
        }

        /**
         * Passes only a pin id, which onCreate forwards through setPinId. An id of -1 is treated
         * as missing, so the screen closes at once.
         */
        @JvmStatic
        fun open(context: Context, treasurePinId: Int) {
            context.startActivity(getIntent(context, treasurePinId))
        }
    }

    @Inject
    override lateinit var vm: TreasureInfoViewModel
    /**
     * Assigned in onCreate. applyState loads images through it, so a state applied before onCreate
     * would throw UninitializedPropertyAccessException.
     */
    lateinit var glide: RequestManager

    /**
     * These stay null until initViews runs. Safe calls then do nothing, but the image views
     * dereferenced with !! in applyState would throw.
     */
    private var ac_treasure_search_button: Button? = null
    private var ac_treasure_return_button: Button? = null
    private var ac_treasure_navigate_button: Button? = null

    private var treasureTitle: TextView? = null
    private var treasureSubtitle: TextView? = null
    private var treasureDescription: TextView? = null
    private var treasure_background_iv: ImageView? = null
    private var treasure_main_iv: ImageView? = null
    private var treasure_logo_iv: ImageView? = null

    override val toolbarId: Int = com.braintreepayments.api.R.id.toolbar

    override fun injectDependencies() {
        DaggerTreasureInfoComponent.builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
    }

    /**
     * Holds the AR-availability subscriptions; onStart adds a new one on every start.
     */
    override val subs: CompositeDisposable = CompositeDisposable()

    override val layoutRes: Int = R.layout.activity_treasure_info

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        glide = Glide.with(this)

        // A parcelable task wins. Otherwise the int pin id is read with -1 as the default, which
        // marks it as absent.
        val treasureTask = intent.getParcelableExtra<TreasureTask>(KEY_TREASURE_TASK_PIN)
        if (treasureTask != null) {
            vm.setTreasure(treasureTask)
        } else {
            val treasurePinId: Int = intent.getIntExtra(KEY_TREASURE_TASK_PIN_ID, -1)
            // With neither a task nor an id there is nothing to show. The method returns before
            // initViews, so no view is bound.
            if (treasurePinId == -1) {
                finish()
                return
            }
            vm.setPinId(treasurePinId)
        }

        initViews()
    }

    override fun onStart() {
        super.onStart()
        // Availability is queried again each time the screen starts. The result is written to the
        // view model, and errors go to onError.
        checkAr()
    }

    private fun checkAr() {
        subs.add(
            App.getArAvailabilityRx(this).subscribe(
                Consumer {
                    vm.setArAvailability(it)
                },
                Consumer(::onError)
            )
        )
    }

    private fun initViews() {
        ac_treasure_search_button = findViewById(R.id.ac_treasure_search_button)
        ac_treasure_return_button = findViewById(R.id.ac_treasure_return_button)
        ac_treasure_navigate_button = findViewById(R.id.ac_treasure_navigate_button)
        treasureTitle = findViewById(R.id.treasure_title_tv)
        treasureSubtitle = findViewById(R.id.treasure_subtitle_tv)
        treasureDescription = findViewById(R.id.treasure_description_tv)
        treasure_background_iv = findViewById(R.id.treasure_background_iv)
        treasure_main_iv = findViewById<ImageView>(R.id.treasure_main_iv)
        treasure_logo_iv = findViewById<ImageView>(R.id.treasure_logo_iv)

        ac_treasure_search_button?.setOnClickListener {
            playGame()
        }
        ac_treasure_return_button?.setOnClickListener {
            finish()
        }
        // Does nothing until the view model holds a task; after that, the task's latitude and
        // longitude go to navigateTo.
        ac_treasure_navigate_button?.setOnClickListener {
            vm.stateValue.treasureTask?.run {
                this@TreasureInfoActivity.navigateTo(latitude, longitude)
            }
        }
    }

    /**
     * Only SUPPORTED_INSTALLED launches the game directly, with false as the third argument. Every
     * other availability value shows ArcoreDialog, and its listener launches the same game with
     * true. Both paths assume the view model already holds a task, because of the !!.
     */
    private fun playGame() {
        val availability = vm.stateValue.availability

        if (availability == ArCoreApk.Availability.SUPPORTED_INSTALLED) {
            ArGameActivity.open(this, vm.stateValue.treasureTask!!, false)
            return
        }

        ArcoreDialog(availability, object : ArcoreDialog.OnPlayWithoutArListener {
            override fun onPlayWithoutAr() {
                ArGameActivity.open(this@TreasureInfoActivity, vm.stateValue.treasureTask!!, true)
            }
        }).show(supportFragmentManager, "")
    }

    /**
     * Returns early until the view model has a task. The isDestroyed check keeps Glide from being
     * asked to load into a destroyed activity, which it rejects.
     */
    override fun applyState(state: TreasureInfoViewModel.State) {
        val treasureTask: TreasureTask = state.treasureTask ?: return

        if (isDestroyed) {
            return
        }

        // The logo view is hidden when the task has no logo. Otherwise the logo is loaded with
        // corners rounded by a radius of 16 px.
        treasure_logo_iv?.visibility = if (treasureTask.hasLogo) View.VISIBLE else View.GONE
        if (treasureTask.hasLogo) {
            glide.load(treasureTask.logo).apply(
                RequestOptions().transform(RoundedCorners(16))
            ).into(treasure_logo_iv!!)
        }

        // The placeholder depends on the type: "item" gets the item artwork, and any other type
        // gets the points artwork.
        val phImg = if (treasureTask.type == "item") {
            R.drawable.bg_treasure_unknown
        } else {
            R.drawable.bg_treasure_points_unknown
        }
        glide.load(treasureTask.image).placeholder(phImg).into(treasure_background_iv!!)

        // The box image depends on type and task.canPlay(): a closed box while the task is
        // playable, an opened box otherwise. A type other than "item" or "points", for example
        // "x", throws IllegalArgumentException here.
        treasure_main_iv?.setImageDrawable(
            getDrawable(
                when {
                    !treasureTask.canPlay() && treasureTask.type == "item" -> R.drawable.treasure_box_opened
                    treasureTask.canPlay() && treasureTask.type == "item" -> R.drawable.treasure_box_closed
                    !treasureTask.canPlay() && treasureTask.type == "points" -> R.drawable.treasure_points_box_opened
                    treasureTask.canPlay() && treasureTask.type == "points" -> R.drawable.treasure_points_box_closed
                    else -> throw IllegalArgumentException()
                }
            )
        )

        // Only points treasures show a subtitle. It is pluralised from pointsToShow(), so a value
        // of 1 selects the singular form.
        if (treasureTask.type == "points") {
            treasureSubtitle?.isVisible = true
            val points = treasureTask.pointsToShow()
            treasureSubtitle?.text = resources.getQuantityString(R.plurals.points, points, points)
        } else {
            treasureSubtitle?.isVisible = false
        }

        // isFoundByYou is checked before isFound, so a treasure your own team found gets the "your
        // team" texts even though isFound may also be true. In both found cases only the return
        // button stays visible.
        if (treasureTask.isFoundByYou) {
            treasureTitle?.setText(R.string.treasure_collected_by_your_team_title)

            when (treasureTask.type) {
                "item" -> {
                    treasureDescription?.setText(R.string.treasure_collected_by_your_team_description)
                }
                "points" -> {
                    // The description is filled from treasureTask.points, not from the
                    // pointsToShow() value used in the subtitle.
                    treasureDescription?.text = resources.getString(
                        R.string.treasure_with_points_collected_by_your_team_description,
                        treasureTask.points
                    )
                }
                else -> throw IllegalArgumentException()
            }

            ac_treasure_search_button?.visibility = View.GONE
            ac_treasure_return_button?.visibility = View.VISIBLE
            ac_treasure_navigate_button?.isVisible = false

            return
        }

        if (treasureTask.isFound) {
            treasureTitle?.setText(R.string.treasure_collected_by_another_team_title)
            treasureDescription?.setText(R.string.treasure_collected_by_another_team_description)

            ac_treasure_search_button?.visibility = View.GONE
            ac_treasure_return_button?.visibility = View.VISIBLE
            ac_treasure_navigate_button?.isVisible = false

            return
        }

        // An unfound treasure shows its own title and description.
        treasureTitle?.text = treasureTask.title
        treasureDescription?.text = treasureTask.description

        // state.canPlay comes from the view model's state and is separate from task.canPlay().
        // When it is false, neither search nor return is shown, and navigation appears only if the
        // settings allow it.
        if (state.canPlay) {
            ac_treasure_search_button?.visibility = View.VISIBLE
            ac_treasure_return_button?.visibility = View.GONE
            ac_treasure_navigate_button?.isVisible = false
        } else {
            ac_treasure_search_button?.visibility = View.GONE
            ac_treasure_return_button?.visibility = View.GONE
            ac_treasure_navigate_button?.isVisible = state.settings.canNavigate
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result with request code 9370 and RESULT_OK shows TreasureDialog for the current task;
        // any other result is ignored.
        if (requestCode == 9370 && resultCode == Activity.RESULT_OK) {
            openTreasureCollectedDialog()
        }
    }

    private fun openTreasureCollectedDialog() {
        TreasureDialog(vm.stateValue.treasureTask!!).show(supportFragmentManager, "")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_treasure_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Claiming is handed to the view model; any result reaches this screen only through
            // new state.
            R.id.claim_treasure_button -> {
                vm.claimTreasure()
                true
            }
            R.id.treasure_rules_info_button -> {
                // Opens the rules screen with the "treasure" key. Unknown items fall through to
                // the superclass.
                RulesActivity.open(this, "treasure")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Reports every throwable as not handled here.
     */
    override fun handleError(throwable: Throwable): Boolean = false
}
