/*
 * Renders a room-tabbed chat from ChatViewModel and sends user input back to it. Dagger injects
 * the view model in onCreate, and the views are wired in onViewCreated. While the fragment is
 * resumed, each emitted State redraws the tabs, the message list and the enabled state of the
 * buttons. Tab taps, scrolling to older messages, the latest read item and sending all call vm
 * methods, so the screen changes only through the next State. An image is sent across two activity
 * results: the picked image and the typed text become a draft, then SendImageActivity is opened
 * with the draft's id, and a successful result clears the input.
 */
package com.privevan.ui.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.tabs.TabLayout
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.common.HandlesBackPressed
import com.privevan.common.UploadView
import com.privevan.common.di.FragmentModule
import com.privevan.common.dp
import com.privevan.common.extensions.hideKeyboard
import com.privevan.common.recyclerview.OnLatestReadListener
import com.privevan.common.recyclerview.OnScrolledToEndListener
import com.privevan.main.MainViewModel
import com.privevan.ui.chat.data.Room
import com.privevan.ui.chat.di.DaggerChatComponent
import com.privevan.ui.chat.messagelist.Adapter
import com.privevan.ui.chat.messagelist.SlideUntilActionUseCase
import com.privevan.ui.chat.sendimage.SendImageActivity
import com.privevan.ui.image.ViewImageActivity
import com.privevan.ui.player.PlayerInfoActivity
import com.privevan.ui.tasks.groupie.data.Image
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The chat: one tab per room, the selected room's messages, and a form that sends text or, through
 * SendImageActivity, an image. In MainActivity it is the chat tab; SpeedingActivity shows it over
 * a speeding record, where there is no MainViewModel.
 */
class ChatFragment : Fragment(), Adapter.Callback, HandlesBackPressed {

    /**
     * Argument keys and activity request codes; the two request codes must differ, because
     * onActivityResult tells the two results apart only by code.
     */
    companion object {
        private const val ARG_IS_SPEEDING = "ARG_IS_SPEEDING"
        private const val ARG_SPEEDING_ID = "ARG_SPEEDING_ID"

        private const val REQUEST_PICK_IMAGE = 4301
        private const val REQUEST_SEND_IMAGE = 4302

        /**
         * ARG_SPEEDING_ID is put into the arguments only when speedingId is non-null, so without
         * it the bundle has no such key.
         */
        fun newInstance(isSpeeding: Boolean, speedingId: Int? = null) = ChatFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_IS_SPEEDING, isSpeeding)
                speedingId?.let { putInt(ARG_SPEEDING_ID, it) }
            }
        }
    }

    // Non-private: ChatFragment_MembersInjector writes both fields.
    @Inject
    lateinit var vm: ChatViewModel

    @Inject
    lateinit var rxPermissions: RxPermissions

    /**
     * Cleared on pause; the image request and draft live in subsOnDestroy, because the permission
     * dialog and the picker pause the fragment.
     */
    private val subs = CompositeDisposable()

    /**
     * Cleared only in onDestroy, so a picker or draft request started before a pause still
     * delivers its result afterwards.
     */
    private val subsOnDestroy = CompositeDisposable()

    /**
     * Falls back to false when there are no arguments, as with a plain ChatFragment() that skipped
     * newInstance.
     */
    private val isSpeeding by lazy { arguments?.getBoolean(ARG_IS_SPEEDING) ?: false }

    /**
     * Only in MainActivity; SpeedingActivity has no MainViewModel.
     */
    private var vmMain: MainViewModel? = null

    /**
     * The same instance both starts the pick in setupForm and parses the picked result in
     * onActivityResult.
     */
    private val uploadView = UploadView()

    /**
     * Built on first use in setupRecycler, once the fragment is attached. isSoloGame is read only
     * at that moment, so a later change to it does not reach the adapter.
     */
    private val adapter by lazy {
        Adapter(this, GlideApp.with(this), App.gameComponent().gameSettings().isSoloGame)
    }

    /**
     * The room ids the tabs were built for, so tabs are rebuilt only when the rooms change.
     */
    private var tabRoomIds: List<String> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, before onViewCreated and onResume use vm and the adapter.
        DaggerChatComponent.builder()
            .gameComponent(App.gameComponent())
            .fragmentModule(FragmentModule(this))
            .build()
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupRecycler runs before the tabs and the form exist, but it only looks up input_panel
        // through requireView(), which is already set when onViewCreated runs.
        setupRecycler(view.findViewById(R.id.recycler_view))
        setupRooms(view.findViewById(R.id.rooms))
        setupForm(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The activity is only reliably available from this callback on, so vmMain stays null
        // until then and in speeding mode.
        if (!isSpeeding) {
            // Activity-scoped, so this shares the instance of MainActivity and its other tabs.
            vmMain = ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // The subscription exists only between onResume and onPause, so a State emitted while the
        // fragment is paused is not drawn until the next resume re-subscribes.
        subs.add(vm.state.subscribe(::applyState, App::onError))
        // The top system inset becomes top padding on the root view. The status bar is set dark
        // and the unread flag is reset each time the chat becomes visible.
        vmMain?.let { vmMain ->
            subs.add(vmMain.getInsets().subscribe({ insets ->
                requireView().setPadding(0, insets.systemWindowInsetTop, 0, 0)
            }, App::onError))
            vmMain.setStatusBarColor(MainViewModel.StatusBar.DARK)
            vmMain.setHasUnreadMessages(false)
        }
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes the subscriptions but keeps the container usable, so the next onResume
        // can add to it again. After dispose(), anything added later would be disposed at once.
        subs.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        subsOnDestroy.clear()
    }

    /**
     * Selects the room, e.g. the one a chat push message names.
     */
    fun openRoom(roomId: String) {
        // Only the view model is told. The tab follows when updateRooms handles the next State.
        vm.selectRoom(roomId)
    }

    /**
     * Back first closes the keyboard of the message form.
     */
    override fun onBackPressed(): Boolean {
        // Returns false when there is no view or the input has no focus, leaving the back press to
        // the activity.
        val input = view?.findViewById<EditText>(R.id.input) ?: return false
        if (!input.hasFocus()) return false
        closeKeyboard()
        return true
    }

    private fun applyState(state: ChatViewModel.State) {
        // A State can arrive after the view is gone; it is then ignored.
        val view = view ?: return
        updateRooms(view.findViewById(R.id.rooms), state)
        // The whole message list is replaced on every State, not just the changed items.
        adapter.replaceAll(state.messages)
        adapter.setShowLoading(state.isLoadingOlder)
        view.findViewById<ImageButton>(R.id.send_button).isEnabled = !state.isSending
        // Picking an image is allowed only while some room is selected. Sending text is blocked
        // only while a send is in progress.
        view.findViewById<ImageButton>(R.id.image_button).isEnabled = state.selectedRoomId != null
    }

    private fun setupRecycler(recycler: RecyclerView) {
        // Items are sorted newest first; the reversed layout puts the newest at the bottom.
        recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
        recycler.adapter = adapter
        (recycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // In the reversed layout the older messages sit at the top, so reaching that end asks vm
        // for older ones.
        OnScrolledToEndListener(recycler, { vm.loadOlder() })
        // The newest item that has been seen is reported to vm as read.
        OnLatestReadListener(recycler) { item -> vm.onMessageRead(item.message) }
        setupSlideToCloseKeyboard(recycler)
    }

    /**
     * Dragging the messages down slides the form with the finger; once it has slid its own height
     * the keyboard closes and the form snaps back.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupSlideToCloseKeyboard(recycler: RecyclerView) {
        val inputPanel = requireView().findViewById<LinearLayout>(R.id.input_panel)
        // The slide starts at 0 with a limit of 48dp in pixels. The panel's translation always
        // follows currentPosition or the value that resetPosition returns.
        val slide = SlideUntilActionUseCase(0f, 48.dp().toFloat())
        // Captured by the listener, so each ACTION_MOVE measures only the distance moved since the
        // previous event.
        var lastY = 0f
        recycler.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> lastY = event.rawY
                MotionEvent.ACTION_MOVE -> {
                    // rawY is in screen coordinates, so moving the panel does not change it. For
                    // example, rawY 500 then 530 adds +30, which is a drag downward.
                    slide.updatePosition(event.rawY - lastY)
                    lastY = event.rawY
                    // When calculate() reaches 1, the keyboard closes and the panel snaps back in
                    // the same event, so the slide never goes past its end.
                    if (slide.calculate() >= 1f) {
                        closeKeyboard()
                        inputPanel.translationY = slide.resetPosition()
                    } else {
                        // Clamped at 0, so dragging upward never lifts the panel above its resting
                        // place.
                        inputPanel.translationY = slide.currentPosition.coerceAtLeast(0f)
                    }
                }
                // Lifting or cancelling the touch always resets the slide, so the panel is never
                // left offset.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> inputPanel.translationY = slide.resetPosition()
            }
            // The list still scrolls under the finger.
            false
        }
    }

    private fun setupRooms(tabs: TabLayout) {
        // Each tab's tag holds a room id. A tab without a String tag is ignored.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.tag as? String)?.let { vm.selectRoom(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    private fun updateRooms(tabs: TabLayout, state: ChatViewModel.State) {
        // The lists are compared in order, so the same rooms in a new order also rebuild the tabs.
        val roomIds = state.rooms.map { it.id }
        if (roomIds != tabRoomIds) {
            tabRoomIds = roomIds
            tabs.removeAllTabs()
            // Adding tabs selects the first one, which must not select a room before the state
            // below does.
            state.rooms.forEach { room -> tabs.addTab(tabs.newTab().setTag(room.id), false) }
        }
        // Titles and selection are refreshed on every State, whether or not the tabs were rebuilt.
        // A missing tab is skipped.
        state.rooms.forEachIndexed { index, room ->
            val tab = tabs.getTabAt(index) ?: return@forEachIndexed
            // The selected room never shows the dot. With rooms A (selected) and B unread, only
            // B's title gets " •".
            val unread = room.id != state.selectedRoomId && vm.hasUnread(room.id)
            tab.text = roomTitle(room) + if (unread) " •" else ""
            // select() fires onTabSelected, which calls vm.selectRoom. The isSelected check keeps
            // each State from sending the same selection back to vm.
            if (room.id == state.selectedRoomId && !tab.isSelected) tab.select()
        }
    }

    /**
     * Types other than these two are shown as their raw type string.
     */
    private fun roomTitle(room: Room): String = when (room.type) {
        "team" -> getString(R.string.my_team)
        "general" -> getString(R.string.general)
        else -> room.type
    }

    private fun setupForm(view: View) {
        val input = view.findViewById<EditText>(R.id.input)
        // The send button and the keyboard's send action both go through send().
        view.findViewById<ImageButton>(R.id.send_button).setOnClickListener { send(input) }
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send(input)
                true
            } else {
                false
            }
        }
        view.findViewById<ImageButton>(R.id.image_button).setOnClickListener {
            // The returned Disposable is kept until onDestroy; the pick comes back as
            // REQUEST_PICK_IMAGE.
            subsOnDestroy.add(uploadView.requestUpload(this, REQUEST_PICK_IMAGE, false))
        }
    }

    private fun send(input: EditText) {
        val text = input.text.toString()
        // Blank text is dropped. Other text is passed as typed, without trimming.
        if (text.isBlank()) return
        vm.sendMessage(text)
        // The input is cleared as soon as the text is handed to vm, before the result of the send
        // is known.
        input.setText("")
    }

    private fun closeKeyboard() {
        val input = requireView().findViewById<EditText>(R.id.input)
        // Clearing the focus as well makes the next back press fall through, because onBackPressed
        // checks hasFocus.
        hideKeyboard(input)
        input.clearFocus()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_PICK_IMAGE -> {
                // A null uri, for a cancelled or unreadable pick, ends handling here and no draft
                // is made.
                val (uri, _) = uploadView.processResult(requireContext(), resultCode, data)
                uri ?: return
                val input = requireView().findViewById<EditText>(R.id.input)
                // The typed text goes with the image into the draft, and SendImageActivity sends
                // both.
                subsOnDestroy.add(
                    vm.saveDraft(uri, input.text.toString().takeIf { it.isNotBlank() })
                        .subscribe({ draftId -> SendImageActivity.open(this, REQUEST_SEND_IMAGE, draftId) }, App::onError)
                )
            }
            // Only RESULT_OK clears the input; after a cancel the typed text stays for another
            // try.
            REQUEST_SEND_IMAGE -> if (resultCode == Activity.RESULT_OK) {
                requireView().findViewById<EditText>(R.id.input).setText("")
            }
        }
    }

    // Adapter.Callback

    override fun onContainerClicked() {
        // Tapping the message area closes the keyboard.
        closeKeyboard()
    }

    override fun onImageClicked(image: Image) {
        // Passes both the large and the medium image URL to the viewer.
        ViewImageActivity.open(requireContext(), image.large, image.medium)
    }

    override fun onUserClicked(userId: Int) {
        PlayerInfoActivity.open(this, userId, false)
    }
}
