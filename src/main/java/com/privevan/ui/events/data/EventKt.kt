/*
 * Maps API event and team structures into UI models. toEvent derives the game type from the
 * settings flags and normalizes codes. It converts images, ticket and recommending teams, passing
 * the event id to each team through toLight.
 */
@file:JvmName("EventKt")

package com.privevan.ui.events.data

import com.privevan.api.events.struct.Settings
import com.privevan.ui.events.payment.domain.toTicket
import com.privevan.ui.tasks.groupie.data.toImage
import com.privevan.user.data.toUser
import java.util.Locale

val Settings.isVirtual: Boolean get() = transportType == "virtual"

/**
 * Without this name, the property getter and this function would both compile to isVirtual on the
 * JVM.
 */
@JvmName("isVirtualSetting")
fun Settings.isVirtual(): Boolean = isVirtual

fun com.privevan.api.events.struct.Event.toEvent(): Event {
    val s = settings
    // Race is checked first. Hot-cold alone gives GSPOT and pacman alone gives SPRINTER. Any other
    // mix, such as pacman plus questions, gives EXPLORE_LIMITED.
    val type = when {
        s.isRace -> EVENT_TYPE.RACE
        !s.hasPacman &&
                s.hasHotCold && !s.hasCoder && !s.hasBrainTeaser &&
                !s.hasCrazyWolves && !s.hasDetective && !s.hasPhotoMatching &&
                !s.hasQuestions && !s.hasTreasure -> EVENT_TYPE.GSPOT_UNLIMITED
        s.hasPacman && !s.hasHotCold && !s.hasCoder && !s.hasBrainTeaser &&
                !s.hasCrazyWolves && !s.hasDetective && !s.hasPhotoMatching &&
                !s.hasQuestions && !s.hasTreasure -> EVENT_TYPE.SPRINTER_UNLIMITED

        else -> EVENT_TYPE.EXPLORE_LIMITED
    }
    val eID = id
    // Locale.ENGLISH keeps case conversion independent of the device locale, for example Turkish
    // dotted i.
    return Event(
        eID,
        country.toUpperCase(Locale.ENGLISH),
        languages.map { it.toLowerCase(Locale.ENGLISH) },
        title,
        description,
        startTime,
        endTime
        , finishTime, image?.toImage(), gallery.map { it.toImage() },
        minPlayers
        , maxPlayers,
        IntroData(
            settings.visualizationType,
            animation,
            startImage,
            startVideo
        ),
        Region(
            region,
            regionImage?.toImage(),
            settings.regionCenter
        ),
        seoTitle,
        settings,
        ticket.toTicket(settings.onlyWithCode, settings.ticketPerPerson),
        showResults,
        recommendedBy.map { it.toLight(eID) },
        type
    )
}

fun com.privevan.api.teams.struct.Team.toLight(eventId: Int) = TeamInfoLight(
    id,
    eventId,
    title,
    captain.toUser(),
    users.map { it.toUser() },
    image.toImage()
)
