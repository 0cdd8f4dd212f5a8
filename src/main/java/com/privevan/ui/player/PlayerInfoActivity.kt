/*
 * Shows one player's profile in an activity that a fragment starts for a result. open() returns
 * early when the device is offline; otherwise it puts the player id and the chat flag into the
 * intent and starts this activity with a request code. onCreate passes the id to the view model,
 * and each state it publishes comes back through applyState, which fills in the avatar, the
 * counters and the registration date. The chat button sets result 1 before finishing, and the
 * caller passes its onActivityResult codes to shouldOpenChat.
 */
package com.privevan.ui.player

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.privevan.App
import com.privevan.R
import com.privevan.common.Dates
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.getIntExtraFromIntent
import com.privevan.ui.player.di.DaggerPlayerInfoComponent

import io.reactivex.disposables.CompositeDisposable

import java.text.NumberFormat

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_player_info.*

class PlayerInfoActivity : BaseActivity<PlayerInfoViewModel, PlayerInfoViewModel.State>(), HasComponent {

    // Assigned by the component built in injectDependencies; being lateinit, reading it before
    // then throws.
    @Inject
    override lateinit var vm: PlayerInfoViewModel

    override val layoutRes: Int
        get() = R.layout.activity_player_info

    override val subs = CompositeDisposable()

    // Read lazily because the intent is not available while the activity is being constructed. Its getter is named
    // apart from Context's hidden getUserId(), which the host's android.jar keeps.
    @get:JvmName("getPlayerId")
    private val userId by lazy { getIntExtraFromIntent(EXTRA_PLAYER_ID) }
    // Defaults to false when the extra is absent, which keeps the chat button hidden even for
    // admins.
    private val isChatReachable by lazy { intent.getBooleanExtra(EXTRA_IS_CHAT_REACHABLE, false) }

    // Builds the activity component from the application component plus an ActivityModule bound to
    // this activity, then injects vm.
    override fun injectDependencies() {
        DaggerPlayerInfoComponent.builder()
                .applicationComponent(App.component())
                .activityModule(ActivityModule(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        close_button.setOnClickListener { finish() }
        // Loading is asynchronous, so the views keep their layout defaults until the first
        // applyState with a user.
        vm.initialize(userId)

        // Tapping the root view closes the screen too, the same as the close button.
        activity_parent_id.setOnClickListener { finish() }

        open_chat_button.setOnClickListener {
            // Result code 1 tells the caller to open the chat
            setResult(1)
            finish()
        }
    }

    // Allows at most one fraction digit and drops it when zero, so 2.0 prints "2" and 2.54 prints
    // "2.5"; the separators follow the default locale.
    private val distanceFormat = NumberFormat.getInstance().apply {
        maximumFractionDigits = 1
        minimumFractionDigits = 0
    }

    override fun applyState(state: PlayerInfoViewModel.State) {
        // The initial State has no user, so nothing is drawn until loading succeeds.
        state.user?.let { user ->
            player_username_tv.text = user.name
            val cornerRadius: Int = resources.getDimensionPixelSize(R.dimen.player_avatar_radius)
            Glide.with(this)
                    .load(user.image.medium)
                    .transform(RoundedCorners(cornerRadius))
                    .into(avatar_iv)

            if (user.isAdmin) {
                info_task_number_tv.text = "∞"
                // Quantity 0 selects the plural form shown beside the infinity sign.
                info_task_text_tv.text = resources.getQuantityString(R.plurals.tasks, 0)
                info_game_number_tv.text = "∞"
                info_game_text_tv.text = resources.getQuantityString(R.plurals.games, 0)
                info_km_number_tv.text = "∞"
                info_km_text_tv.text = resources.getQuantityString(R.plurals.kilometers, 0)
                val registrationDate = getString(R.string.user_profile_admin_registration_date_string)
                player_description_tv.text = getString(R.string.user_profile_registration_date_label, registrationDate)
                open_chat_button.visibility = if (isChatReachable) View.VISIBLE else View.GONE
            } else {
                // Without stats the three counters keep their previous text, but the registration
                // date is still set.
                user.stats?.let { stats ->
                    info_task_number_tv.text = stats.completedTasks.toInt().toString()
                    info_task_text_tv.text = resources.getQuantityString(R.plurals.tasks, stats.completedTasks.toInt())
                    info_game_number_tv.text = stats.games.toInt().toString()
                    info_game_text_tv.text = resources.getQuantityString(R.plurals.games, stats.games.toInt())
                    // The raw distance is truncated to Int and divided by 1000: 2500 gives 2.5 and
                    // prints "2.5", 250000 gives 250 and prints "250", and 1500000 gives 1500,
                    // which is divided again and prints "1.5k".
                    val distance = (stats.distance.toInt()) / 1000f
                    val distanceString = when {
                        distance < 100 -> distanceFormat.format(distance)
                        distance < 1000f -> distance.toInt().toString()
                        else -> "${distanceFormat.format(distance / 1000f)}k"
                    }
                    info_km_number_tv.text = distanceString
                    // The plural is chosen from the whole part, so 2.5 uses quantity 2.
                    info_km_text_tv.text = resources.getQuantityString(R.plurals.kilometers, distance.toInt())
                }
                val registrationDate = Dates.formatDateTime(resources, user.registrationDate, "d MMM yyyy")
                player_description_tv.text = getString(R.string.user_profile_registration_date_label, registrationDate)
                open_chat_button.visibility = View.GONE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The fade runs only when the activity is really leaving, not on a plain pause such as
        // another screen covering it.
        if (isFinishing) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun handleError(throwable: Throwable): Boolean = false

    companion object {
        private const val EXTRA_PLAYER_ID = "EXTRA_PLAYER_ID"
        private const val EXTRA_IS_CHAT_REACHABLE = "EXTRA_IS_CHAT_REACHABLE"

        fun open(fragment: Fragment, userId: Int, isChatReachable: Boolean) {
            // When offline, nothing starts and the caller gets no signal.
            if (!App.component().networkStatus().isOnlineNow()) return
            // The request code 8273 passed here must match the value that shouldOpenChat compares
            // against.
            fragment.startActivityForResult(
                Intent(fragment.requireContext(), PlayerInfoActivity::class.java).apply {
                    putExtra(EXTRA_PLAYER_ID, userId)
                    putExtra(EXTRA_IS_CHAT_REACHABLE, isChatReachable)
                },
                8273
            )
        }

        /**
         * Back or any other exit leaves the result at cancelled (0), so only the chat button makes
         * this true.
         */
        fun shouldOpenChat(requestCode: Int, resultCode: Int): Boolean =
                requestCode == 8273 &&
                        resultCode == 1
    }

}
