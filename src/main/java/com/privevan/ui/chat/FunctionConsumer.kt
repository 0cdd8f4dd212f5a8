/*
 * Adapts a Kotlin lambda to an RxJava Consumer, passing each item through unchanged.
 */
package com.privevan.ui.chat

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: (Any) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        function(t)
    }
}
