/*
 * Brings an image-upload widget in line with its state: whether uploading is allowed, the upload
 * progress, and an optional local file or remote URL. With neither image source it shows a
 * centered placeholder in a 5:3 box. Otherwise it shows a cropped 1:1 preview loaded through
 * Glide, and the file wins over the URL when both are given. Visibility is set first from the
 * arguments, and the image branch may then hide the upload button again.
 */
package com.privevan.ui.elements

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.privevan.R

import java.io.File

object UploadImageViewTool {
    fun refresh(view: View, canUpload: Boolean, uploadProgress: Int, file: File?, imageUrl: String?) {
        val uploadButtonTextView = view.findViewById<TextView>(R.id.image_upload_button)
        // This is only a default: an image from a URL, or a local file that is not uploading,
        // hides the button again further down.
        uploadButtonTextView.visibility = if (canUpload) View.VISIBLE else View.GONE

        // Clipping makes the preview's corners follow the outline's shape.
        view.findViewById<FrameLayout>(R.id.image_outline).clipToOutline = true

        val progressBar = view.findViewById<ProgressBar>(R.id.upload_progress_bar)
        progressBar.progress = uploadProgress
        // Any progress above zero shows the bar, so a refresh with 0 hides it again.
        view.findViewById<ProgressBar>(R.id.upload_progress_bar).visibility =
            if (uploadProgress > 0) View.VISIBLE else View.GONE


        // Empty state: there is no image to show, so the box goes back to the placeholder layout.
        if (imageUrl == null && file == null) {
            (view.findViewById<FrameLayout>(R.id.image_outline).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                "H,5:3"
            view.findViewById<TextView>(R.id.change_image_button).visibility = View.GONE
            // Clearing any pending Glide request first stops an earlier load that finishes late
            // from replacing the placeholder.
            Glide.with(view.context).clear(view.findViewById<ImageView>(R.id.preview_image_view))
            view.findViewById<ImageView>(R.id.preview_image_view)
                .setImageResource(R.drawable.upload_image_placeholder)
            view.findViewById<ImageView>(R.id.preview_image_view).apply {
                // The placeholder's enabled state follows canUpload.
                isEnabled = canUpload
                foreground = null
                scaleType = ImageView.ScaleType.CENTER
            }
            uploadButtonTextView.setText(R.string.add_feedback_image_button_title)
        } else {
            (view.findViewById<FrameLayout>(R.id.image_outline).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                "H,1:1"
            view.findViewById<TextView>(R.id.change_image_button).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.preview_image_view).apply {
                foreground =
                    ContextCompat.getDrawable(view.context, R.drawable.sh_rim_grey)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }

            // A remote image hides the button whatever canUpload said.
            if (imageUrl != null) {
                uploadButtonTextView.setText(R.string.remove_feedback_image_button_title)
                uploadButtonTextView.visibility = View.GONE
            }
            // A local file hides the button only while no upload is running, for example file set
            // and progress 40 keeps the button visible if canUpload is true.
            if (file != null && uploadProgress <= 0) {
                uploadButtonTextView.setText(R.string.remove_feedback_image_button_title)
                uploadButtonTextView.setTextColor(
                    ContextCompat.getColor(view.context, R.color.text_white)
                )
                uploadButtonTextView.visibility = View.GONE
            }
            // When both sources are given, the local file is loaded and imageUrl is ignored.
            if (file != null) {
                Glide.with(view.context)
                    .load(file)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(view.findViewById(R.id.preview_image_view))
            } else {
                Glide.with(view.context)
                    .load(imageUrl)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(view.findViewById(R.id.preview_image_view))
            }
        }
    }
}
