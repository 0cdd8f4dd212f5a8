/*
 * Holds one inflated row view, and the adapter passes each row's EditField to setItem.
 */
package com.privevan.ui.teams.editTeam

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privevan.ui.elements.EditField

class InvitationViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun setItem(editField: EditField) {
    }
}
