/*
 * A plain RecyclerView subclass with the three standard view constructors, so it can be named in
 * layout XML and inflated. MyLauncherBoard inflates two of them and drives their drags through
 * ItemTouchHelper.
 */
package com.drararo.s3launch.dragboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One list of the launcher board (the app grid or the favourites row); its items are dragged by
 * the board.
 */
public class DragItemRecyclerView extends RecyclerView {

    public DragItemRecyclerView(@NonNull Context context) {
        super(context);
    }

    public DragItemRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragItemRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
