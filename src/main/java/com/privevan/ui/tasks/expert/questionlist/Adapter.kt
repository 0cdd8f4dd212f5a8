/*
 * Renders the expert question list as a ListAdapter that uses each row's layout resource as its
 * view type. getItemViewType maps an Item subclass to a layout, onCreateViewHolder inflates that
 * layout and picks the matching holder, and onBindViewHolder casts the holder back to bind the
 * item. Clicks from question rows go to the supplied listener.
 */
package com.privevan.ui.tasks.expert.questionlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privevan.R

/*
 * A simple [RecyclerView.Adapter] with two view types. One is a simple top
 * title. The other is an Expert Question.
 */
class Adapter(private val listener: QuestionInteractionListener) :
    ListAdapter<Item, ViewHolder<*>>(object : DiffUtil.ItemCallback<Item>() {
        /**
         * Rows match by id alone here, while Item.DIFF_CALLBACK also compares the class.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<*> =
        with(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {
            // viewType is the layout id returned by getItemViewType, so it also chooses the
            // inflated layout; any other value throws.
            when (viewType) {
                R.layout.item_list_title -> ViewHolder.TopTextItemViewHolder(this)
                R.layout.item_task_expert -> ViewHolder.ExpertViewHolder(this, listener)
                else -> throw IllegalArgumentException("Unknown view type $viewType")
            }
        }

    override fun onBindViewHolder(holder: ViewHolder<*>, position: Int) {
        // The casts hold because getItemViewType gave this position the holder type that matches
        // its item.
        when (val item = getItem(position)) {
            is Item.ExpertItem -> (holder as ViewHolder.ExpertViewHolder).bind(item)
            is Item.TopTextItem -> (holder as ViewHolder.TopTextItemViewHolder).bind(item)
        }
    }

    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is Item.TopTextItem -> R.layout.item_list_title
        is Item.ExpertItem -> R.layout.item_task_expert
    }

    // Receives row clicks; an answerNumber of Item.ExpertItem.NONE means the selection was
    // cleared.
    interface QuestionInteractionListener {
        fun onOpenPurchaseHintsDialog()
        fun onSubmitClicked(expertId: Int)
        fun onAnswerClicked(expertId: Int, answerNumber: Int)
    }
}
