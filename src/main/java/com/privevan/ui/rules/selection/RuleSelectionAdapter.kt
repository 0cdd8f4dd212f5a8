/*
 * Binds rule sections to RecyclerView rows and reports taps as section id strings through an
 * Observable. Each row's look depends on its neighbours. A row whose header differs from the
 * previous row's shows the group title, and a row whose header differs from the next row's is
 * treated as the last in its group. LOGOUT rows use a separate layout that shows the app version.
 */
package com.privevan.ui.rules.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privevan.BuildConfig
import com.privevan.R
import com.privevan.common.dp
import com.privevan.ui.rules.selection.RuleHeader.LOGOUT
import com.privevan.ui.rules.selection.RuleHeader.NONE
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RuleSelectionAdapter(private val layoutInflater: LayoutInflater) : RecyclerView.Adapter<RuleSelectionAdapter.RuleHolder>() {

  val lastSectionCellBottomPadding: Int = 16.dp()
  val defaultPadding: Int = 12.dp()
  /**
   * Emits only to subscribers present at the time of a tap, so the activity subscribes before any
   * row is shown.
   */
  private val sectionClick = PublishSubject.create<String>()
  private var rulesItems: List<RuleSection> = emptyList()

  /**
   * The view type is the layout resource itself, so onCreateViewHolder can inflate viewType
   * directly.
   */
  override fun getItemViewType(position: Int) = if(isLogout(position)) R.layout.item_rule_section_logout else R.layout.item_rule_section

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    RuleHolder(layoutInflater.inflate(viewType, parent, false))

  override fun onBindViewHolder(holder: RuleHolder, position: Int) {
    holder.bind(rulesItems[position], isHeader(position), isLast(position), isLogout(position))
  }

  /**
   * With headers [GENERAL, GENERAL, GAMES], positions 0 and 2 get a title and position 1 does not.
   * NONE rows never get one.
   */
  private fun isHeader(position: Int) = (position == 0 || rulesItems[position].header != rulesItems[position - 1].header) && rulesItems[position].header != NONE
  
  private fun isLogout(position: Int) = rulesItems[position].header == LOGOUT

  /**
   * The lastIndex check runs first, so position + 1 is read only when a next item exists.
   */
  private fun isLast(position: Int) = position == rulesItems.lastIndex || rulesItems[position].header != rulesItems[position + 1].header

  override fun getItemCount() = rulesItems.size

  inner class RuleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val rulesSection: TextView = itemView.findViewById(R.id.rules_section)
    var section: RuleSection? = null
    init {
      // section is set in bind before the row is shown, so it is non-null by the time a tap
      // arrives.
      rulesSection.setOnClickListener { sectionClick.onNext(section!!.sectionId) }
    }

    fun bind(section: RuleSection, withHeader: Boolean, isLast: Boolean, logout: Boolean) {
      this.section = section
      rulesSection.setText(section.title)
      val drawable = itemView.resources.getDrawable(section.icon)
      // Compound drawables are drawn with their own bounds, so the icon is sized to 24dp here.
      drawable.setBounds(0, 0, 24.dp(), 24.dp())
      rulesSection.setCompoundDrawablesRelative(drawable, null, null, null)

      // The logout layout only fills in the version text and skips the title, divider and padding
      // handling.
      if(logout) {
        itemView.findViewById<TextView>(R.id.version).text = String.format(itemView.context.getString(R.string.app_version), "v${BuildConfig.VERSION_NAME} (build ${BuildConfig.VERSION_CODE})")
      } else {
        itemView.findViewById<TextView>(R.id.rules_section_title).visibility = if (withHeader) View.VISIBLE else View.GONE
        if (withHeader) itemView.findViewById<TextView>(R.id.rules_section_title).setText(section.header.title)

        if (isLast) {
          itemView.findViewById<View>(R.id.full_divider).visibility = View.VISIBLE
          itemView.findViewById<View>(R.id.half_divider).visibility = View.INVISIBLE
        } else {
          itemView.findViewById<View>(R.id.full_divider).visibility = View.INVISIBLE
          itemView.findViewById<View>(R.id.half_divider).visibility = View.VISIBLE
        }

        // The sides get 16dp and the top 12dp. The bottom gets 16dp for the last row of a group
        // and 12dp otherwise.
        itemView.findViewById<TextView>(R.id.rules_section).setPadding(
            lastSectionCellBottomPadding,
            defaultPadding,
            lastSectionCellBottomPadding,
            if (isLast) lastSectionCellBottomPadding else defaultPadding
        )
      }
    }
  }

  /**
   * Only swaps the list and calls no notify method, so it should run before the adapter is
   * attached.
   */
  fun setList(items: List<RuleSection>) {
    rulesItems = items
  }

  fun sectionSelected(): Observable<String> {
    return sectionClick
  }
}
