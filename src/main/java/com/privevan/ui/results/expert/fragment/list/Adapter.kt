/*
 * Shows the result list with two row kinds, each keyed by an Int view type. The type chosen per
 * item picks both the layout from typeToLayoutRes and the holder class. Binding then matches on
 * the item class again. Item.DIFF_CALLBACK decides how a newly submitted list is animated against
 * the old one.
 */
package com.privevan.ui.results.expert.fragment.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privevan.R

class Adapter : ListAdapter<Item, ViewHolder<*>>(Item.DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Item.ScoreItem -> TYPE_SCORE
            is Item.ExpertResultItem -> TYPE_BRAIN_TEASER
        }
    }

    /**
     * getLayoutRes runs first, so an unmapped view type fails inside getValue with
     * NoSuchElementException before the else branch is reached.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<*> {
        val view: View =
            LayoutInflater
                .from(parent.context)
                .inflate(getLayoutRes(viewType), parent, false)
        return when (viewType) {
            TYPE_SCORE -> ViewHolder.ScoreItemViewHolder(view)
            TYPE_BRAIN_TEASER -> ViewHolder.ExpertResultViewHolder(view)
            else -> throw IllegalArgumentException("Unknown view type = $viewType")
        }
    }

    /**
     * The casts hold because getItemViewType derives the holder's type from this same item class.
     * A ScoreItem at a position therefore always gets a ScoreItemViewHolder.
     */
    override fun onBindViewHolder(holder: ViewHolder<*>, position: Int) {
        when (val item = getItem(position)) {
            is Item.ScoreItem -> (holder as ViewHolder.ScoreItemViewHolder).bind(item)
            is Item.ExpertResultItem -> (holder as ViewHolder.ExpertResultViewHolder).bind(item)
            else -> throw IllegalArgumentException("Unknown item = $item")
        }
    }

    companion object {
        private const val TYPE_SCORE = 1
        private const val TYPE_BRAIN_TEASER = 2

        private val typeToLayoutRes =
            mapOf(
                TYPE_SCORE to R.layout.item_score,
                TYPE_BRAIN_TEASER to R.layout.item_task_expert_and_explorer_result
            )

        private fun getLayoutRes(type: Int) = typeToLayoutRes.getValue(type)
    }
}
