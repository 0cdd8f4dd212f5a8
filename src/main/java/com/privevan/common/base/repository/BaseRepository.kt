/*
 * Registers lifecycle-aware repositories with their app lifecycle when init runs.
 */
package com.privevan.common.base.repository

import androidx.annotation.CallSuper

interface BaseRepository {

    @CallSuper
    fun init() {
        if (this is LifecycleRepository) {
            appLifecycle.addObserver(this)
        }
    }

}
