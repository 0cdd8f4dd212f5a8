/*
 * Shows TreasureTask items in a RecyclerView list, inflating one item_treasure row for each. Each
 * row receives its task together with the last location passed to updateDistances. When a new list
 * is submitted, ListAdapter compares it with the old one using DIFF_CALLBACK: items are matched by
 * id, and their contents are compared with equals.
 */
package com.privevan.ui.tasks.treasure.treasureList;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.privevan.R;
import com.privevan.data.tasks.treasure.TreasureTask;

class TreasureAdapter extends ListAdapter<TreasureTask, TreasureViewHolder> {

    /**
     * Stays null until updateDistances is first called, so rows bound before that receive a null
     * location.
     */
    private Location currentLocation;

    public TreasureAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public TreasureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; attaching it here as
        // well would add it twice.
        return new TreasureViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_treasure, parent, false));
    }

    @Override
    public void onBindViewHolder(TreasureViewHolder holder, int position) {
        TreasureTask task = getItem(position);
        holder.setItem(task,currentLocation);
    }

    public static final DiffUtil.ItemCallback<TreasureTask> DIFF_CALLBACK = new DiffUtil.ItemCallback<TreasureTask>() {
        @Override
        public boolean areItemsTheSame(TreasureTask oldItem,
                                       TreasureTask newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(TreasureTask oldItem,
                                          TreasureTask newItem) {
            // Uses TreasureTask.equals; if that class does not override it, only the very same
            // object counts as unchanged, and every row is redrawn.
            return oldItem.equals(newItem);
        }
    };

    /**
     * Only stores the location and does not notify the list, so rows already on screen keep their
     * old values until they are bound again.
     */
    public void updateDistances(Location location) {
        this.currentLocation = location;
    }
}
