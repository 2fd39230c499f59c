/*
 * Feeds a list of referral records to a list widget, showing each record's title, coin amount and
 * time in a referral_data row. Count and items are read directly from the list passed in, which is
 * kept by reference, not copied. Each row's tag holds a holder with its three text views, so a
 * recycled row skips findViewById and only has its text replaced.
 */
package com.lanrilin.spinwheel.playquiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyCustomBaseAdapterReferral extends BaseAdapter {
    private ArrayList<DataReferral> items;
    private LayoutInflater inflater;
    Context context;

    public MyCustomBaseAdapterReferral(Context context, ArrayList<DataReferral> results) {
        this.items = results;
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
        // The position doubles as the id, so the same record gets a new id if it moves in the
        // list.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ReferralViewHolder referralViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.referral_data, null);

            referralViewHolder = new ReferralViewHolder();
            referralViewHolder.title = view.findViewById(R.id.title);
            referralViewHolder.coins = view.findViewById(R.id.totalcoin);
            referralViewHolder.dttime = view.findViewById(R.id.ddtime);
            view.setTag(referralViewHolder);
        } else {
            // Reused rows were all created by the branch above, so their tag is always a
            // ReferralViewHolder.
            referralViewHolder = (ReferralViewHolder) view.getTag();
        }

        referralViewHolder.title.setText(items.get(i).getTitle());
        referralViewHolder.coins.setText(items.get(i).getCoins());
        referralViewHolder.dttime.setText(items.get(i).getDttime());

        return view;
    }

    static class ReferralViewHolder {
        TextView coins;
        TextView dttime;
        TextView title;
    }
}
