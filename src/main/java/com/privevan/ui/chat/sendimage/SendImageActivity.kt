/*
 * Shows a chosen image with an optional caption and lets the user send it, for the one draft whose
 * id arrives as an intent extra. onCreate lays the window out under the status bar, pads the
 * toolbar from the window insets, hands the draft id to the view model and wires the input and
 * send controls. Edits and send requests go to the view model. State coming back is drawn by
 * applyState, and actions either finish the screen or show a toast. The settingText flag keeps
 * text pushed from state from echoing back as user input.
 */
package com.privevan.ui.chat.sendimage

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.common.KeyboardListener
import com.privevan.common.base.ListensForVmActions
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.setStatusBarColor
import com.privevan.common.extensions.toast
import com.privevan.ui.chat.sendimage.SendImageViewModel.Action
import com.privevan.ui.chat.sendimage.SendImageViewModel.State
import com.privevan.ui.chat.sendimage.di.DaggerSendImageComponent
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class SendImageActivity : BaseActivity<SendImageViewModel, State>(),
        HasComponent, ListensForVmActions, HasToolbar {

    companion object {
        @JvmStatic
        fun open(fragment: Fragment, requestCode: Int, draftId: Int) {
            Intent(fragment.context, SendImageActivity::class.java).run {
                putExtra(KEY_DRAFT_ID, draftId)
                fragment.startActivityForResult(this, requestCode)
            }
        }

        private const val KEY_DRAFT_ID = "KEY_DRAFT_ID"
    }

    @Inject override lateinit var vm: SendImageViewModel

    override fun injectDependencies() {
        DaggerSendImageComponent.builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .build().inject(this)
    }

    override val layoutRes = R.layout.activity_send_image

    override val toolbarId = R.id.toolbar

    override val subs = CompositeDisposable()

    /**
     * True only while updateForm calls setText, so the watcher does not send the view model the
     * text it just supplied.
     */
    private var settingText = false

    /**
     * The status bar height last added to the toolbar, kept so a later inset change replaces it
     * instead of stacking on it.
     */
    private var toolbarInsetTop = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout flags let content draw under the status bar, which is why the toolbar is
        // padded from the insets below.
        window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        super.onCreate(savedInstanceState)

        setStatusBarColor(R.color.black_20a)

        findViewById<ConstraintLayout>(R.id.root).setOnApplyWindowInsetsListener { _, insets ->
            insetToolbar(insets)

            // The insets are returned unconsumed, so other views still receive them.
            insets
        }

        // This must run before setupForm, which makes no check of its own, so the view model knows
        // its draft before any input reaches it.
        setDraftIdOrFail()

        setupForm()
    }

    override fun applyState(state: State) {
        updateImage(state.imageUri)

        updateForm(state)

        // When the keyboard is reported closed, the caption loses focus, so no cursor stays
        // visible in it.
        if (state.keyboardState == KeyboardListener.State.CLOSED) {
            findViewById<EditText>(R.id.input).clearFocus()
        }
    }

    override fun onAction(action: EmitsActions.Action) {
        when (action) {
            is Action.Finish -> {
                // When nothing was sent, no result is set, and the caller gets Android's default
                // RESULT_CANCELED.
                if (action.messageSent) {
                    setResult(Activity.RESULT_OK)
                }
                finish()
            }
            Action.NotifySendImageFailed -> toast(R.string.bad_image_try_another)
        }
    }

    override fun onBackPressed() {
        // Back does not close the screen directly. The screen closes only when onAction receives
        // Finish.
        vm.finish()
    }

    private fun updateImage(imageUri: Uri?) {
        if (imageUri == null) {
            findViewById<ImageView>(R.id.image_view).setImageDrawable(null)
        } else {
            GlideApp.with(this)
                .load(imageUri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(findViewById<ImageView>(R.id.image_view))
        }
    }

    private fun updateForm(state: State) {
        val sending = state.isSending

        findViewById<EditText>(R.id.input).isEnabled = !sending
        findViewById<ImageButton>(R.id.send_button).isEnabled = !sending
        // The progress bar takes the place of input while sending, because the caption and the
        // send button are disabled at that time.
        findViewById<ProgressBar>(R.id.sending_message).visibility =
                if (sending) View.VISIBLE else View.GONE

        // Text is replaced only when it differs; the watcher does not report the text set here.
        if (state.text != findViewById<EditText>(R.id.input).text.toString()) {
            settingText = true
            findViewById<EditText>(R.id.input).setText(state.text)
            settingText = false
        }
        // The caret moves to the end on every state update, including after text is replaced.
        findViewById<EditText>(R.id.input).setSelection(findViewById<EditText>(R.id.input).text.length)
    }

    private fun setDraftIdOrFail() {
        val draftId = intent.getIntExtra(KEY_DRAFT_ID, -1)
        // -1 is the fallback when the extra is missing, so opening this screen without a draft id
        // crashes at once.
        if (draftId == -1) {
            throw IllegalStateException("no draft id passed")
        }

        vm.setDraftId(draftId)
    }

    private fun setupForm() {
        findViewById<EditText>(R.id.input).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // do nothing
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence is reported as empty text.
                if (!settingText) vm.onTextInput(s?.toString() ?: "")
            }
        })

        // Only the keyboard's send action is consumed; any other action returns false and keeps
        // its default handling.
        findViewById<EditText>(R.id.input).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                vm.send()
                true
            } else {
                false
            }
        }

        findViewById<ImageButton>(R.id.send_button).setOnClickListener {
            vm.send()
        }
    }

    private fun insetToolbar(insets: WindowInsets) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        val statusBarHeight = insets.systemWindowInsetTop

        // For example, with a height of 168 and a first inset of 72, the height becomes 240. If
        // the inset later drops to 0, the height becomes 240 - 72 + 0 = 168 again.
        toolbar.layoutParams.height = toolbar.layoutParams.height - toolbarInsetTop + statusBarHeight
        toolbarInsetTop = statusBarHeight
        toolbar.setPadding(toolbar.paddingLeft, statusBarHeight, toolbar.paddingRight,
                toolbar.paddingBottom)
    }

    override fun handleError(throwable: Throwable): Boolean = false

    override val isToolbarTitleDisplayed = false
}
