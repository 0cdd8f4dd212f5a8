/*
 * Builds a CheckAppVersion request carrying this build's VERSION_NAME and exposes it as a Single
 * of AppVersion, which the caller must subscribe to or the request is not made.
 */
package com.privevan.updates

import com.privevan.BuildConfig
import com.privevan.api.privevan.CheckAppVersion
import com.privevan.api.privevan.struct.AppVersion

import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

class UpdatesApiDataSource {
    @CheckReturnValue
    fun checkVersion(): Single<AppVersion> = CheckAppVersion().apply { version = BuildConfig.VERSION_NAME }.toSingle()
}
