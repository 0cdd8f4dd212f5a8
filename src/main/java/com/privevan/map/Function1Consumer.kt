/*
 * Wraps a lambda as an RxJava Consumer, ignoring its return value.
 */
package com.privevan.map

import io.reactivex.functions.Consumer

class Function1Consumer(private val function: (Any?) -> Any) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }
}
