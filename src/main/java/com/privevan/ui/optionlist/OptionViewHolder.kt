/*
 * Holds and fills the views for each option row kind. Each subclass finds its views once at
 * construction and rewrites them on every bind, because RecyclerView reuses holders across
 * positions.
 */
package com.privevan.ui.optionlist

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.privevan.App
import com.privevan.BuildConfig
import com.privevan.R
import com.privevan.common.dp

/**
 * The type parameter ties each holder to the item subclass its bind accepts.
 */
sealed class OptionViewHolder<I : OptionItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    class TextOptionVH(itemView: View) : OptionViewHolder<OptionItem.TextOptionItem>(itemView) {
        private val clickableContainer: ConstraintLayout = itemView.findViewById(R.id.clickable_container)
        private val optionTitleTextView: TextView = itemView.findViewById(R.id.rules_section)
        private val optionValueTextView: TextView = itemView.findViewById(R.id.rules_section_value)

        override fun bind(item: OptionItem.TextOptionItem) {
            val resources = itemView.resources
            optionTitleTextView.text = item.label
            // The start icon is either set or cleared, so a reused row never keeps an earlier
            // item's icon. Bounds of 24.dp() on each side are set first because
            // setCompoundDrawablesRelative draws with the drawable's current bounds.
            item.icon?.let { iconRes ->
                val icon = ResourcesCompat.getDrawable(resources, iconRes, null)!!.apply {
                    setBounds(0, 0, 24.dp(), 24.dp())
                }
                optionTitleTextView.setCompoundDrawablesRelative(icon, null, null, null)
            } ?: optionTitleTextView.setCompoundDrawablesRelative(null, null, null, null)
            optionValueTextView.text = item.value
            // The arrow is tinted and placed after the value text at its intrinsic size on every
            // bind, whatever the item.
            val arrowIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_right, null)!!.apply {
                setTint(resources.getColor(R.color.slate_grey))
            }
            optionValueTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowIcon, null)
            // Clearing the listener when action is null stops a recycled row from running the
            // previous item's action.
            item.action?.let { action ->
                clickableContainer.setOnClickListener { action() }
            } ?: clickableContainer.setOnClickListener(null)
        }
    }

    class LogoutOptionVH(itemView: View) : OptionViewHolder<OptionItem.LogoutOptionItem>(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.rules_section)
        private val versionTextView: TextView = itemView.findViewById(R.id.version)

        /**
         * The listener is set once here because the logout call does not depend on the bound item.
         */
        init {
            textView.setOnClickListener {
                App.logout()
            }
        }

        override fun bind(item: OptionItem.LogoutOptionItem) {
            val resources = itemView.resources
            // The view with id constraintLayout is shown or hidden by login state, while the
            // version text is set in both cases.
            if (item.isLogged) {
                itemView.findViewById<View>(R.id.constraintLayout).visibility = View.VISIBLE
                textView.setText(R.string.logout)
                val icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_log_out, null)!!
                    .apply { setBounds(0, 0, 24.dp(), 24.dp()) }
                textView.setCompoundDrawablesRelative(icon, null, null, null)
            } else {
                itemView.findViewById<View>(R.id.constraintLayout).visibility = View.GONE
            }
            // The app_version string is used as a format pattern with one argument, so
            // VERSION_NAME 1.2 and VERSION_CODE 5 give the argument "v1.2 (build 5)".
            versionTextView.text = itemView.context.getString(R.string.app_version).format("v${BuildConfig.VERSION_NAME} (build ${BuildConfig.VERSION_CODE})")
        }
    }

    abstract fun bind(item: I)
}
