/*
 * Drives the image match detail list. Each item class maps to a view type, and each view type maps
 * to a layout and a holder. onBindViewHolder then hands every item to the matching holder's bind.
 */
package com.privevan.ui.results.imagematch.detail.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privevan.GlideRequests
import com.privevan.R

/**
 * Item.DIFF_CALLBACK decides which rows are updated when a new list is submitted.
 */
class Adapter(private val glideRequests: GlideRequests) : ListAdapter<Item, Holder<*>>(Item.DIFF_CALLBACK) {

    /**
     * Each item class gets the view type whose holder binds it; these values must be keys of
     * typeToLayoutRes and branches of onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Item.StatusItem -> TYPE_STATUS
            is Item.AnswerItem -> TYPE_ANSWER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<*> {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutRes(viewType), parent, false)

        // getItemViewType yields only the two known types; any other value throws
        // IllegalArgumentException, although getLayoutRes above would already have thrown.
        return when (viewType) {
            TYPE_STATUS -> Holder.StatusHolder(view)
            TYPE_ANSWER -> Holder.AnswerHolder(view, glideRequests)
            else -> throw IllegalArgumentException("Unknown view type = $viewType")
        }
    }

    override fun onBindViewHolder(holder: Holder<*>, position: Int) {
        // The casts rely on getItemViewType giving each item class the view type of its matching
        // holder.
        when (val item = getItem(position)) {
            is Item.StatusItem -> (holder as Holder.StatusHolder).bind(item)
            is Item.AnswerItem -> (holder as Holder.AnswerHolder).bind(item)
        }
    }

    companion object {
        private const val TYPE_STATUS = 1
        private const val TYPE_ANSWER = 2

        private val typeToLayoutRes = mapOf(
            TYPE_STATUS to R.layout.item_bottomsheet_checkboxes,
            TYPE_ANSWER to R.layout.item_bottomsheet_answered_image
        )

        /**
         * getValue throws NoSuchElementException for a type missing from the map, e.g. any value
         * other than 1 or 2.
         */
        private fun getLayoutRes(type: Int): Int {
            return typeToLayoutRes.getValue(type)
        }
    }
}
