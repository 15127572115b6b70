// Stand-in for XUI's DefaultFlowTagAdapter: a list adapter of text tags built in Java; it keeps
// which positions are selected, and a selected tag is drawn highlighted.
package com.xuexiang.xui.widget.flowlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class DefaultFlowTagAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mData = new ArrayList<>();
    final List<Integer> mSelected = new ArrayList<>();

    public DefaultFlowTagAdapter(Context context) {
        mContext = context;
    }

    public DefaultFlowTagAdapter addData(List<String> data) {
        mData.addAll(data);
        notifyDataSetChanged();
        return this;
    }

    /**
     * 设置选中的位置（超出范围的位置不选中任何标签）
     */
    public DefaultFlowTagAdapter setSelectedPosition(int position) {
        mSelected.clear();
        if (position >= 0 && position < mData.size()) {
            mSelected.add(position);
        }
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tag = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int padH = DensityUtils.dp2px(mContext, 12);
        int padV = DensityUtils.dp2px(mContext, 4);
        tag.setPadding(padH, padV, padH, padV);
        tag.setText(mData.get(position));
        boolean selected = mSelected.contains(position);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DensityUtils.dp2px(mContext, 14));
        bg.setStroke(DensityUtils.dp2px(mContext, 1), selected ? 0xFF299EE3 : Color.LTGRAY);
        bg.setColor(selected ? 0xFF299EE3 : Color.WHITE);
        tag.setBackground(bg);
        tag.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        tag.setSelected(selected);
        return tag;
    }
}
