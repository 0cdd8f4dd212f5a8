/*
 * Plays four game sounds through one SoundPool that allows two streams at a time. Each raw
 * resource is loaded as soon as the object is built, and the sample id that load returns is kept.
 * SoundPool loads in the background, so a sound played before its load finishes may not be heard.
 */
package com.privevan

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

/**
 * Short game sound effects, loaded once from the raw resources and played on demand.
 */
class GameSounds(context: Context) {
    private val soundPool = SoundPool.Builder()
        .setMaxStreams(2)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()

    private val gspotAppears = soundPool.load(context, R.raw.gspot_appears, 1)
    private val gspotFound = soundPool.load(context, R.raw.gspot_found, 1)
    private val diamondPicked = soundPool.load(context, R.raw.diamond_picked, 1)
    private val countDown = soundPool.load(context, R.raw.countdown, 1)

    fun playGspotAppears() = play(gspotAppears)

    fun playGspotFound() = play(gspotFound)

    fun playDiamondPicked() = play(diamondPicked)

    fun playCountDown() = play(countDown)

    private fun play(soundId: Int) {
        // Plays at full volume on both channels with priority 1, no loop (0) and normal rate (1f);
        // a third overlapping sound makes SoundPool stop one of the two playing streams.
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
    }
}
