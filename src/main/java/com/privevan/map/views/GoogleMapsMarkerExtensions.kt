package com.privevan.map.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.androidmapsextensions.MarkerOptions
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.privevan.App
import com.privevan.R
import com.privevan.common.Pin
import com.privevan.common.extensions.bitmapFromDrawable
import com.privevan.common.extensions.bitmapFromVector
import com.privevan.data.db.SprinterTask
import com.privevan.data.tasks.treasure.TreasureTask
import com.privevan.map.data.CoderTaskPin
import com.privevan.map.data.DotPin
import com.privevan.map.data.GspotPin
import com.privevan.map.data.TaskPin
import com.privevan.ui.tasks.detective.CluePin
import com.privevan.ui.tasks.golddigger.data.GoldDiggerPin
import com.privevan.ui.tasks.treasure.treasureHunt.SafePin
import com.privevan.ui.tasks.treasure.treasureHunt.TreasurePin

object GoogleMapsMarkerExtensions {

    /**
     * Initialize `MarkerOptions` for the given `Pin` type, with the corresponding
     * position, anchor values and icon set.
     *
     * @param pin     The `Pin` that should be used for creating the `MarkerOptions`.
     * @param context The `Context` used for loading resources.
     * @return The `MarkerOptions` with all values initialized.
     */
    fun getMarkerOptions(pin: Pin, context: Context): MarkerOptions {
        // first is the horizontal anchor and second the vertical, both as fractions of the icon
        // size.
        val anchor = pin.anchor()
        // zIndex 1 draws these markers above markers left at the default 0. getBitmapDescriptor
        // throws IllegalArgumentException for unlisted pin types, so the call fails for those.
        return MarkerOptions()
            .position(pin.latLng())
            .icon(getBitmapDescriptor(pin, context))
            .anchor(anchor.first, anchor.second)
            .zIndex(1f)
    }

    /**
     * Create a complete `Drawable` based on the contents og the given `Pin`.
     * @return The completed drawable or IllegalArgumentException is the type is incorrect or unknown.
     */
    fun createPinDrawable(pin: Pin, context: Context): Drawable {
        // Non-task pins use their iconRes as is, with no layering.
        return when (pin) {
            // main drawable selection is very complicated
            is TaskPin -> createTaskPinDrawable(pin, context)

            // non-task pins, just select resource and draw
            else -> ContextCompat.getDrawable(context, pin.iconRes)!!
        }
    }

    /**
     * Create a complete `Drawable` for any `TaskPin` based on all of the possible combinations of main imaging.
     * @return The completed drawable or IllegalArgumentException is the type is incorrect or unknown.
     */
    private fun createTaskPinDrawable(pin: TaskPin, context: Context): Drawable {
        // If no badge is selected, miscDrawable is null and the badge layer gets null.
        val pinDrawable = ContextCompat.getDrawable(context, R.drawable.ic_pin_task_customizable) as LayerDrawable
        val (main, misc) = createCustomDrawableResources(pin)
        val mainDrawable = ContextCompat.getDrawable(context, main)
        val miscDrawable = misc?.let { ContextCompat.getDrawable(context, it) }
        pinDrawable.setDrawableByLayerId(R.id.pin_main_image, mainDrawable)
        pinDrawable.setDrawableByLayerId(R.id.pin_badge, miscDrawable)
        return pinDrawable
    }

    /**
     * Builds the layered task pin and renders it into a `BitmapDescriptor`.
     */
    private fun getBitmapDescriptorTaskPin(pin: TaskPin, context: Context): BitmapDescriptor {
        // Same layering as createTaskPinDrawable; keep the two in step. The resource must be a
        // layer list holding pin_main_image and pin_badge, or the cast fails.
        val pinDrawable = ContextCompat.getDrawable(context, R.drawable.ic_pin_task_customizable) as LayerDrawable
        val (main, misc) = createCustomDrawableResources(pin)
        val mainDrawable = ContextCompat.getDrawable(context, main)
        val miscDrawable = misc?.let { ContextCompat.getDrawable(context, it) }
        pinDrawable.setDrawableByLayerId(R.id.pin_main_image, mainDrawable)
        pinDrawable.setDrawableByLayerId(R.id.pin_badge, miscDrawable)
        // The second argument is the sum of the main and badge resource ids; with no badge it is
        // just the main id, since misc falls back to 0.
        val bitmap = bitmapFromDrawable(pinDrawable, main + (misc ?: 0))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Select a `BitmapDescriptor` based on the given `Pin` type.
     * @param pin     The `Pin` for which the `BitmapDescriptor` is needed.
     * @param context The `Context` used for loading resources.
     * @return The `BitmapDescriptor` based on the `Pin` type.
     * @throws IllegalArgumentException is the `Pin` type is incorrect or unknown.
     */
    private fun getBitmapDescriptor(pin: Pin, context: Context): BitmapDescriptor {
        // Branch order matters, so TaskPin is tested first. Only TreasurePin goes through the
        // raster path; every other listed type is drawn from a vector. Icons load with
        // App.context(), not the given context.
        return when (pin) {
            is TaskPin -> getBitmapDescriptorTaskPin(pin, context)
            is TreasurePin -> resizedBitmapDescriptor(pin.iconRes)
            is SafePin -> BitmapDescriptorFactory.fromBitmap(
                bitmapFromVector(App.context(), pin.iconRes)
            )
            is DotPin -> BitmapDescriptorFactory.fromBitmap(
                bitmapFromVector(App.context(), pin.iconRes)
            )
            is CluePin -> BitmapDescriptorFactory.fromBitmap(
                bitmapFromVector(App.context(), pin.iconRes)
            )
            is GspotPin -> BitmapDescriptorFactory.fromBitmap(
                bitmapFromVector(App.context(), pin.iconRes)
            )
            is CoderTaskPin -> BitmapDescriptorFactory.fromBitmap(
                bitmapFromVector(App.context(), pin.iconRes)
            )
            is GoldDiggerPin -> BitmapDescriptorFactory.fromBitmap(
                bitmapFromVector(App.context(), pin.iconRes)
            )
            is SprinterTask -> BitmapDescriptorFactory.fromBitmap(
                bitmapFromVector(App.context(), pin.iconRes)
            )
            is TreasureTask -> BitmapDescriptorFactory.fromBitmap(
                bitmapFromVector(App.context(), pin.iconRes)
            )
            else -> throw IllegalArgumentException("Unknown pin type: ${pin.javaClass}")
        }
    }

    /**
     * The size is fixed at 96 by 96 pixels whatever the screen density, and a non-square source
     * gets stretched to fit.
     */
    private fun resizedBitmapDescriptor(iconResource: Int): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(
            resizeMapIcons(
                App.context(),
                iconResource,
                96, 96
            )
        )
    }

    /**
     * decodeResource only reads raster resources, so iconResource must be a bitmap, not a vector.
     * Filtering is off, so scaling picks the nearest pixels.
     */
    private fun resizeMapIcons(
        context: Context,
        iconResource: Int,
        widthInPixels: Int,
        heightInPixels: Int
    ): Bitmap = Bitmap.createScaledBitmap(
        BitmapFactory.decodeResource(context.resources, iconResource),
        widthInPixels,
        heightInPixels,
        false
    )

    /**
     * Uses complicated logic to choose the right pin type.
     * This is complicated due to how **missing** pins show completion status differently compared to all other pins.
     */
    private fun createCustomDrawableResources(pin: TaskPin): Pair<Int, Int?> {
        // need a selector for main pin imaging
        @DrawableRes
        val mainImageId = when (pin.type) {
            // type 1 is photo pins
            1 -> when {
                // disabled should be first
                pin.isDisabled -> R.drawable.ic_pin_photo_pinned_disabled
                // correct should get showing before completed and before visited
                pin.isCorrect == true -> R.drawable.ic_pin_photo_pinned_result_correct
                // isCorrect is nullable. A null value skips both result icons and falls through to
                // the completed and checked-in checks.
                pin.isCorrect == false -> R.drawable.ic_pin_photo_pinned_result_wrong
                // completed should get shown before visited (even for unchecked pins)
                pin.isComplete -> R.drawable.ic_pin_photo_pinned_completed
                // different drawables for easy/medium/hard/visited
                pin.isCheckedIn -> when (pin.difficulty) {
                    // Difficulty must be 1 to 3. Any other value throws, both here and in the
                    // unvisited branch.
                    1 -> R.drawable.ic_pin_photo_easy_pinned_visited
                    2 -> R.drawable.ic_pin_photo_medium_pinned_visited
                    3 -> R.drawable.ic_pin_photo_hard_pinned_visited
                    else -> throw IllegalArgumentException("unknown difficulty ${pin.difficulty}")
                }
                // unvisited final fallback
                else -> when (pin.difficulty) {
                    1 -> R.drawable.ic_pin_photo_easy_pinned_unvisited
                    2 -> R.drawable.ic_pin_photo_medium_pinned_unvisited
                    3 -> R.drawable.ic_pin_photo_hard_pinned_unvisited
                    else -> throw IllegalArgumentException("unknown difficulty ${pin.difficulty}")
                }
            }
            // type 2 is question pins
            2 -> when {
                // disabled should be first
                pin.isDisabled -> R.drawable.ic_pin_question_pinned_disabled
                // correct should get showing before completed and before visited
                pin.isCorrect == true -> R.drawable.ic_pin_question_pinned_result_correct
                pin.isCorrect == false -> R.drawable.ic_pin_question_pinned_result_wrong
                // completed should get shown before visited
                pin.isComplete -> R.drawable.ic_pin_question_pinned_completed
                // different drawables for easy/medium/hard/visited
                pin.isCheckedIn -> when (pin.difficulty) {
                    1 -> R.drawable.ic_pin_question_easy_pinned_visited
                    2 -> R.drawable.ic_pin_question_medium_pinned_visited
                    3 -> R.drawable.ic_pin_question_hard_pinned_visited
                    else -> throw IllegalArgumentException("unknown difficulty ${pin.difficulty}")
                }
                // unvisited final fallback
                else -> when (pin.difficulty) {
                    1 -> R.drawable.ic_pin_question_easy_pinned_unvisited
                    2 -> R.drawable.ic_pin_question_medium_pinned_unvisited
                    3 -> R.drawable.ic_pin_question_hard_pinned_unvisited
                    else -> throw IllegalArgumentException("unknown difficulty ${pin.difficulty}")
                }
            }
            // type 1000 is circle-k pins
            1000 -> R.drawable.ic_pin_circlek_pinned
            else -> {
                // Only types 1, 2 and 1000 are drawable. Type 1000 ignores every state flag and
                // always gets the same icon.
                throw IllegalArgumentException("unknown type ${pin.type}")
            }
        }

        // need a selector for top-right corner imagery
        // we show firstcomer images if the pin has firstcomer points and either
        //   - it is completed and was found by your team
        //   - it is not completed and nobody has found it yet
        val showFirstcomer = pin.firstcomerPoints != null && (
                (pin.isCompleted && pin.foundByYourTeam == true) || (!pin.isCompleted && pin.foundByYourTeam == null)
                )
        // prefer missing-pin imagery over firstcomer if both apply
        val miscImageId = when {
            // there's a special way to show completion statuses on missing-type pins
            pin.isMissing -> when (pin.isCorrect) {
                // The missing-pin badge wins over the firstcomer badge when both apply.
                true -> R.drawable.ic_pin_missing_correct
                // Any missing pin whose isCorrect is false throws here, so no marker is built for
                // it at all.
                false -> throw IllegalArgumentException("We don't show incorrect/unvisited missing pins")
                null -> when {
                    // This uses isComplete, while showFirstcomer above reads isCompleted.
                    pin.isComplete -> R.drawable.ic_pin_missing_visited
                    else -> R.drawable.ic_pin_missing_unvisited
                }
            }
            // show firstcomer images if criteria are met
            showFirstcomer -> when (pin.isCorrect) {
                true -> R.drawable.ic_pin_firstcomer_correct
                false -> R.drawable.ic_pin_firstcomer_incorrect
                null -> when {
                    // With no result yet, the badge shows done or unvisited based on isComplete
                    // alone.
                    pin.isComplete -> R.drawable.ic_pin_firstcomer_done
                    else -> R.drawable.ic_pin_firstcomer_unvisited
                }
            }
            // final fallthrough
            else -> null
        }
        // first is never null. second is null when the pin is neither missing nor eligible for
        // firstcomer, which leaves the badge layer empty.
        return Pair(mainImageId, miscImageId)
    }
}
