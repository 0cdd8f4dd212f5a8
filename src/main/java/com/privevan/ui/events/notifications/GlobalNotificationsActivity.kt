/*
 * Shows the global notifications screen under a toolbar and decides where Back leads. The toolbar
 * home button and system Back both go through onBackPressed, which asks the ActivityManager
 * whether the app task was rooted at EventsActivity. If it was not, it opens EventsActivity before
 * finishing.
 */
package com.privevan.ui.events.notifications

import android.app.ActivityManager
import android.os.Bundle
import android.view.MenuItem

import com.braintreepayments.api.R
import com.privevan.common.base.activity.BaseLocalizedActivity
import com.privevan.common.base.activity.HasToolbar
import com.privevan.ui.events.EventsActivity

class GlobalNotificationsActivity : BaseLocalizedActivity(), HasToolbar {

    /**
     * The toolbar view id comes from the Braintree library's R class, while the layout uses the
     * app's own R.
     */
    override val toolbarId = R.id.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.privevan.R.layout.activity_global_notifications)
        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Sends the toolbar Up arrow into the same back logic as the system Back button.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        if (wasOpenedFromMainMenu()) {
            // do nothing, back button will take us to main menu
        } else {
            // something else was opened in between, so we need to come back to EventsActivity
            EventsActivity.open(this)
        }
        super.onBackPressed()
    }

    /**
     * The return sits inside the loop, so only the first task in appTasks is checked; an empty
     * task list gives false.
     */
    private fun wasOpenedFromMainMenu(): Boolean {
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val tasks = am.appTasks
        for (task in tasks) {
            val info = task.taskInfo
            val origin = info.baseActivity
            return origin?.className == EventsActivity::class.java.name
        }
        return false
    }
}
