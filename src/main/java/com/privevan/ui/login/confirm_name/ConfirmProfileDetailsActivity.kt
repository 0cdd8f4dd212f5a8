/*
 * Hosts one profile-confirmation fragment, chosen by the confirm type in the launching intent:
 * either the username editor in confirm mode or the email editor in empty mode. Callers start it
 * through open, which writes both extras, and the lazy properties read them back on first use in
 * onCreate. When the screen is not skippable, the toolbar is never set up, and both system back
 * and the toolbar home action are ignored.
 */
package com.privevan.ui.login.confirm_name

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.privevan.R
import com.privevan.common.base.activity.BaseLocalizedActivity
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.extensions.getIntExtraFromIntent
import com.privevan.ui.profile.EmailEditType
import com.privevan.ui.profile.NameEditType
import com.privevan.ui.profile.email.EmailFragment
import com.privevan.ui.profile.username.UsernameFragment

class ConfirmProfileDetailsActivity : BaseLocalizedActivity(), HasToolbar {

    override val toolbarId: Int = R.id.toolbar

    /**
     * A missing extra defaults to false, which makes the screen non-skippable.
     */
    private val canSkip: Boolean by lazy { intent.getBooleanExtra(EXTRA_CAN_SKIP, false) }
    private val confirmType: ConfirmType by lazy {
        val type = getIntExtraFromIntent(EXTRA_CONFIRM_TYPE)
        // An int that matches no ConfirmType, such as 3, throws here on first access in onCreate,
        // so the activity never shows an empty container.
        ConfirmType.getByValue(type) ?: throw IllegalArgumentException()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_profile_details)
        // Only a fresh start adds a fragment. After recreation the fragment manager restores the
        // existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            when (confirmType) {
                ConfirmType.USERNAME -> showFragment(UsernameFragment.newInstance(NameEditType.CONFIRM))
                ConfirmType.EMAIL -> showFragment(EmailFragment.newInstance(EmailEditType.EMPTY))
            }
        }
        if (canSkip) {
            setupToolbar()
        }
    }

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            // Replaces whatever is in the container and tags the fragment with its simple class
            // name, for example UsernameFragment.
            replace(R.id.confirm_name_fragment, fragment, fragment.javaClass.simpleName)
            commit()
        }
    }

    override fun onBackPressed() {
        // When the screen can't be skipped, back presses are swallowed and the activity stays
        // open.
        if (canSkip) super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                android.R.id.home ->
                    if (canSkip) {
                        onBackPressed()
                        true
                    } else {
                        // The home press is reported as not consumed, but no navigation happens.
                        false
                    }
                else -> super.onOptionsItemSelected(item)
            }

    companion object {

        private const val EXTRA_CONFIRM_TYPE = "EXTRA_CONFIRM_TYPE"
        private const val EXTRA_CAN_SKIP = "EXTRA_CAN_SKIP"

        fun open(context: Context, isSkippable: Boolean, type: ConfirmType) {
            val intent = Intent(context, ConfirmProfileDetailsActivity::class.java)
            // Stores the enum's explicit value, not its ordinal, because getByValue maps that
            // value back.
            intent.putExtra(EXTRA_CONFIRM_TYPE, type.value)
            intent.putExtra(EXTRA_CAN_SKIP, isSkippable)
            context.startActivity(intent)
        }
    }
}
