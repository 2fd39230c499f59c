/*
 * Feeds a list of transaction records to a list widget, showing each record's title, approval
 * value and time in a transaction_data row. Count and items come straight from the list passed in,
 * kept by reference. Each row's tag caches a holder with its text views, so a recycled row skips
 * findViewById and only has its text replaced.
 */
package com.lanrilin.spinwheel.playquiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyCustomBaseAdapterTransaction extends BaseAdapter {
    private ArrayList<DataTransaction> items;
    private LayoutInflater inflater;
    Context context;

    public MyCustomBaseAdapterTransaction(Context context, ArrayList<DataTransaction> results) {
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
        // The position doubles as the id, so ids follow list slots, not records.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        TransactionViewHolder transactionViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.transaction_data, null);

            transactionViewHolder = new TransactionViewHolder();
            transactionViewHolder.title = view.findViewById(R.id.title);
            // The approval value is shown in the view with id totalcoin.
            transactionViewHolder.approve = view.findViewById(R.id.totalcoin);
            transactionViewHolder.dttime = view.findViewById(R.id.ddtime);
            view.setTag(transactionViewHolder);
        } else {
            transactionViewHolder = (TransactionViewHolder) view.getTag();
        }

        transactionViewHolder.title.setText(items.get(i).getTitle());
        transactionViewHolder.approve.setText(items.get(i).getApprove());
        transactionViewHolder.dttime.setText(items.get(i).getDttime());

        return view;
    }

    static class TransactionViewHolder {
        TextView approve;
        TextView dttime;
        TextView title;
    }
}
