/*
 * Binds each ImageItem to one Holder in list order and forwards a holder's close tap to
 * closedClicked, which each concrete subclass supplies; ViewImageActivity finishes itself there.
 */
package com.privevan.ui.image.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.privevan.ui.image.ViewImageActivity

abstract class Adapter(private val listOfUrl: List<ViewImageActivity.ImageItem>) : RecyclerView.Adapter<Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        // Every holder created here gets an anonymous close() that calls back into this adapter.
        return object : Holder(inflater, parent) {
            override fun close() {
                closedClicked()
            }
        }
    }

    override fun getItemCount(): Int {
        return listOfUrl.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(listOfUrl[position])
    }

    abstract fun closedClicked()
}
