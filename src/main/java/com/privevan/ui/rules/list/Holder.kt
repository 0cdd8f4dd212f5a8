/*
 * Holds one rule row's views and fills them from an Item subclass; the adapter calls bind again
 * each time a recycled row shows a new item. Text rows render their string with Html.fromHtml and
 * use LinkMovementMethod so links inside it respond to taps. The image row loads its picture with
 * Glide and opens a full-screen viewer on tap.
 */
package com.privevan.ui.rules.list

import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.privevan.GlideRequests
import com.privevan.R
import com.privevan.ui.image.ViewImageActivity

sealed class Holder<I : Item>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: I)


    class HeadingHolder(itemView: View) : Holder<Item.HeadingItem>(itemView) {

        private val textView: AppCompatTextView =
                itemView.findViewById(R.id.headingTextView)

        // Read once at construction, before any bind changes it. This lets a recycled holder
        // return to the layout's size for headings whose tag isn't h1, h2 or h3.
        private val defaultTextSizePx: Float = textView.textSize


        init {
            with(textView) {
                movementMethod = LinkMovementMethod.getInstance()
            }
        }


        override fun bind(item: Item.HeadingItem) {
            textView.text = Html.fromHtml(item.text)

            // Any tag other than h1, h2 or h3 restores the view's original text size and returns
            // here.
            val fontSizeSp = when (item.tag) {
                "h1" -> 28f
                "h2" -> 24f
                "h3" -> 18f
                else -> {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSizePx)
                    return
                }
            }

            // Sizes are in sp, so they follow the user's font scale. For example, an h2 heading
            // becomes 24sp even if an earlier h1 bind set 28sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeSp)
        }
    }


    class ParagraphHolder(itemView: View) : Holder<Item.ParagraphItem>(itemView) {

        private val textView: AppCompatTextView =
                itemView.findViewById(R.id.paragraph_text_view)


        init {
            with(textView) {
                movementMethod = LinkMovementMethod.getInstance()
            }
        }


        override fun bind(item: Item.ParagraphItem) {
            textView.text = Html.fromHtml(item.text)
        }
    }


    class ImageHolder(itemView: View, private val glide: GlideRequests) : Holder<Item.ImageItem>(itemView) {

        private val imageView: ImageView =
                itemView.findViewById(R.id.imageView)


        override fun bind(item: Item.ImageItem) {
            // waitForLayout makes Glide wait until the ImageView has been laid out before sizing
            // the request.
            glide.load(item.image.large)
                    .into(imageView)
                    .waitForLayout()

            imageView.setOnClickListener {
                ViewImageActivity.open(it.context, item.image.large, item.image.large)
            }
        }
    }


    class DividerHolder(itemView: View) : Holder<Item.DividerItem>(itemView) {

        override fun bind(item: Item.DividerItem) {
            // Do nothing
        }
    }
}
