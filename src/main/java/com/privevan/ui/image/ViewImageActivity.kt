/*
 * Shows images full screen in a horizontal list and finishes when an item's close button is
 * tapped. Both open overloads wrap each image as a parcelable ImageItem (a main URI plus an
 * optional fallback URI) and pass the list and a start index as intent extras. onCreate reads them
 * back, and setAdapter builds the list and scrolls to that index.
 */
package com.privevan.ui.image

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.privevan.R
import com.privevan.common.extensions.setStatusBarColor
import com.privevan.ui.image.list.Adapter
import com.privevan.ui.tasks.groupie.data.Image

import kotlinx.android.synthetic.main.activity_image_list_detail.*

/**
 * Activity to view the Image opened up a seperate page
 */
class ViewImageActivity : AppCompatActivity() {
    companion object {
        /**
         * Extra keys written by open and read back in onCreate.
         */
        private const val URL = "URL"
        private const val INDEX = "INDEX"

        fun open(context: Context, url: String, urlFail: String?) {
            // A single image always starts at index 0; urlFail is the fallback shown if the main
            // image fails.
            val urls = arrayListOf(ImageItem(url, urlFail))
            val intent = Intent(context, ViewImageActivity::class.java)
            intent.putParcelableArrayListExtra(URL, urls)
            intent.putExtra(INDEX, 0)
            context.startActivity(intent)
        }

        fun open(context: Context, urls: List<Image>, index: Int) {
            // Each Image uses its large version as the main URI and its medium version as the
            // fallback; with three images and index 1, the screen opens on the second.
            val imageItems = urls.mapIndexed { index, image ->
                ImageItem(image.large, image.medium)
            }
            val intent = Intent(context, ViewImageActivity::class.java)
            intent.putParcelableArrayListExtra(URL, ArrayList(imageItems))
            intent.putExtra(INDEX, index)
            context.startActivity(intent)
        }
    }

    data class ImageItem(val uri: String, val uriFail: String?) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes uri then uriFail; createFromParcel reads them back in this same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(uri)
            dest.writeString(uriFail)
        }

        companion object CREATOR : Parcelable.Creator<ImageItem> {
            override fun createFromParcel(parcel: Parcel): ImageItem {
                return ImageItem(parcel.readString()!!, parcel.readString())
            }

            override fun newArray(size: Int): Array<ImageItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These flags are set before super.onCreate so content is laid out behind the status bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.black_20a)
        setContentView(R.layout.activity_image_list_detail)
        val imageList = intent.extras?.getParcelableArrayList<ImageItem>(URL)
        val index = intent.extras?.getInt(INDEX)
        setAdapter(imageList, index)
    }

    private fun setAdapter(urlList: List<ImageItem>?, index: Int?) {
        // Without a list nothing is shown.
        if (urlList == null) {
            return
        }
        recycler_view.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_view.adapter = object : Adapter(urlList) {
            override fun closedClicked() {
                finish()
            }
        }
        // index is null only when the intent carries no extras, and then no scrolling happens.
        if (index != null) {
            recycler_view.scrollToPosition(index)
        }

    }
}
