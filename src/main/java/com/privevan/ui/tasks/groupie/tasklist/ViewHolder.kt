/*
 * Builds RecyclerView rows for a task list: a plain text header row and a task row showing points,
 * a new marker, upload progress, an error, and either the submitted media thumbnail or an
 * explanation image. bind works out the upload state from the task's job and video readiness,
 * stores a ViewHolderState in itemView.tag, then calls showMedia and showVideoRelated to set
 * views. Click listeners are attached once in init and read the tag when clicked, so they always
 * act on the most recently bound task. bind must therefore run before any click, because the
 * listeners cast the tag to a non-null ViewHolderState.
 */
package com.privevan.ui.tasks.groupie.tasklist

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.privevan.GlideRequests
import com.privevan.R
import com.privevan.ui.tasks.groupie.data.Groupie
import com.privevan.ui.tasks.groupie.data.Image
import com.privevan.ui.tasks.groupie.data.Video
import com.privevan.upload.data.UploadJob

/**
 * Contravariant in I, so each subclass accepts exactly one Item subtype through bind.
 */
internal sealed class ViewHolder<in I : com.privevan.ui.tasks.groupie.tasklist.Item>(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: I)

    class TopTextItemViewHolder(itemView: View) : ViewHolder<com.privevan.ui.tasks.groupie.tasklist.Item.TopTextItem>(itemView) {
        // Requires the row's root view to be a TextView; the cast throws otherwise.
        override fun bind(item: com.privevan.ui.tasks.groupie.tasklist.Item.TopTextItem) {
            (itemView as TextView).setText(item.titleRes)
        }
    }

    /**
     * All child views are looked up once at construction and reused for every task this recycled
     * holder binds.
     */
    class TaskViewHolder(
            itemView: View,
            private val listener: com.privevan.ui.tasks.groupie.tasklist.TaskInteractionListener,
            private val glide: GlideRequests): ViewHolder<com.privevan.ui.tasks.groupie.tasklist.Item.TaskItem>(itemView) {
        private val points: TextView = itemView.findViewById(R.id.points)
        private val taskTextView: TextView = itemView.findViewById(R.id.title)
        private val addButton: Button = itemView.findViewById(R.id.add_button)
        private val newLabel: TextView = itemView.findViewById(R.id.new_)
        private val newTint: View = itemView.findViewById(R.id.new_tint)
        private val mediaStatusDescription: TextView = itemView.findViewById(R.id.media_status_description)
        private val contentCard: androidx.constraintlayout.widget.ConstraintLayout = itemView.findViewById(R.id.content_card)
        private val imageView: ImageView = contentCard.findViewById(R.id.submitted_groupie_preview)
        private val explanationImageView: ImageView = contentCard.findViewById(R.id.explanation_image_view)
        private val indigoOverlay: View = itemView.findViewById(R.id.submitted_overlay)
        private val circleLoader: ProgressBar = itemView.findViewById(R.id.circle_loader)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.upload_progress_bar)
        private val error: TextView = itemView.findViewById(R.id.error)
        private val videoPlayButton: ImageView = itemView.findViewById(R.id.play_button)
        private val explanationVideoPlayButton: ImageView = itemView.findViewById(R.id.explanation_video_play_button)
        /**
         * One shared drawable serves as both the placeholder and the error image for every Glide
         * load in this row.
         */
        private val indigoColor: Drawable = ColorDrawable(ContextCompat.getColor(itemView.context, R.color.indigo_80))
        /**
         * Pixel radius used to round the small explanation thumbnail.
         */
        private val cornerRadiusExplImage = explanationImageView.resources.getDimensionPixelSize(R.dimen.corner_radius_explanation)

        init {
            // Clips the preview images to the card's outline so they follow its shape.
            contentCard.clipToOutline = true

            // With no submitted media, the play button opens the explanation; otherwise it plays
            // the submitted video.
            videoPlayButton.setOnClickListener {
                val viewState = itemView.tag as com.privevan.ui.tasks.groupie.tasklist.ViewHolderState

                if (viewState.mediaUrl == null) {
                    openExplanation(viewState)
                } else {
                    listener.onVideoClicked(viewState.mediaUrl)
                }
            }
            // Tapping the preview with no submission opens the explanation; a video task plays its
            // media and any other type opens it as an image.
            imageView.setOnClickListener {
                val viewState = itemView.tag as com.privevan.ui.tasks.groupie.tasklist.ViewHolderState

                if (viewState.mediaUrl == null) {
                    openExplanation(viewState)
                } else if (viewState.type == Groupie.TYPE_VIDEO) {
                    listener.onVideoClicked(viewState.mediaUrl)
                } else {
                    listener.onImageClicked(viewState.mediaUrl)
                }
            }
            explanationImageView.setOnClickListener {
                val viewState = itemView.tag as com.privevan.ui.tasks.groupie.tasklist.ViewHolderState
                openExplanation(viewState)
            }
        }

        /**
         * Both callbacks fire if the task has both an explanation image and an explanation video,
         * image first.
         */
        private fun openExplanation(viewState: com.privevan.ui.tasks.groupie.tasklist.ViewHolderState) {
            viewState.explanationImageUrl?.let { listener.onImageClicked(it) }
            viewState.explanationVideoUrl?.let { listener.onVideoClicked(it) }
        }

        override fun bind(item: com.privevan.ui.tasks.groupie.tasklist.Item.TaskItem) {
            val task = item.task
            taskTextView.text = task.text

            commonViewLogic(item.task)
        }

        /**
         * Derives every visual state from the task alone, so a recycled row never keeps state from
         * the task it showed before.
         */
        private fun commonViewLogic(task: Groupie) {
            // type 2 is a video task, type 1 a photo task
            val isVideo = task.type == Groupie.TYPE_VIDEO
            val job = task.job()
            // A null job gives null, which is not in the list, so a task with no job counts as not
            // uploading.
            val isUploading = job?.status in listOf(UploadJob.STATUS_QUEUED, UploadJob.STATUS_UPLOADING)
            val hasStatus = task.status != Groupie.STATUS_NEVER_SUBMITTED
            // Video tasks use the video URL; every other type uses the large image, and either may
            // be null if nothing was submitted.
            val mediaUrl = when {
                isVideo -> task.video()?.url
                else -> task.image()?.large
            }
            val explanationImageUrl = task._explanationImage?.large
            val explanationVideoUrl = task._explanationVideo?.url
            // Overwritten on each bind so the click listeners from init see the current task's
            // URLs.
            itemView.tag = com.privevan.ui.tasks.groupie.tasklist.ViewHolderState(
                    task.type,
                    mediaUrl,
                    explanationImageUrl,
                    explanationVideoUrl)

            // Re-set on each bind so the lambda captures the current task rather than an earlier
            // one.
            addButton.setOnClickListener { listener.onAddGroupieClicked(task) }
            addButton.isEnabled = !isUploading
            // Any type other than image or video throws, so unknown task types cannot be bound.
            val addButtonText = when (task.type) {
                Groupie.TYPE_IMAGE -> if (hasStatus) R.string.change_photo else R.string.add_photo
                Groupie.TYPE_VIDEO -> if (hasStatus) R.string.change_video else R.string.add_video
                else -> throw IllegalArgumentException()
            }
            addButton.setText(addButtonText)

            // The bar stays hidden when job is null or not active, so its leftover indeterminate
            // state from a previous bind is never seen.
            progressBar.visibility = if (isUploading) View.VISIBLE else View.GONE
            // We set indeterminate state to false before we set the progress.
            if (job != null) {
                if (job.progress == UploadJob.PROGRESS_NOT_STARTED) {
                    progressBar.isIndeterminate = true
                } else {
                    progressBar.isIndeterminate = false
                    progressBar.progress = job.progress
                }
            }
            // A completed task never shows as new, even if flagged new.
            val isNew = task.isNew && !task.isCompleted
            val pointsString = itemView.context.resources.getQuantityString(
                    R.plurals.points,
                    task.points,
                    task.points)
            // Appends a separator so the points read before the NEW label, e.g. "5 points - ".
            points.text = if (isNew) "$pointsString - " else pointsString
            newLabel.visibility = if (isNew) View.VISIBLE else View.GONE
            newTint.visibility = if (isNew) View.VISIBLE else View.GONE

            // A null job yields null status, so the error stays hidden.
            error.visibility = if (job?.status == UploadJob.STATUS_ERROR) View.VISIBLE else View.GONE

            // True only when the task has a video that is not ready; tasks without a video are
            // never encoding.
            val isEncoding = task.video()?.let { !it.isReady } ?: false
            // No thumbnail is shown while uploading or encoding; for video tasks the video's own
            // thumbnail is used.
            val thumbnailImage = if (!isUploading && !isEncoding) {
                if (isVideo) {
                    task.video()?.thumbnail()
                } else {
                    task.image()
                }
            } else {
                null
            }

            // Checks run in priority order: a task that is both uploading and encoding is
            // UPLOADING, and a submitted task with neither is SUCCESS.
            val uploadStage = when {
                isUploading -> UploadStage.UPLOADING
                isEncoding -> UploadStage.PROCESSING
                hasStatus -> UploadStage.SUCCESS
                else -> UploadStage.NONE
            }

            // For the explanation, the explanation video's thumbnail takes precedence over the
            // explanation image.
            showMedia(isUploading, isEncoding, thumbnailImage, task._explanationVideo?.thumbnail() ?: task._explanationImage, task._explanationVideo)
            // Runs after showMedia, so the play button visibility set here overrides the GONE set
            // by hideContentCard.
            showVideoRelated(uploadStage, isVideo, task._explanationVideo != null)
        }

        private fun showVideoRelated(
                uploadStage: UploadStage,
                isVideo: Boolean,
                hasExplanationVideo: Boolean) {
            // Shown for a submitted video, or for an explanation video when nothing has been
            // submitted and the explanation fills the main preview.
            videoPlayButton.visibility =
                    if (isVideo && uploadStage == UploadStage.SUCCESS
                            || hasExplanationVideo && uploadStage == UploadStage.NONE) {
                        View.VISIBLE
                    }
                    else {
                        View.GONE
                    }

            // Once the task is in any stage but NONE, the explanation video moves to the small
            // thumbnail and gets its own play button there.
            explanationVideoPlayButton.visibility =
                    if (hasExplanationVideo && (uploadStage == UploadStage.SUCCESS || uploadStage == UploadStage.PROCESSING || uploadStage == UploadStage.UPLOADING)) {
                        View.VISIBLE
                    }
                    else {
                        View.GONE
                    }
        }

        private fun showMedia(isUploading: Boolean,
                              isEncoding: Boolean,
                              thumbnailImage: Image?,
                              explanationImage: Image?,
                              explanationVideo: Video?) {

            // Spinner and status text appear only while uploading or encoding.
            circleLoader.visibility = if (isUploading || isEncoding) View.VISIBLE else View.GONE
            mediaStatusDescription.visibility = if (isUploading || isEncoding) View.VISIBLE else View.GONE
            // The tinted overlay covers only a submitted thumbnail.
            indigoOverlay.visibility = if (thumbnailImage != null) View.VISIBLE else View.GONE
            // Reset to dark on every bind because a recycled row may still carry the grey colour
            // set below.
            taskTextView.setTextColor(ContextCompat.getColor(taskTextView.context, R.color.text_dark))

            if (thumbnailImage != null) {// latest completion attempt thumbnail
                contentCard.visibility = View.VISIBLE

                // The medium-size submission thumbnail is centre-cropped into the main preview.
                glide.load(thumbnailImage.medium)
                        .transform(CenterCrop())
                        .placeholder(indigoColor)
                        .error(indigoColor)
                        .into(imageView)

                // The explanation, if any, drops to the small rounded corner image.
                refreshExplanation(explanationImage, false)

                // Grey text marks a task that already has a submission.
                taskTextView.setTextColor(ContextCompat.getColor(taskTextView.context, R.color.text_grey))
            }
            else {
                if (isUploading || isEncoding) {
                    contentCard.visibility = View.VISIBLE

                    // Loading the plain colour replaces any image a recycled row left in the main
                    // preview.
                    glide.load(indigoColor)
                            .error(indigoColor)
                            .into(imageView)

                    refreshExplanation(explanationImage, false)

                    // Encoding is checked first, so a task that is both uploading and encoding
                    // shows the processing message here.
                    val explanation = when {
                        isEncoding -> R.string.processing_video
                        else -> R.string.upload_in_progress
                    }
                    mediaStatusDescription.setText(explanation)
                }
                else {
                    // With nothing submitted or in progress, the explanation fills the main
                    // preview at large size.
                    if (explanationImage != null) {
                        contentCard.visibility = View.VISIBLE
                        refreshExplanation(explanationImage, true)
                    }
                    else {
                        // No submission and no explanation leaves nothing to show, so the card is
                        // collapsed.
                        hideContentCard()
                    }
                }
            }
        }

        /**
         * With canShowBigExplanation the large image goes into the main preview uncropped and the
         * small view is hidden; otherwise the medium image goes into the small view, cropped and
         * rounded.
         */
        private fun refreshExplanation(explanationImage: Image?, canShowBigExplanation: Boolean) {
            // A null explanation only hides the small view and leaves the main preview untouched.
            if (explanationImage == null) {
                explanationImageView.visibility = View.GONE
            }
            else {
                when {
                    canShowBigExplanation -> {
                        glide.load(explanationImage.large)
                                .placeholder(indigoColor)
                                .error(indigoColor)
                                .into(imageView)

                        explanationImageView.visibility = View.GONE
                    }
                    else -> {
                        glide
                                .load(explanationImage.medium)
                                .placeholder(indigoColor)
                                .transform(CenterCrop(), RoundedCorners(cornerRadiusExplImage))
                                .error(indigoColor)
                                .into(explanationImageView)

                        explanationImageView.visibility = View.VISIBLE
                    }
                }
            }
        }

        private fun hideContentCard() {
            // Clearing both drawables keeps a stale image from reappearing when the card becomes
            // visible again.
            imageView.setImageDrawable(null)
            explanationImageView.setImageDrawable(null)
            contentCard.visibility = View.GONE
            circleLoader.visibility = View.GONE
            videoPlayButton.visibility = View.GONE

            // re-measure the card after it becomes GONE
            contentCard.requestLayout()
        }

    }

}
