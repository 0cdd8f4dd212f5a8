/*
 * Shows one task image full screen and lets the player submit it as the answer for a task. On
 * creation it reads the task and image ids that open put into the intent and hands them to the
 * view model, which loads the image and the game data; applyState then redraws the screen from a
 * State. The large image loads with a progress pie, and on failure the medium image, then the
 * small image, then a placeholder are tried instead. Confirming submits the answer and closes the
 * screen unless the game is virtual; once an answer is submitted, the close button leads back to
 * the map.
 */
package com.privevan.ui.tasks.pindetails.imagedetail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.github.piasy.biv.indicator.progresspie.ProgressPieIndicator
import com.github.piasy.biv.loader.ImageLoader
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.getIntExtraFromIntent
import com.privevan.common.extensions.setStatusBarColor
import com.privevan.main.MainActivity
import com.privevan.ui.events.data.isVirtual
import com.privevan.ui.tasks.pindetails.data.TaskImage
import com.privevan.ui.tasks.pindetails.setDifficultyInfo

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_matchmaker_image.*

import java.io.File

import javax.inject.Inject

class MatchMakerImageActivity : BaseActivity<MatchMakerImageViewModel, MatchMakerImageViewModel.State>(),
    HasComponent {

    /**
     * Filled by Dagger in injectDependencies; the component gets the instance from
     * MatchMakerImageModule.
     */
    @Inject override lateinit var vm: MatchMakerImageViewModel

    override val layoutRes = R.layout.activity_matchmaker_image

    override val subs = CompositeDisposable()
    /**
     * Last URI handed to the image view, so showImage can skip reloading when the same image comes
     * back in a later state.
     */
    var imageUri: String? = null

    companion object {
        /**
         * Starts this screen for a result under REQUEST_CODE_CHOOSE_ANSWER; nothing in this class
         * calls setResult.
         */
        fun open(activity: Activity, taskId: Int, imageId: Int) {
            val intent = Intent(activity, MatchMakerImageActivity::class.java)
            intent.putExtra(EXTRA_TASK_ID, taskId)
            intent.putExtra(EXTRA_IMAGE_ID, imageId)
            activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_ANSWER)
        }

        private const val EXTRA_TASK_ID = "EXTRA_TASK_ID"
        private const val EXTRA_IMAGE_ID = "EXTRA_IMAGE_ID"
        private const val REQUEST_CODE_CHOOSE_ANSWER = 1234
    }

    override fun injectDependencies() {
        DaggerMatchMakerImageComponent.builder()
                .gameComponent(App.gameComponent())
                .activityModule(ActivityModule(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the content is laid out under the status bar, which is then
        // made transparent.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        super.onCreate(savedInstanceState)

        setStatusBarColor(R.color.transparent)

        // Both lazy values are read right away by the next call, so each extra is read once, here.
        val pinId: Int by lazy { getIntExtraFromIntent(EXTRA_TASK_ID) }
        val imageId: Int by lazy { getIntExtraFromIntent(EXTRA_IMAGE_ID) }
        vm.setTaskAndImage(pinId, imageId)

        close_button.setOnClickListener {
            // After an answer is submitted, this opens MainActivity instead of going back.
            if (vm.stateValue.answerSubmitted) MainActivity.open(this@MatchMakerImageActivity)
            else onBackPressed()
        }

        confirm_button.setOnClickListener {
            vm.onSubmitAnswerClicked()
            // In a virtual game the screen stays open after submitting, so the submitted overlay
            // can show; otherwise it finishes at once.
            if (!App.gameComponent().gameSettings().isVirtual) {
                finish()
            }
        }
    }

    override fun applyState(state: MatchMakerImageViewModel.State) {
        val gameData = state.gameData
        val task = gameData?.pin
        // Until game data with a pin arrives, nothing is drawn, even if the image is already
        // loaded.
        if (task != null) {
            showImage(state.image)
            setDifficultyInfo(task, difficulty_info_tv)
            if (state.answerSubmitted) {
                close_button.setText(R.string.back_to_map_button_title)
            } else {
                close_button.setText(R.string.back)
            }
            // The confirm button appears only when the pin's canPlay was true at load time.
            confirm_button.visibility = if (state.canAnswer) View.VISIBLE else View.GONE
            overlay.visibility = if (state.answerSubmitted) View.VISIBLE else View.GONE
            answer_submitted_title.visibility = if (state.answerSubmitted) View.VISIBLE else View.GONE
            answer_submitted_subtitle.visibility = if (state.answerSubmitted) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns false for every error, leaving it unhandled at this level.
     */
    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    private fun showImage(image: TaskImage?) {
        // The large variant is the main image; medium and small serve only as thumbnail and
        // fallbacks.
        showImage(image, image?.large)
    }

    private fun showImage(image: TaskImage?, uri: String?) {
        // A null image is ignored, and a repeated URI is not reloaded: when game data arrives
        // after the image, this is called again with the same large URI and returns without doing
        // anything.
        if (image != null && uri != imageUri) {
            imageUri = uri
            image_view.setInitScaleType(1)
            // The small image is shown as a thumbnail while the large one loads.
            image_view.showImage(Uri.parse(image.small), Uri.parse(uri))
            image_view.setProgressIndicator(ProgressPieIndicator())
            image_view.setImageLoaderCallback(object : ImageLoader.Callback {
                // Hides the failure marker that a previous failed load may have shown.
                override fun onSuccess(image: File?) {
                    fail_load.visibility = View.INVISIBLE
                }

                // Large image failed: fall back to the medium, then small image, then a placeholder
                override fun onFail(error: Exception?) {
                    fail_load.visibility = View.VISIBLE
                    GlideApp.with(applicationContext)
                            .load(image.medium)
                            .error(
                                    GlideApp.with(applicationContext)
                                            .load(image.small)
                                            .error(getDrawable(R.drawable.bg_onboarding_wallpaper))
                            )
                            .into(image_view_fallback).waitForLayout()
                }

                // The remaining loader callbacks need no handling here.
                override fun onCacheHit(imageType: Int, image: File?) {
                }

                override fun onCacheMiss(imageType: Int, image: File?) {
                }

                override fun onStart() {
                }

                override fun onProgress(progress: Int) {
                }

                override fun onFinish() {
                }
            })
        }
    }
}
