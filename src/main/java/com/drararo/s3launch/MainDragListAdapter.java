/*
 * Grid adapter that holds the launcher grid at a fixed number of slots while apps are dragged.
 * Adding an app removes a placeholder, and a removal that leaves fewer items than one page puts a
 * placeholder back. Each bound view takes its item's enabled state.
 */
package com.drararo.s3launch;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MainDragListAdapter extends DragListAdapter {

    MainDragListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void addItem(int newItemPosition, AppInfoLauncher item) {
        super.addItem(newItemPosition, item);
        for (int i = newItemPosition; i > -1; i--) {
            if (!getItemList().get(i).isEnabled()) {
                getItemList().remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final DragListAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AppInfoLauncher item = getItemList().get(position);
        holder.itemView.setEnabled(item.isEnabled());
    }

    @Override
    public Object removeItem(int position) {
        Object removedItem = super.removeItem(position);
        setDropTargetId(RecyclerView.NO_ID);
        Activity activity = activityRef.get();
        if (activity == null) {
            return removedItem;
        }
        if (getItemCount() < LauncherActivity.getRowCount(activity.getResources())
                * LauncherActivity.getSpanCount(activity.getResources())) {
            // The placeholder's id is one above the largest in the list, so ids stay unique, and
            // it fills the vacated position, which moves later items back to their former
            // positions.
            getItemList().add(position, new AppInfoLauncher(getMaxId() + 1, position, false));
            notifyDataSetChanged();
        }
        return removedItem;
    }

    private int getMaxId() {
        int maxId = -1;
        for (AppInfoLauncher item : mItemList) {
            maxId = item.getId() > maxId ? item.getId() : maxId;
        }
        return maxId;
    }
}
