/*
 * Shared RxJava Action instance whose run method performs no work.
 */
package com.privevan.map

import io.reactivex.functions.Action

object SetGivenUpAction : Action {
    override fun run() {
        return
    }
}
