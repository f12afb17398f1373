/*
 * Adapter behind the drawer's expandable list. Each visible SimpleMenuItem becomes a group row
 * with its icon and title, and each of its subtitle resource ids becomes a child row. The full
 * array is kept, and every position the list asks about indexes the filtered visibleItems, never
 * items. Rows are plain TextViews built in code and reused through convertView.
 */
package com.drararo.androidforwork.activities;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer menu: one group per visible item (icon and title), its subtitles as children.
 * Visibility is read again on every notifyDataSetChanged.
 */
public class GroupMenuItemAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final SimpleMenuItem[] items;
    /**
     * List positions map to this list. An item whose isVisible turns false stays here until
     * collectVisibleItems runs again.
     */
    private final List<SimpleMenuItem> visibleItems = new ArrayList<>();

    public GroupMenuItemAdapter(Context context, SimpleMenuItem[] items) {
        this.context = context;
        this.items = items;
        collectVisibleItems();
    }

    private void collectVisibleItems() {
        visibleItems.clear();
        for (SimpleMenuItem item : items) {
            if (item.isVisible()) {
                visibleItems.add(item);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The filtered list must be rebuilt before super notifies the list view; otherwise the
        // view would read counts from the stale list.
        collectVisibleItems();
        super.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return visibleItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return visibleItems.get(groupPosition).getSubTitles().length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return visibleItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return visibleItems.get(groupPosition).getSubTitles()[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids come from the items rather than from positions. So hiding an earlier item
        // shifts a group's position but not its id.
        return visibleItems.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SimpleMenuItem item = visibleItems.get(groupPosition);
        // Any TextView passed in is reused. New group rows get 16dp start padding and child rows
        // 56dp, which indents children 40dp further.
        TextView view = convertView instanceof TextView ? (TextView) convertView : createRow(16);
        view.setText(item.getTitle());
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : createRow(56);
        // The cast unboxes the Integer that getChild returns, and setText(int) resolves it as a
        // string resource id.
        view.setText((int) getChild(groupPosition, childPosition));
        return view;
    }

    private TextView createRow(int startPaddingDp) {
        TextView view = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // dp values become pixels through the screen density, and the cast truncates. At density
        // 2.0, 12dp gives 24px and a 56dp start padding gives 112px.
        int padding = (int) (12 * density);
        view.setPaddingRelative((int) (startPaddingDp * density), padding, padding, padding);
        view.setCompoundDrawablePadding(padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
