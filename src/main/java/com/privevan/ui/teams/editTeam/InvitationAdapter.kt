/*
 * Shows a list of EditField rows in a RecyclerView. Each row is inflated from element_editfield
 * and given to InvitationViewHolder.setItem. New lists go through ListAdapter, which compares them
 * with DIFF_CALLBACK and updates only the rows that changed.
 */
package com.privevan.ui.teams.editTeam

import android.location.Location
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privevan.R
import com.privevan.ui.elements.EditField

class InvitationAdapter : ListAdapter<EditField, InvitationViewHolder>(DIFF_CALLBACK) {

    private var currentLocation: Location? = null

    companion object {

        /**
         * Rows are matched by id, and a matched row is rebound only when its EditField is not
         * equal to the previous one.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<EditField> = object : DiffUtil.ItemCallback<EditField>() {
            override fun areItemsTheSame(oldTreasure: EditField, newTreasure: EditField): Boolean =
                oldTreasure.id == newTreasure.id

            override fun areContentsTheSame(oldTreasure: EditField, newTreasure: EditField): Boolean =
                oldTreasure == newTreasure
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvitationViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.element_editfield, parent, false)
        return InvitationViewHolder(view)
    }

    override fun onBindViewHolder(holder: InvitationViewHolder, position: Int) {
        holder.setItem(getItem(position))
    }
}
