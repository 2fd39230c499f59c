/*
 * Feeds a list of notification records to a list widget, showing each record's title and time in a
 * notification_data row. Count and items come straight from the list passed in, which is kept by
 * reference rather than copied. Rows are recycled: the holder stored in a row's tag keeps its two
 * text views, so findViewById runs only when a new row is inflated.
 */
package com.lanrilin.spinwheel.playquiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyCustomBaseAdapterNotification extends BaseAdapter {
    private ArrayList<DataNotification> items;
    private LayoutInflater inflater;
    Context context;

    public MyCustomBaseAdapterNotification(Context context, ArrayList<DataNotification> results) {
        items = results;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        // The position doubles as the id, so ids describe list slots and are not tied to a record.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        NotificationViewHolder notificationViewHolder;
        if (view == null) {
            // A null view means no row is available to reuse, so one is inflated and its holder
            // cached in the tag for later calls.
            view = inflater.inflate(R.layout.notification_data, null);

            notificationViewHolder = new NotificationViewHolder();
            notificationViewHolder.title = view.findViewById(R.id.title);
            notificationViewHolder.dttime = view.findViewById(R.id.dttime);
            view.setTag(notificationViewHolder);
        } else {
            notificationViewHolder = (NotificationViewHolder) view.getTag();
        }

        notificationViewHolder.title.setText(items.get(i).getTitle());
        notificationViewHolder.dttime.setText(items.get(i).getDttime());

        return view;
    }

    static class NotificationViewHolder {
        TextView dttime;
        TextView title;
    }
}
