/*
 * Adapter for the result list, which shows two item kinds: a score row and task rows. ListAdapter
 * diffs submitted lists with Item.DIFF_CALLBACK. getItemViewType maps each Item subclass to a type
 * constant. onCreateViewHolder inflates that type's layout and builds the matching Holder.
 * onBindViewHolder casts the holder back by item class, so the type mapping and holder creation
 * must stay in step.
 */
package com.privevan.ui.results.groupie.fragment.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.privevan.GlideRequests
import com.privevan.R

class Adapter(private val glideRequests: GlideRequests) : ListAdapter<Item, Holder<*>>(Item.DIFF_CALLBACK) {

    companion object {
        private const val TYPE_SCORE = 1
        private const val TYPE_TASK = 2

        /**
         * getValue throws NoSuchElementException for an unmapped type, before onCreateViewHolder
         * reaches its else branch.
         */
        private fun getLayoutRes(type: Int): Int =
                typeToLayoutRes.getValue(type)

        private val typeToLayoutRes = mapOf(
                TYPE_SCORE to R.layout.item_score,
                TYPE_TASK to R.layout.item_holder_groupie_result_task
        )
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Item.ScoreItem -> TYPE_SCORE
            is Item.TaskItem -> TYPE_TASK
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<*> {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutRes(viewType), parent, false)
        return when (viewType) {
            TYPE_SCORE -> Holder.ScoreHolder(view)
            // Only task holders receive the Glide request manager; score rows load no images.
            TYPE_TASK -> Holder.TaskHolder(view, glideRequests)
            else -> throw IllegalArgumentException("Unknown view type = $viewType")
        }
    }

    override fun onBindViewHolder(holder: Holder<*>, position: Int) {
        when (val item = getItem(position)) {
            is Item.ScoreItem -> (holder as Holder.ScoreHolder).bind(item)
            is Item.TaskItem -> (holder as Holder.TaskHolder).bind(item)
            else -> throw IllegalArgumentException("Unknown item = $item")
        }
    }

}
