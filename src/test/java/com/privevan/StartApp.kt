package com.privevan

import java.nio.file.Paths
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): the game-server stand-in with the sample data, then the manifest's launcher activity
 * under Robolectric through the real App; prints the screen that shows and its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = AppHost.startServer(Paths.get(System.getProperty("privevan.data", "../stubs/server/sample")))
        try {
            val launch = AppHost.app.packageManager.getLaunchIntentForPackage(AppHost.app.packageName)!!
            val screen = AppHost.follow(launch)
            println("Screen: ${screen.javaClass.name}")
            AppHost.visibleTexts(screen).forEach { println("  $it") }
        } finally {
            AppHost.stop(server)
        }
    }
}
