/*
 * Context helpers that restart the app's task, show toasts, and launch other apps through implicit
 * intents for video, maps, Street View, browser, YouTube, email and the Play Store. Street View,
 * YouTube and the Play Store try an app-specific URI first and fall back to an https URL on
 * ActivityNotFoundException. openVideo, navigateTo and openDefault let that exception reach the
 * caller, while openEmail and openBrowser start nothing when no handler exists.
 */
package com.privevan.common.extensions

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.StringRes
import com.privevan.R
import com.privevan.map.data.TaskPin

// Create new task for application and start activity
fun Context.startActivityAsTop(klass: Class<*>) {
    startActivityAsTop(Intent(this, klass))
}

// Create new task for application and start activity
fun Context.startActivityAsTop(intent: Intent) {
    // Assigning flags replaces any the caller set. CLEAR_TASK only takes effect together with
    // NEW_TASK, and it empties the task so that Back does not return to earlier screens.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
}

fun Context.openVideo(url: String) {
    val uri = Uri.parse(url)
    startActivity(Intent(Intent.ACTION_VIEW, uri).apply {
        val mimeType = "video/*"
        setDataAndType(uri, mimeType)
    })
}

fun Context.navigateTo(latitude: Float, longitude: Float) {
    // Float's toString is used, so 52.1,4.3 gives geo:52.1,4.3?q=52.1,4.3, but values below 0.001
    // print in exponent form, such as 1.0E-4.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude")))
}

fun Context.navigateTo(pin: TaskPin) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:${pin.latitude},${pin.longitude}?q=${pin.latitude},${pin.longitude}")))
}

fun Context.openStreetView(latitude: Double, longitude: Double) {
    try {
        startActivity(Intent("android.intent.action.VIEW",
            Uri.parse("google.streetview:cbll=$latitude,$longitude")
        ))
    } catch (e: ActivityNotFoundException) {
        // The fallback toasts first, then opens the web panorama. That startActivity can still
        // throw if nothing handles https.
        toast(R.string.google_maps_not_installed_alert_title, Toast.LENGTH_LONG)
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://google.com/maps/@?api=1&map_action=pano&viewpoint=$latitude,$longitude")
            )
        )
    }
}

fun Context.openDefault(url: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    startActivity(intent)
}

fun Context.openBrowser(url: String) {
    val uri = Uri.parse(url)
    openBrowser(uri)
}

fun Context.openBrowser(uri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // Picks the first handler from another package, so this app never opens its own link. If no
    // such handler exists, nothing starts.
    val activities = packageManager.queryIntentActivities(intent, 0)
    for (info in activities) {
        if (info == null) continue
        if (info.activityInfo.packageName != applicationInfo.packageName) {
            // Setting the component makes the intent explicit to the chosen activity.
            intent.component = ComponentName(
                info.activityInfo.packageName,
                info.activityInfo.name
            )
            startActivity(intent)
            break
        }
    }
}

fun Context.openYoutube(videoId: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$videoId")))
    } catch (ex: ActivityNotFoundException) {
        // Used when no app handles the vnd.youtube scheme. It can still throw if nothing handles
        // https.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://youtube.com/watch?v=$videoId")
            )
        )
    }
}

fun Context.openEmail(email: String, subject: String? = null, message: String? = null) {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:$email")
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, message)
    }

    // Checking resolveActivity avoids ActivityNotFoundException. With no mail app installed, the
    // call does nothing.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

/**
 * Defaults to this app's own store listing.
 */
fun Context.openPlayStore(packageName: String = this.packageName) {
    try {
        startActivity(Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$packageName")
        ))
    } catch (ex: ActivityNotFoundException) {
        startActivity(Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        ))
    }
}

fun Context.toast(@StringRes stringRes: Int, duration: Int = Toast.LENGTH_SHORT) {
    // Toast.makeText needs a thread with a Looper, normally the main thread.
    Toast.makeText(this, stringRes, duration).show()
}

fun Context.toast(text: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, text, duration).show()
}
