/*
 * An RxJava error Consumer that passes every Throwable to App.onError.
 */
package com.privevan.ui.chat

import com.privevan.App
import io.reactivex.functions.Consumer

internal object LogErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        App.onError(e)
    }
}
