// Stand-in for BlurredGridMenu's GridMenu class (one menu item: a title and an icon).
package com.goka.blurredgridmenu;

public class GridMenu {

    final String title;
    final int icon;

    public GridMenu(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
