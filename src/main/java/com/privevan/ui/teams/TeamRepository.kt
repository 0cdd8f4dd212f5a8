/*
 * Reads and writes teams through the DAOs, running database work on the io scheduler and
 * delivering results on the Android main thread. getTeamInfoLight joins a team row with its image
 * and users, and upsertTeam writes the image, users and team in one background action whose
 * subscription is kept in subs.
 */
package com.privevan.ui.teams

import com.privevan.App
import com.privevan.images.ImageDao
import com.privevan.ui.events.data.TeamInfoLight
import com.privevan.user.data.db.DbTeam
import com.privevan.user.data.db.UserDao
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class TeamRepository(
    private val teamDao: TeamDao,
    private val userDao: UserDao,
    private val imageDao: ImageDao,
) {


    /**
     * Holds each subscription started by upsertTeam.
     */
    val subs = CompositeDisposable()
    fun getTeam(id: Int): Single<DbTeam> {
        return teamDao.getById(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getTeamInfoLight(id: Int): Single<TeamInfoLight> {
         return teamDao.getById(id).map {
            SomeTeamData(dbTeam = it,
                users = listOf(),
                image = imageDao.getById(it.imageId)!!)
        }.map {
             // Users are filled in a second map step after the image lookup, and both steps run on
             // the io scheduler set below.
             it.copy(users = userDao.getByIds(it.dbTeam.userIds)!!)
         }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
            // Runs on the main thread; the first user becomes captain and the rest become members,
            // so users [7, 3, 9] give captain 7 and members [3, 9].
            TeamInfoLight(teamId = it.dbTeam.id, eventId = it.dbTeam.eventId, title = it.dbTeam.title,
                captain = it.users[0], members = it.users.drop(1), image = it.image)
        }
    }

    fun upsertTeam(teamInfoLight: TeamInfoLight) {
        subs.add(Completable.fromAction {
            // The image is inserted first because the team row stores the id returned here.
            val imageID = App.component().database().imageDao().insert(teamInfoLight.image)
            val newTeam = DbTeam(
                id = teamInfoLight.teamId,
                eventId = teamInfoLight.eventId,
                title = teamInfoLight.title,
                imageId = imageID.toInt(),
                userIds = teamInfoLight.members
                    .map { it.id }
                    .toMutableList().apply { add(0, teamInfoLight.captain.id) }
            )
            // Users are written before the team row that lists their ids.
            App.component().database().userDao().insert(teamInfoLight.players)
            teamDao.upsert(newTeam)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {

                },
                App::onError
            ))
    }

}
