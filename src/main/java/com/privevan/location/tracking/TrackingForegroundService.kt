/*
 * Runs location tracking as a foreground service that keeps its notification up while the process
 * lives. Creation shows the notification first, then injects the uploader and check-in manager
 * from a component built on the app's game component, and starts both at HIGH frequency. The
 * notification's stop action sends ACTION_STOP back to this service, which releases both
 * collaborators and kills the whole process.
 */
package com.privevan.location.tracking

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Process
import androidx.core.app.NotificationCompat
import com.privevan.App
import com.privevan.R
import com.privevan.location.tracking.di.DaggerTrackingComponent
import com.privevan.location.tracking.di.TrackingComponent
import com.privevan.ui.splash.SplashActivity
import javax.inject.Inject

/**
 * Interacts with location data source in foreground. Periodically pushes locations to server and subscribes to locations
 */
class TrackingForegroundService : Service() {

    @Inject lateinit var checkInManager: CheckInManager
    @Inject lateinit var locationUploader: LocationUploader
    /**
     * Built when the service object is constructed, so App.gameComponent() must already be usable
     * then.
     */
    private val component : TrackingComponent = DaggerTrackingComponent.builder().gameComponent(App.gameComponent()).build()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        startForeground(NOTIFICATION_ID, buildNotification())

        component.inject(this)
        // With HIGH, the uploader queries the DAO every second and uploads each non-empty batch
        // with IMMEDIATELY priority.
        locationUploader.setFrequency(Frequency.HIGH)
        checkInManager.resubscribeToLocations(Frequency.HIGH)
    }

    override fun onStart(intent: Intent?, startId: Int) {
        // On a null intent the safe call yields null, the comparison fails and nothing happens.
        if (ACTION_STOP == intent?.action) {
            stopForeground(true)
            stopSelf()
            // Called directly so both subscriptions are cleared before killProcess ends the
            // process.
            onDestroy()
            Process.killProcess(Process.myPid())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        checkInManager.onDestroy()
        locationUploader.onDestroy()
        stopForeground(true)
    }

    private fun buildNotification(): Notification {
        // Targets this same service class, so tapping the stop action arrives in onStart with
        // ACTION_STOP.
        val stopServiceIntent = Intent(this, javaClass).apply {
            action = ACTION_STOP
        }

        val stopPendingIntent = PendingIntent.getService(this, 0, stopServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationBuilder = NotificationCompat.Builder(this, "service")
                .setOngoing(true)
                .setContentTitle(getString(R.string.tracking_notification_title))
                .setContentText(getString(R.string.tracking_notification_description))
                .setTicker(getString(R.string.tracking_notification_title))
                .setSmallIcon(R.drawable.ic_statusbar_notification)
                .addAction(android.R.drawable.ic_media_pause, getString(R.string.tracking_notification_stop), stopPendingIntent)

        val notificationIntent = Intent(this, SplashActivity::class.java).apply {
            // These flags reuse an existing SplashActivity at the top of the task rather than
            // stacking a new copy.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        return notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)).build()
    }

    companion object {
        private const val NOTIFICATION_ID = 1
        private const val ACTION_STOP = "ACTION_STOP"
    }
}
