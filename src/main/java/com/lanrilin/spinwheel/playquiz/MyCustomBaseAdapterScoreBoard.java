/*
 * Feeds a list of scoreboard entries to a list widget, showing each entry's title, coin value and
 * id in a scoreboard_data row. Count and items come straight from the list passed in, held by
 * reference. A holder cached in each row's tag keeps the three text views, so findViewById runs
 * only when a row is first inflated and recycled rows only get new text.
 */
package com.lanrilin.spinwheel.playquiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyCustomBaseAdapterScoreBoard extends BaseAdapter {
    private ArrayList<DataScoreBoard> items;
    private LayoutInflater inflater;
    Context context;

    public MyCustomBaseAdapterScoreBoard(Context context, ArrayList<DataScoreBoard> results) {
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
        // The position doubles as the row id, so the id tracks the list slot, not the entry.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ScoreBoardViewHolder scoreBoardViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.scoreboard_data, null);

            scoreBoardViewHolder = new ScoreBoardViewHolder();
            scoreBoardViewHolder.title = view.findViewById(R.id.title);
            scoreBoardViewHolder.coins = view.findViewById(R.id.totalcoin);
            scoreBoardViewHolder.counter = view.findViewById(R.id.counter);
            view.setTag(scoreBoardViewHolder);
        } else {
            scoreBoardViewHolder = (ScoreBoardViewHolder) view.getTag();
        }

        scoreBoardViewHolder.title.setText(items.get(i).getTitle());
        // The coin value is passed through String.valueOf, so it is shown as its text form.
        scoreBoardViewHolder.coins.setText(String.valueOf(items.get(i).getCoins()));
        // The entry's id fills the counter field of the row.
        scoreBoardViewHolder.counter.setText(items.get(i).getId());

        return view;
    }

    static class ScoreBoardViewHolder {
        TextView coins;
        TextView title;
        TextView counter;
    }
}
