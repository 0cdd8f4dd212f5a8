/*
 * Plays a livestream's YouTube video full screen in landscape. open serialises the Livestream into
 * a JSON string extra, and onCreate parses it back, finishing at once if the extra is missing or
 * blank. Once the layout is set, the player view follows the activity lifecycle and loads the
 * video when its player reports ready. onPause and onResume flip the requested orientation on
 * newer Android versions.
 */
package com.privevan.ui.results.stream

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.privevan.R
import com.privevan.api.events.struct.Livestream

import org.json.JSONException
import org.json.JSONObject

class StreamActivity : AppCompatActivity() {

    private lateinit var livestream: Livestream
    private lateinit var youTubePlayer: YouTubePlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getStringExtra returns null when the key is absent; isNullOrBlank treats that like a
        // blank string and closes the screen without setting livestream.
        intent.getStringExtra(LIVE_STREAM_JSON_STRING).let {
            if (it.isNullOrBlank()) finish()
            else {
                // JSONObject throws JSONException on malformed text, and nothing here catches it.
                livestream = Livestream(JSONObject(it))

                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

                setContentView(R.layout.activity_stream)

                setVideoPlayBack()
            }
        }
    }

    private fun setVideoPlayBack() {
        lifecycle.addObserver(findViewById<YouTubePlayerView>(R.id.stream))

        findViewById<YouTubePlayerView>(R.id.stream).addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            // Called by the player once it can play; the video starts at 0 seconds and the player
            // is kept in youTubePlayer.
            override fun onReady(youTubePlayer: YouTubePlayer) {
                this@StreamActivity.youTubePlayer = youTubePlayer
                val id = livestream.youtubeId
                youTubePlayer.loadVideo(id, 0f)
            }
        })

        findViewById<YouTubePlayerView>(R.id.stream).enterFullScreen()
    }

    override fun onPause() {
        super.onPause()
        // On API 27 and above, leaving the screen requests portrait and returning requests
        // landscape again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    override fun onResume() {
        super.onResume()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    companion object {
        const val LIVE_STREAM_JSON_STRING = "LIVE_STREAM_JSON_STRING"

        @Throws(JSONException::class)
        fun open(context: Context, livestream: Livestream) = context.startActivity(
                Intent(context, StreamActivity::class.java).apply {
                    putExtra(LIVE_STREAM_JSON_STRING, livestream.toJSON().toString())
                }
        )
    }
}
