/*
 * Wraps the pacman game requests in RxJava Singles: each method builds a request object, sets its
 * fields and a UserSelect inside apply, then turns it into a Single with toSingle. Game lists and
 * visited locations are mapped into the Room-side SprinterTask and SprinterDot types, while start
 * and end return the API Game as it is.
 */
package com.privevan.data.api

import com.privevan.api.pacman.EndGame
import com.privevan.api.pacman.GetGames
import com.privevan.api.pacman.StartGame
import com.privevan.api.pacman.VisitLocation
import com.privevan.api.pacman.struct.Game
import com.privevan.api.users.select.UserSelect
import com.privevan.data.db.SprinterDot
import com.privevan.data.db.SprinterTask
import com.privevan.data.db.toSprinterDot
import com.privevan.data.db.toSprinterTask

import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

class SprinterApiDataSource {
    @CheckReturnValue
    fun getPacmanGames()
            : Single<List<SprinterTask>> {
        return GetGames().apply {
            addSelect(UserSelect().all())
        }.toSingle().map { r ->
            r.games.map { g -> g.toSprinterTask() }
        }
    }

    @CheckReturnValue
    fun startGame(id: Int): Single<Game> {
        return StartGame().apply {
            gameId = id
            addSelect(UserSelect().all())
        }.toSingle()
    }

    @CheckReturnValue
    fun visitDot(gameId: Int, dotId: Int, timestampSeconds: Int): Single<SprinterDot> {
        return VisitLocation().apply {
            this.gameId = gameId
            this.locationId = dotId
            this.ts = timestampSeconds
            // Only the id, name and surname of users are selected here, while the other requests
            // select every user field.
            addSelect(UserSelect().id().name().surname())
        }.toSingle().map {it.toSprinterDot(gameId) }
    }

    @CheckReturnValue
    fun endGame(): Single<Game> {
        return EndGame().apply {
            addSelect(UserSelect().all())
        }.toSingle()
    }
}
