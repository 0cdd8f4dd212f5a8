/*
 * Displays one zoomable image per list item, with a close button and a fallback image for failed
 * loads. bind first resets the row's views, then starts loading the main URI into BigImageView
 * with a progress pie. On failure, the load callback shows the failure text and loads the fallback
 * URI with Glide, using a bundled drawable if that also fails.
 */
package com.privevan.ui.image.list

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.piasy.biv.indicator.progresspie.ProgressPieIndicator
import com.github.piasy.biv.loader.ImageLoader
import com.github.piasy.biv.view.BigImageView
import com.privevan.GlideApp
import com.privevan.R
import com.privevan.ui.image.ViewImageActivity

import java.io.File

/**
 * ViewHolder for the list of image used in ViewImageActivity
 */
abstract class Holder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_zoomable_image, parent, false)) {

    private val root: View? = itemView.findViewById(R.id.root)
    private val confirmButton: View? = null
    private val closeButton: ImageButton? = itemView.findViewById(R.id.close)
    private val imageView: BigImageView? = itemView.findViewById(R.id.image)
    private var failLoad: TextView? = itemView.findViewById(R.id.failLoad)
    private var imageViewFallback: ImageView? = itemView.findViewById(R.id.image_fallback)

    abstract fun close()

    fun bind(item: ViewImageActivity.ImageItem) {

        root?.setBackgroundResource(R.color.black)
        confirmButton?.visibility = View.GONE
        closeButton?.visibility = View.VISIBLE
        closeButton?.setOnClickListener { close() }
        val context = imageView?.context
        failLoad?.visibility = View.INVISIBLE
        // Clearing any earlier Glide request keeps a fallback from a previous bind from appearing
        // in this recycled row.
        imageViewFallback?.let { GlideApp.with(it).clear(it) }
        item.uri ?: return
        imageView?.setInitScaleType(2)
        imageView?.showImage(Uri.parse(item.uri))
        imageView?.setFailureImageInitScaleType(ImageView.ScaleType.CENTER_CROP)
        // Only success and failure change the views; the other callbacks are left empty.
        imageView?.setImageLoaderCallback(object : ImageLoader.Callback {
            override fun onCacheMiss(imageType: Int, image: File?) {
            }

            override fun onFinish() {
            }

            override fun onSuccess(image: File?) {
                failLoad?.visibility = View.INVISIBLE
            }

            override fun onCacheHit(imageType: Int, image: File?) {
            }

            override fun onStart() {
            }

            override fun onProgress(progress: Int) {
            }

            override fun onFail(error: Exception?) {
                failLoad?.visibility = View.VISIBLE
                // The context was taken from the image view at bind time, so the fallback request
                // is tied to that view's context.
                context!!.apply {
                    GlideApp.with(this).load(item.uriFail)
                        .error(context.getDrawable(R.drawable.bg_onboarding_wallpaper))
                        .into(imageViewFallback!!).waitForLayout()
                }
            }
        })
        imageView?.setProgressIndicator(ProgressPieIndicator())
    }
}
