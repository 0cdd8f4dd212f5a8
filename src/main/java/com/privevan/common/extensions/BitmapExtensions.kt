/*
 * Renders vector drawables, prebuilt drawables and inflated layouts into ARGB_8888 bitmaps and
 * memoises them in process-wide LRU caches. Each cached builder checks getCachedBitMap first,
 * draws at the intrinsic or measured size, and then stores the result through saveBitMapToCache.
 * Drawable ids, layout ids and caller cacheIds all share one Int key space. A separate
 * String-keyed cache is exposed through the String overloads.
 */
package com.privevan.common.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.collection.LruCache
import androidx.core.content.ContextCompat
import com.privevan.R

/**
 * Entries are weighed by allocationByteCount, so the 50 passed to the constructor is a byte budget
 * shared by all Int-keyed bitmaps.
 */
private val cache = object : LruCache<Int, Bitmap>(50) {
    override fun sizeOf(key: Int, value: Bitmap): Int {
        return value.allocationByteCount
    }
}

/**
 * Uses the same byte weighting with a budget of 128, keyed by String.
 */
private val qrCache = object : LruCache<String, Bitmap>(128) {
    override fun sizeOf(key: String, value: Bitmap): Int {
        return value.allocationByteCount
    }
}

/**
 * An unknown resource makes getDrawable return null and the !! throw. A drawable with no intrinsic
 * size reports -1, which makes createBitmap throw.
 */
fun bitmapFromVector(context: Context, @DrawableRes drawableRes: Int): Bitmap {
    var bitmap = getCachedBitMap(drawableRes)
    if (bitmap == null) {
        val vectorDrawable = ContextCompat.getDrawable(context, drawableRes)!!
        // draw paints only inside the bounds, and the default bounds are empty, so without this
        // call nothing would be drawn.
        vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
        bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        bitmap = saveBitMapToCache(drawableRes, bitmap)
    }
    return bitmap!!
}

/**
 * JvmName is needed because this extension compiles to the same static signature as the
 * two-argument bitmapFromVector above.
 */
@JvmName("contextBitmapFromVector")
fun Context.bitmapFromVector(@DrawableRes drawableRes: Int): Bitmap = bitmapFromVector(this, drawableRes)

/**
 * Draws an already built drawable (e.g. a layered pin) at its intrinsic size, cached by cacheId.
 */
fun bitmapFromDrawable(drawable: Drawable, cacheId: Int): Bitmap {
    // cacheId shares keys with the resource ids used by the other builders, so a clashing value
    // returns whichever bitmap was cached under it.
    var bitmap = getCachedBitMap(cacheId)
    if (bitmap == null) {
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(bitmap))
        bitmap = saveBitMapToCache(cacheId, bitmap)
    }
    return bitmap!!
}

/**
 * Like bitmapFromLayout, with the layout's pin_image showing drawableRes and its points view the
 * text. Not cached, as the text varies.
 */
fun bitmapFromLayoutPoints(context: Activity, @LayoutRes layoutRes: Int, @DrawableRes drawableRes: Int, text: String): Bitmap {
    // Inflating with a null parent ignores the root's layout params, so measuring UNSPECIFIED
    // yields the content's natural size.
    val view = context.layoutInflater.inflate(layoutRes, null)
    // findViewById returns null if the layout lacks pin_image or points, and the call then throws
    // a NullPointerException.
    view.findViewById<ImageView>(R.id.pin_image).setImageResource(drawableRes)
    view.findViewById<TextView>(R.id.points).text = text
    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    // layout must follow measure so that draw paints at the measured size. A zero measured size
    // makes createBitmap throw.
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}

fun bitmapFromLayout(context: Activity, @LayoutRes layoutRes: Int): Bitmap {
    // Cached by layoutRes only, so later calls reuse the first rendering even if another
    // activity's theme would style the layout differently.
    var bitmap = getCachedBitMap(layoutRes)
    if (bitmap == null) {
        val layoutInflater = context.layoutInflater
        val view = layoutInflater.inflate(layoutRes, null)
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        bitmap = saveBitMapToCache(layoutRes, bitmap)
    }
    return bitmap!!
}

/**
 * Returns its argument so that builders can store and return in one step. put replaces any bitmap
 * already held under id.
 */
fun saveBitMapToCache(id: Int, bitmap: Bitmap): Bitmap {
    cache.put(id, bitmap)
    return bitmap
}

fun getCachedBitMap(id: Int): Bitmap? {
    return cache[id]
}

/**
 * The String overloads use qrCache, which is separate from the Int-keyed cache.
 */
fun saveBitMapToCache(id: String, bitmap: Bitmap): Bitmap {
    qrCache.put(id, bitmap)
    return bitmap
}

fun getCachedBitMap(id: String): Bitmap? {
    return qrCache[id]
}
