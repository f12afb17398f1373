/*
 * Renders each request record as one list row for a single request category and a single approval
 * state, both fixed when the adapter is built. getView inflates the media layout for MEDIA and the
 * plain layout otherwise, then caches the row's views in a ViewHolder stored as the view's tag.
 * The row's label is the title or, for web requests, the URL. Its time line comes from formatDate,
 * which picks a relative, weekday or full-date wording. addAll skips a null collection instead of
 * passing it on.
 */
package com.drararo.androidforwork.activities;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.drararo.androidforwork.R;
import com.drararo.androidforwork.fragments.RequestPagerFragment;
import com.drararo.androidforwork.models.RequestData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

import retrofit2.internal.EverythingIsNonNull;

public class RequestAdapter extends ArrayAdapter<RequestData> {

    /**
     * Full date with year, used by formatDate when the relative text contains the record's
     * calendar year.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.ENGLISH);
    /**
     * Weekday plus time, used by formatDate when the relative text mentions days.
     */
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("EEEE hh:mm", Locale.ENGLISH);

    /**
     * Request category (WEB, MEDIA or APP from RequestsActivity); it decides both the layout and
     * how the row is filled.
     */
    private int type;
    /**
     * Picks which timestamp is shown: processed time for denied or approved, requested time for
     * pending.
     */
    private RequestPagerFragment.RequestState state;

    public RequestAdapter(Context context, int type, RequestPagerFragment.RequestState state) {
        super(context, 0);
        this.type = type;
        this.state = state;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when there is no recycled one; recycled rows already carry a
        // ViewHolder tag, so the cast below relies on every inflated row getting one here.
        if (convertView == null) {
            if (type == RequestsActivity.MEDIA) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.request_list_item_media, parent, false);
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.request_list_item, parent, false);
            }
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        RequestData item = getItem(position);
        // A missing item leaves the row as it was, without clearing the text left from a previous
        // binding.
        if (item == null) {
            return convertView;
        }
        String name = "";
        switch (type) {
            case RequestsActivity.APP:
                name = item.getTitle();
                if (!TextUtils.isEmpty(item.getIconUrl())) {
                    Picasso.get()
                            .load(item.getIconUrl())
                            .into(holder.iconView);
                }
                break;
            case RequestsActivity.MEDIA:
                name = item.getTitle();
                setupMediaIcon(item, holder.iconView);
                break;
            // Web rows show no icon, so the icon view is hidden and the URL serves as the label.
            case RequestsActivity.WEB:
                name = item.getUrl();
                holder.iconView.setVisibility(View.GONE);
                break;
        }
        switch (state) {
            case DENIED:
                formatDate(holder, item.getProcessed(), R.string.denied_time);
                break;
            case APPROVED:
                formatDate(holder, item.getProcessed(), R.string.approved_time);
                break;
            case PENDING:
                formatDate(holder, item.getRequested(), R.string.requested_time);
                break;
        }
        holder.nameView.setText(name);
        return convertView;
    }

    /**
     * currentTime is in seconds and is scaled to milliseconds, e.g. 1,700,000,000 becomes
     * 1,700,000,000,000. A relative span such as "3 days ago" gives way to the weekday form; text
     * that contains the year gives way to the full date; anything else, e.g. "5 minutes ago", is
     * used as it is. The chosen text fills the string resource strRest.
     */
    private void formatDate(ViewHolder holder, long currentTime, int strRest) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime * 1000);
        String timePeriod = String.valueOf(DateUtils.getRelativeTimeSpanString(calendar.getTimeInMillis(),
                System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS));

        if (timePeriod.contains("days")) {
            holder.timeView.setText(getContext().getString(strRest, DAY_FORMAT.format(calendar.getTime())));
        } else if (timePeriod.contains(String.valueOf(calendar.get(Calendar.YEAR)))) {
            holder.timeView.setText(getContext().getString(strRest, DATE_FORMAT.format(calendar.getTime())));
        } else {
            holder.timeView.setText(getContext().getString(strRest, timePeriod));
        }
    }

    /**
     * The URL is lowercased, so "YouTube" matches too. Vimeo is checked first. A URL matching
     * neither leaves the image view unchanged.
     */
    private void setupMediaIcon(RequestData requestData, ImageView imageView) {
        if (requestData.getUrl().toLowerCase().contains("vimeo")) {
            imageView.setImageResource(R.drawable.vimeo_icon);
        } else if (requestData.getUrl().toLowerCase().contains("youtube")) {
            imageView.setImageResource(R.drawable.youtube_icon);
        }
    }

    @Override
    @EverythingIsNonNull
    public void addAll(Collection<? extends RequestData> collection) {
        if (collection == null) {
            return;
        }
        super.addAll(collection);
    }

    private static class ViewHolder {

        ImageView iconView;
        TextView nameView;
        TextView timeView;

        ViewHolder(View view) {
            iconView = view.findViewById(R.id.icon);
            nameView = view.findViewById(R.id.name);
            timeView = view.findViewById(R.id.time);
        }

    }

}
