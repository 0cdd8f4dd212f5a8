/*
 * Hosts one profile screen, chosen by a section id carried in the launching intent. open() writes
 * the section's id as an extra, and the lazy section reads it back through
 * ProfileSection.getByValue. On a first start, onCreate maps that section to a fragment.
 * showFragment swaps each fragment into the profile container and tags it with its class name.
 */
package com.privevan.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.privevan.R
import com.privevan.common.base.activity.BaseLocalizedActivity
import com.privevan.common.base.activity.HasToolbar
import com.privevan.ui.profile.email.EmailFragment
import com.privevan.ui.profile.password.PasswordFragment
import com.privevan.ui.profile.profile.ProfileFragment
import com.privevan.ui.profile.username.UsernameFragment

class ProfileActivity : BaseLocalizedActivity(), HasToolbar {

  override val toolbarId: Int = R.id.toolbar

  /**
   * A missing extra reads as 0, which resolves to DEFAULT; an id that no section has makes
   * getByValue throw on first access.
   */
  val section by lazy {
    val sectionValue = intent.getIntExtra(EXTRA_SECTION_ID, 0)
    ProfileSection.getByValue(sectionValue)
  }

  companion object {

    private const val EXTRA_SECTION_ID = "EXTRA_SECTION_ID"

    fun open(context: Context, section: ProfileSection) {
      val intent = Intent(context, ProfileActivity::class.java)
      intent.putExtra(EXTRA_SECTION_ID, section.sectionId)
      context.startActivity(intent)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_profile)
    setupToolbar()
    // Skipped when restoring, because the fragment manager brings back the fragments already
    // shown.
    if (savedInstanceState == null) when (section) {
      // Only the overview stays off the back stack, so pressing back from it finishes the activity
      // instead of popping a transaction.
      ProfileSection.DEFAULT -> showFragment(ProfileFragment.newInstance(), addToBackStack = false)
      ProfileSection.NAME -> showFragment(
        UsernameFragment.newInstance(NameEditType.EDIT)
      )
      ProfileSection.EMAIL -> showFragment(
        EmailFragment.newInstance(EmailEditType.EDIT)
      )
      ProfileSection.PASSWORD -> showFragment(
        PasswordFragment.newInstance(PasswordEditType.EDIT)
      )
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // The toolbar's up arrow acts like the back button.
      android.R.id.home -> {
        onBackPressed()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  internal fun showFragment(fragment: Fragment, addToBackStack: Boolean = true) {
    supportFragmentManager
      .beginTransaction()
      .replace(R.id.profile_fragment_container, fragment, fragment::class.java.simpleName)
      .apply {
        if (addToBackStack) addToBackStack(null)
      }
      .commit()
  }
}
