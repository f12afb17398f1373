/*
 * Stacks two DragItemRecyclerViews vertically, both inflated from the same layout: the top one
 * fills the remaining height and the bottom one wraps its content. Each list has its own
 * ItemTouchHelper, so a drag moves cells only within the list it started in. Callers set an
 * adapter and a layout manager for each list. Both adapters must be DragListAdapters, because
 * onMove and clearView cast to that type. Only the top list asks the DragListCallback.
 */
package com.drararo.s3launch.dragboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.drararo.androidforwork.databinding.DragItemRecyclerViewBinding;
import com.drararo.s3launch.DragListAdapter;

/**
 * The launcher's board: a paged grid of apps above a row of favourites. A long press picks a
 * cell up; dropping it on another cell of the same list moves it there, as the drag callback
 * allows.
 */
public class MyLauncherBoard extends LinearLayout {

    /** Says which cells may be picked up and where they may be dropped. */
    public interface DragListCallback {
        boolean canDragItemAtPosition(int dragPosition);

        boolean canDropItemAtPosition(int dropPosition);
    }

    private final DragItemRecyclerView recyclerView;
    private final DragItemRecyclerView bottomRecyclerView;
    private DragListCallback dragListCallback;

    public MyLauncherBoard(Context context) {
        this(context, null);
    }

    public MyLauncherBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToParent is false, so addView can give each list its own layout params.
        recyclerView = DragItemRecyclerViewBinding.inflate(inflater, this, false).getRoot();
        // Height 0 with weight 1: the grid takes whatever height the bottom row leaves.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        bottomRecyclerView = DragItemRecyclerViewBinding.inflate(inflater, this, false).getRoot();
        addView(bottomRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        new ItemTouchHelper(new DragCallback(true)).attachToRecyclerView(recyclerView);
        new ItemTouchHelper(new DragCallback(false)).attachToRecyclerView(bottomRecyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView getBottomRecyclerView() {
        return bottomRecyclerView;
    }

    public void setAdapter(DragListAdapter adapter, boolean hasFixedItemSize) {
        // Promising a fixed size lets RecyclerView skip re-measuring the list when its items
        // change.
        recyclerView.setHasFixedSize(hasFixedItemSize);
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setBottomAdapter(DragListAdapter adapter, boolean hasFixedItemSize) {
        bottomRecyclerView.setHasFixedSize(hasFixedItemSize);
        bottomRecyclerView.setAdapter(adapter);
    }

    public void setBottomLayoutManager(RecyclerView.LayoutManager layoutManager) {
        bottomRecyclerView.setLayoutManager(layoutManager);
    }

    public void setDragListCallback(DragListCallback dragListCallback) {
        this.dragListCallback = dragListCallback;
    }

    /** Moves cells within one list; the main grid asks the drag callback first. */
    private class DragCallback extends ItemTouchHelper.Callback {
        private final boolean main;

        DragCallback(boolean main) {
            this.main = main;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
            // Can be NO_POSITION (-1) while the adapter has pending changes; the callback receives
            // that value unchanged.
            int position = holder.getAdapterPosition();
            // With no callback set, every cell can be dragged; the bottom list never asks.
            if (main && dragListCallback != null && !dragListCallback.canDragItemAtPosition(position)) {
                return 0;
            }
            int all = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Drags may go in all four directions, as a grid needs. Swipe directions are 0, so no
            // swipe ever starts.
            return makeMovementFlags(all, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder,
                              @NonNull RecyclerView.ViewHolder target) {
            int to = target.getAdapterPosition();
            if (main && dragListCallback != null && !dragListCallback.canDropItemAtPosition(to)) {
                return false;
            }
            DragListAdapter adapter = (DragListAdapter) rv.getAdapter();
            // The target's id is stored before the move, so the highlighted cell is the one the
            // drag passed over.
            adapter.setDropTargetId(target.getItemId());
            // Returning true tells ItemTouchHelper that the move took place and the held view now
            // sits in the target's place.
            adapter.moveItem(holder.getAdapterPosition(), to);
            return true;
        }

        @Override
        public void clearView(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
            // The base clearView resets how the dragged view is drawn; the drop highlight is
            // removed after it.
            super.clearView(rv, holder);
            ((DragListAdapter) rv.getAdapter()).setDropTargetId(RecyclerView.NO_ID);
        }

        /**
         * Required by the base class; not reached while the swipe flags stay 0.
         */
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
        }
    }
}
