package com.privevan.ui.tasks.treasure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.privevan.R
import com.privevan.data.tasks.treasure.TreasureTask

/**
 * Tells the team what it has just collected from the treasure: its points, or the item for the
 * team's collection.
 */
class TreasureDialog(
    private val task: TreasureTask? = null
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system recreates the dialog without its task, so that copy closes at once.
        if (task == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_treasure_collected, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_rounded_pale_grey_16))

        val image = view.findViewById<ImageView>(R.id.treasure_collected_iv)
        val title = view.findViewById<TextView>(R.id.treasure_collected_title_tv)
        val description = view.findViewById<TextView>(R.id.treasure_collected_description_tv)

        // Any type but "points" is an item, as in the treasure info screen's placeholder. The task
        // may still be the one from before the collection, so its points are read through
        // pointsToShow.
        if (task!!.type == "points") {
            image.setImageResource(R.drawable.treasure_points_box_opened)
            title.setText(R.string.treasure_with_points_collected_title)
            description.text = getString(R.string.treasure_with_points_collected_by_your_team_description, task.pointsToShow())
        } else {
            image.setImageResource(R.drawable.treasure_box_opened)
            title.setText(R.string.treasure_collected_by_your_team_title)
            description.setText(R.string.treasure_collected_by_your_team_description)
        }

        view.findViewById<Button>(R.id.treasure_collected_close_button).setOnClickListener { dismiss() }
    }
}
