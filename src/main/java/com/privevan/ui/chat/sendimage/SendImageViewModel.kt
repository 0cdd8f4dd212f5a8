/*
 * Backs a screen that sends one chat image with optional text from a stored draft. setDraftId
 * loads the draft's room, image and text into state, and keyboard status is copied into state as
 * it changes. send posts the message, then discards the draft and emits Finish(true); finish
 * discards the draft without sending and emits Finish(false). setDraftId must run first, because
 * send and finish unwrap draft fields with !!.
 */
package com.privevan.ui.chat.sendimage

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.common.KeyboardListener
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.ui.chat.data.ChatRepository
import com.privevan.upload.data.api.UploadApi
import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject

class SendImageViewModel(
  private val chat: ChatRepository,
  keyboard: KeyboardListener
) : BaseViewModel<SendImageViewModel.State>(State()),
  EmitsActions<SendImageViewModel.Action> {

  override val actionsSubject: PublishSubject<EmitsActions.Action> = PublishSubject.create()

  init {
    subs.add(
      keyboard
        .status()
        .subscribe { x ->
          setState(state_.copy(keyboardState = x))
        }
    )
  }

  fun setDraftId(draftId: Int) {
    setState(state_.copy(draftId = draftId))
    subs.add(
      chat.getDraft(draftId)
        .subscribe({ draft ->
          setState(
            state_.copy(
              roomId = draft.roomId,
              imageUri = draft.imageUri,
              text = draft.text
            )
          )
        }, ::onError)
    )
  }

  fun onTextInput(text: String) {
    setState(state_.copy(text = text))
  }

  fun send() {
    // Blocks a second send while one is in flight; the flag is reset only on error, since success
    // ends the screen.
    if (!state_.isSending) {
      setState(state_.copy(isSending = true))
      subs.add(
        chat
          .sendMessage(state_.roomId!!, state_.text, state_.imageUri!!)
          .andThen(Completable.defer { chat.discardDraft(state_.draftId!!) })
          .subscribe({
            emit(Action.Finish(true))
          }, { e ->
            setState(state_.copy(isSending = false))
            onError(e)
          })
      )
    }
  }

  fun finish() {
    // Disposes any pending draft load or send before discarding, so they cannot update state
    // afterwards.
    subs.clear()
    subs.add(
      chat
        .discardDraft(state_.draftId!!)
        .doFinally {
          emit(Action.Finish(false))
        }
        .subscribe({ }, ::onError)
    )
  }

  class Factory(
    private val chat: ChatRepository,
    private val keyboard: KeyboardListener
  ) : ViewModelProvider.NewInstanceFactory() {

    override fun <T: ViewModel> create(modelClass: Class<T>): T =
      SendImageViewModel(chat, keyboard) as T
  }

  sealed class Action: EmitsActions.Action() {

    object NotifySendImageFailed: Action()

    data class Finish(val messageSent: Boolean): Action()
  }

  /**
   * Returns true for upload failures, after showing a failure notice and closing the screen; any
   * other error returns false.
   */
  override fun handleError(throwable: Throwable): Boolean =
    when(throwable) {
      is UploadApi.UploadException -> {
        emit(Action.NotifySendImageFailed)
        emit(Action.Finish(false))
        true
      }
      else -> false
    }

  data class State(
    val draftId: Int? = -1,
    val isSending: Boolean = false,
    val roomId: String? = null,
    val imageUri: Uri? = null,
    val text: String? = null,
    val keyboardState: KeyboardListener.State = KeyboardListener.State.CLOSED
  ): BaseViewModel.BaseState()
}
