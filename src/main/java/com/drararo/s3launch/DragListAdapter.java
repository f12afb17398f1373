/*
 * Holds the cell list for one RecyclerView and builds each cell in code, as an icon above a
 * one-line title. Tapping a cell starts an app from its stored intent URI. While a cell is held,
 * outside drag code calls moveItem and setDropTargetId, and the bound background shows which cell
 * lies under it. Items keep stable ids from AppInfoLauncher.getId, so those ids must be distinct
 * within the list.
 */
package com.drararo.s3launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drararo.androidforwork.R;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Adapter of a launcher list: each cell shows an app's icon and title and starts the app when
 * tapped. Items can be moved, removed and added while dragging.
 */
public class DragListAdapter extends RecyclerView.Adapter<DragListAdapter.ViewHolder> {

    /**
     * Weak, so the adapter does not keep its activity alive; launch does nothing once the activity
     * is gone.
     */
    protected final WeakReference<Activity> activityRef;
    protected List<AppInfoLauncher> mItemList = new ArrayList<>();
    private long dropTargetId = RecyclerView.NO_ID;

    DragListAdapter(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // With stable ids, RecyclerView tracks moved cells by getItemId rather than by position.
        setHasStableIds(true);
    }

    public List<AppInfoLauncher> getItemList() {
        return mItemList;
    }

    public void setItemList(List<AppInfoLauncher> itemList) {
        // The list object itself is kept, not copied, and every row is rebound.
        mItemList = itemList;
        notifyDataSetChanged();
    }

    public void addItem(int newItemPosition, AppInfoLauncher item) {
        // The position may equal the size, which appends; any position outside that range is
        // ignored without notice.
        if (newItemPosition >= 0 && newItemPosition <= mItemList.size()) {
            mItemList.add(newItemPosition, item);
            notifyItemInserted(newItemPosition);
        }
    }

    public Object removeItem(int position) {
        if (position >= 0 && position < mItemList.size()) {
            Object item = mItemList.remove(position);
            notifyItemRemoved(position);
            return item;
        }
        return null;
    }

    /** Moves a dragged cell to another position; the cells between shift by one. */
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        // Example: moving [A, B, C, D] from 0 to 2 first removes A, giving [B, C, D], then inserts
        // it at 2, giving [B, C, A, D].
        mItemList.add(toPosition, mItemList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    /** The cell under a dragged item, drawn highlighted; NO_ID for none. */
    public void setDropTargetId(long dropTargetId) {
        // No notify here; the colour takes effect the next time onBindViewHolder runs for a cell.
        this.dropTargetId = dropTargetId;
    }

    @Override
    public long getItemId(int position) {
        return mItemList.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int iconSize = parent.getResources().getDimensionPixelSize(R.dimen.launcher_icon_size);
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // The cell is exactly as wide as the icon, so a title must fit that width on its single
        // line.
        cell.setLayoutParams(new RecyclerView.LayoutParams(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(parent.getContext());
        cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView title = new TextView(parent.getContext());
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setSingleLine(true);
        cell.addView(title);
        return new ViewHolder(cell, icon, title);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final AppInfoLauncher item = mItemList.get(position);
        holder.title.setText(item.isEnabled() ? item.getTitle() : null);
        // Cleared first, because holders are recycled and could still show the previous app's
        // icon.
        holder.icon.setImageDrawable(null);
        if (item.isEnabled() && item.getIconUri() != null) {
            try {
                holder.icon.setImageURI(Uri.parse(item.getIconUri()));
            } catch (RuntimeException e) {
                // A URI that cannot be read leaves the icon blank instead of failing the bind.
                Timber.w(e, "no icon for %s", item.getPackageName());
            }
        }
        holder.itemView.setBackgroundColor(item.getId() == dropTargetId ? Color.LTGRAY : Color.TRANSPARENT);
        // Set to null on disabled cells, so a recycled holder drops an earlier app's tap listener.
        holder.itemView.setOnClickListener(item.isEnabled() ? v -> launch(item) : null);
    }

    private void launch(AppInfoLauncher item) {
        Activity activity = activityRef.get();
        if (activity == null || item.getActionUri() == null) {
            return;
        }
        try {
            // Flags 0: the string is read the way Intent.parseUri reads a plain URI or an intent
            // URI. A bad string or a missing activity is only logged.
            activity.startActivity(Intent.parseUri(item.getActionUri(), 0));
        } catch (URISyntaxException | RuntimeException e) {
            Timber.e(e, "cannot start %s", item.getPackageName());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(@NonNull LinearLayout itemView, ImageView icon, TextView title) {
            super(itemView);
            this.icon = icon;
            this.title = title;
        }
    }
}
