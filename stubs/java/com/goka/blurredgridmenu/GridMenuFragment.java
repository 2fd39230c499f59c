// Stand-in for BlurredGridMenu's GridMenuFragment class (the menu items in a grid over a background).
package com.goka.blurredgridmenu;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GridMenuFragment extends Fragment {

    public interface OnClickMenuListener {
        void onClickMenu(GridMenu gridMenu, int position);
    }

    private static final String BACKGROUND = "background";

    private List<GridMenu> menus = new ArrayList<>();
    private OnClickMenuListener onClickMenuListener;

    public static GridMenuFragment newInstance(int backgroundRes) {
        GridMenuFragment fragment = new GridMenuFragment();
        Bundle args = new Bundle();
        args.putInt(BACKGROUND, backgroundRes);
        fragment.setArguments(args);
        return fragment;
    }

    public void setupMenu(List<GridMenu> menus) {
        this.menus = menus;
    }

    public void setOnClickMenuListener(OnClickMenuListener onClickMenuListener) {
        this.onClickMenuListener = onClickMenuListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = new GridView(inflater.getContext());
        // The background is shown as given, with no blur, unlike BlurredGridMenu, which draws it
        // blurred behind the grid.
        gridView.setBackgroundResource(getArguments().getInt(BACKGROUND));
        gridView.setNumColumns(3);
        gridView.setGravity(Gravity.CENTER);
        gridView.setAdapter(new ArrayAdapter<GridMenu>(inflater.getContext(), 0, menus) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = new TextView(parent.getContext());
                item.setText(menus.get(position).title);
                item.setCompoundDrawablesWithIntrinsicBounds(0, menus.get(position).icon, 0, 0);
                item.setGravity(Gravity.CENTER);
                item.setTextColor(Color.WHITE);
                item.setPadding(0, 24, 0, 24);
                return item;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClickMenuListener.onClickMenu(menus.get(position), position);
            }
        });
        return gridView;
    }
}
