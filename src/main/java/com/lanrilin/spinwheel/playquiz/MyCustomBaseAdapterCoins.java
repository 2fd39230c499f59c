/*
 * Feeds a list of coin records to a list widget, reading the count and items straight from the
 * list it was given. getView fills a coin_data row with each record's title, coin amount and time.
 * A holder kept in each row's tag caches the three text views, so findViewById runs only when a
 * row is first inflated. The list is kept by reference, so later edits to it appear after the
 * adapter is told its data changed.
 */
package com.lanrilin.spinwheel.playquiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyCustomBaseAdapterCoins extends BaseAdapter {
    private ArrayList<DataCoins> items;
    private LayoutInflater inflater;
    Context context;

    public MyCustomBaseAdapterCoins(Context context, ArrayList<DataCoins> results) {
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
        // The position doubles as the row id, so an id follows a slot in the list, not a record.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        CoinViewHolder coinViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.coin_data, null);

            coinViewHolder = new CoinViewHolder();
            coinViewHolder.title = view.findViewById(R.id.title);
            coinViewHolder.coins = view.findViewById(R.id.totalcoin);
            coinViewHolder.dttime = view.findViewById(R.id.ddtime);
            view.setTag(coinViewHolder);
        } else {
            // A recycled row always came from this adapter's inflate branch, so its tag is known
            // to hold a CoinViewHolder.
            coinViewHolder = (CoinViewHolder) view.getTag();
        }

        coinViewHolder.title.setText(items.get(i).getTitle());
        coinViewHolder.coins.setText(items.get(i).getCoins());
        coinViewHolder.dttime.setText(items.get(i).getDttime());

        return view;
    }

    static class CoinViewHolder {
        TextView coins;
        TextView dttime;
        TextView title;
    }
}
