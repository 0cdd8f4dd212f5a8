/*
 * Turns grouped filters into a flat RecyclerView list of switch rows separated by divider rows,
 * and reports the user's selection as a stream. The constructor flattens the groups once into
 * itemTypes, and each entry's layout id doubles as its view type. Rows are inflated from that id
 * and bound against the set in selection. Flipping a switch edits selection in place and pushes it
 * through selectedFilters, which selectionChanges exposes; refreshState replaces selection from
 * outside and redraws every row.
 */
package com.privevan.ui.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.privevan.R
import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.BehaviorSubject

/**
 * An adapter providing list of filters and displaying their current state.
 */
class FilterAdapter(val inflater: LayoutInflater, filters: List<List<Filter>>) :

    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fixed at construction; each entry pairs a layout id with its filter, or with null for a
     * divider row.
     */
    private val itemTypes = createTypes(filters)
    private var selection = mutableSetOf<Filter>()
    private val selectedFilters = BehaviorSubject.create<Set<Filter>>()

    /**
     * viewType is a layout resource id, so it is inflated directly; only the cell layout gets a
     * FilterHolder wired to the selection stream.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflatedView = inflater.inflate(viewType, parent, false)
    
        return when (viewType) {
            R.layout.item_filters_list_cell -> FilterHolder(inflatedView, selectedFilters)
            else -> object : RecyclerView.ViewHolder(inflatedView) { }
        }
    }

    override fun getItemCount() = itemTypes.size

    override fun getItemViewType(position: Int) = itemTypes[position].first

    fun selectionChanges() = selectedFilters.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Wraps every group in dividers, e.g. [[A, B], [C]] gives divider, A, B, divider, C, divider
     * (six rows); an empty list of groups gives a single divider.
     */
    private fun createTypes(filters: List<List<Filter>>): List<Pair<Int, Filter?>> {
        val collector = mutableListOf<Pair<Int, Filter?>>()
        
        collector.add(R.layout.item_filters_list_cell_divider to null)

        filters.forEach {
            it.forEach {
                collector.add(R.layout.item_filters_list_cell to it)
            }

            collector.add(R.layout.item_filters_list_cell_divider to null)
        }

        return collector.toList()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FilterHolder) {
            val item = itemTypes[position].second
            // Only cell rows reach this point, and createTypes gives every cell row a non-null
            // filter.
            holder.bind(item!!, selection.contains(item))
        }
    }

    /**
     * Copies the given set, so later switch toggles never modify the caller's set.
     */
    fun refreshState(selectedFilters: Set<Filter>) {
        this.selection = selectedFilters.toMutableSet()
        notifyDataSetChanged()
    }

    inner class FilterHolder(
        itemView: View, val emitter: BehaviorSubject<Set<Filter>>
    ) : RecyclerView.ViewHolder(itemView) {
    
        var currentFilter: Filter? = null

        /**
         * The listener is attached once per holder and reads currentFilter at toggle time, so it
         * acts on whatever filter bind last assigned.
         */
        init {
            itemView.findViewById<SwitchCompat>(R.id.filters_cell_switch)
                    .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) selection.add(currentFilter!!) else selection.remove(currentFilter!!)
                emitter.onNext(selection)
            }
        }

        fun bind(filter: Filter, isSelected: Boolean) {
            // Assigned before isChecked below, because the checked-change listener fires when that
            // assignment changes the switch state and needs the new filter.
            this.currentFilter = filter
            itemView.findViewById<SwitchCompat>(R.id.filters_cell_switch).isChecked = isSelected
            itemView.findViewById<ImageView>(R.id.filters_cell_icon).setImageResource(filter.icon)
            itemView.findViewById<TextView>(R.id.filters_cell_name).text = filter.title
            itemView.findViewById<TextView>(R.id.filters_cell_points).text = when {
                filter.points != null -> itemView.resources.getQuantityString(
                    R.plurals.points, filter.points as Int, filter.points as Int
                )
                // A range uses maxPoints to pick the plural form and formats minPoints, then
                // maxPoints; e.g. 1 and 5 select the form for 5 and show both numbers.
                filter.maxPoints != null && filter.minPoints != null -> {
                    itemView.resources.getQuantityString(
                        R.plurals.x_to_y_points,
                        filter.maxPoints as Int,
                        filter.minPoints,
                        filter.maxPoints
                    )
                }
                else -> ""
            }
        }

    }

}
