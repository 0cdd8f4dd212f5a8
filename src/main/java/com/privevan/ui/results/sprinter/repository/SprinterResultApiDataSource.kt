/*
 * Wraps the GetPacman request as an RxJava Single whose result must be used, as @CheckReturnValue
 * marks.
 */
package com.privevan.ui.results.sprinter.repository

import com.privevan.api.results.GetPacman
import com.privevan.api.results.struct.Pacman

import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

class SprinterResultApiDataSource {
    @CheckReturnValue
    fun getSprinterResult(): Single<Pacman> = GetPacman().toSingle()
}
