// Stand-in for XUI's AdapterItem: a menu entry with a title and an icon resource.
package com.xuexiang.xui.adapter.simple;

public class AdapterItem {

    private final CharSequence mTitle;
    private final int mIcon;

    public AdapterItem(CharSequence title, int icon) {
        mTitle = title;
        mIcon = icon;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public int getIcon() {
        return mIcon;
    }
}
