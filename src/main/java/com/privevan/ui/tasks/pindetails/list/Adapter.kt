/*
 * Shows a list of mixed Item rows in a RecyclerView, using each row's layout resource id as its
 * view type so one value chooses both the layout to inflate and the holder class. getItemViewType
 * maps an Item to a layout, onCreateViewHolder inflates that layout and builds the matching
 * holder, and onBindViewHolder casts the holder back to the class for that Item. ListAdapter
 * compares each submitted list with Item.DIFF_CALLBACK to decide which rows change. When a holder
 * is recycled and implements Recycleable, it is told to recycle before the default handling runs.
 */
package com.privevan.ui.tasks.pindetails.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.RequestManager
import com.privevan.R
import com.privevan.common.Recycleable
import com.privevan.ui.tasks.pindetails.list.ViewHolder.AnswerHolder
import com.privevan.ui.tasks.pindetails.list.ViewHolder.AnsweredImageHolder
import com.privevan.ui.tasks.pindetails.list.ViewHolder.CheckboxesHolder
import com.privevan.ui.tasks.pindetails.list.ViewHolder.GiveUpItemHolder
import com.privevan.ui.tasks.pindetails.list.ViewHolder.HeaderItemHolder
import com.privevan.ui.tasks.pindetails.list.ViewHolder.ImageHolder
import com.privevan.ui.tasks.pindetails.list.ViewHolder.QRCodeViewHolder
import com.privevan.ui.tasks.pindetails.list.ViewHolder.QuestionHolder
import com.privevan.ui.tasks.pindetails.list.ViewHolder.SpaceItemHolder

/**
 * The click listener and Glide RequestManager are shared by every holder created here, but only
 * the holders whose constructors take them receive them.
 */
class Adapter(
    private val itemClickListener: ViewHolder.OnItemClickListener,
    private val glideRequests: RequestManager,
    ) : ListAdapter<Item, ViewHolder<*>>(Item.DIFF_CALLBACK) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<*> {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the returned view itself; parent
            // is passed only so the layout params resolve.
            val view = inflater.inflate(viewType, parent, false)

            // viewType is whatever getItemViewType returned, so each branch here must match a
            // layout listed there; a new Item subtype needs an entry in all three when blocks, or
            // this throws.
            return when (viewType) {
                R.layout.item_bottomsheet_answered_image -> AnsweredImageHolder(view, itemClickListener, glideRequests)
                R.layout.item_bottomsheet_answer -> AnswerHolder(view, itemClickListener)
                R.layout.item_bottomsheet_checkboxes -> CheckboxesHolder(view)
                R.layout.item_bottomsheet_header -> HeaderItemHolder(view)
                R.layout.item_bottomsheet_image -> ImageHolder(view, itemClickListener, glideRequests)
                R.layout.item_bottomsheet_question -> QuestionHolder(view)
                R.layout.item_bottomsheet_qr -> QRCodeViewHolder(view)
                R.layout.item_bottomsheet_give_up -> GiveUpItemHolder(view, itemClickListener)
                R.layout.item_bottomsheet_space -> SpaceItemHolder(view)


                else -> throw IllegalArgumentException("Unknown view type $viewType")
            }
        }

        /**
         * The cast assumes this holder was created for the layout getItemViewType gives at the
         * same position; if the two mappings disagree, the cast throws ClassCastException.
         */
        override fun onBindViewHolder(holder: ViewHolder<*>, position: Int) {
            when (val item = getItem(position)) {
                is Item.AnsweredImageItem -> (holder as AnsweredImageHolder).bind(item)
                is Item.AnswerItem -> (holder as AnswerHolder).bind(item)
                is Item.CheckboxesItem -> (holder as CheckboxesHolder).bind(item)
                is Item.HeaderItem -> (holder as HeaderItemHolder).bind(item)
                is Item.ImageItem -> (holder as ImageHolder).bind(item)
                is Item.QuestionItem -> (holder as QuestionHolder).bind(item)
                is Item.QrItem -> (holder as QRCodeViewHolder).bind(item)
                is Item.GiveUpItem -> (holder as GiveUpItemHolder).bind(item)
                is Item.SpaceItem -> (holder as SpaceItemHolder).bind(item)
            }
        }

        override fun getItemViewType(position: Int): Int {
            // This when is an expression with no else branch, so the compiler requires every Item
            // subtype to be listed here.
            return when (val item = getItem(position)) {
                is Item.AnsweredImageItem -> R.layout.item_bottomsheet_answered_image
                is Item.AnswerItem -> R.layout.item_bottomsheet_answer
                is Item.CheckboxesItem -> R.layout.item_bottomsheet_checkboxes
                is Item.HeaderItem -> R.layout.item_bottomsheet_header
                is Item.ImageItem -> R.layout.item_bottomsheet_image
                is Item.QuestionItem -> R.layout.item_bottomsheet_question
                is Item.QrItem -> R.layout.item_bottomsheet_qr
                is Item.GiveUpItem -> R.layout.item_bottomsheet_give_up
                is Item.SpaceItem -> R.layout.item_bottomsheet_space
            }
        }

        /**
         * Holders that implement Recycleable get to clear their content before the view is handed
         * to a different row.
         */
        override fun onViewRecycled(holder: ViewHolder<*>) {
            if (holder is Recycleable) {
                holder.recycle()
            }

            super.onViewRecycled(holder)
        }
    }
