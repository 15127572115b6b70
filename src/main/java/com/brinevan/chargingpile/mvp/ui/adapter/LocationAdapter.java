/*
 * Lists Baidu map PoiInfo results for picking a location. Each row shows the POI's name and
 * address, plus a check image that is visible only on the row whose position equals
 * selectItemIndex. The index is plain state set by the caller and read on every bind, so the
 * caller has to refresh the list, for example with notifyDataSetChanged, before a change shows.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.brinevan.chargingpile.R;

import java.util.List;

/**
 * 地图选点的地点列表，每行显示名称和地址，选中的一行带勾。
 */
public class LocationAdapter extends BaseAdapter {

    private List<PoiInfo> list;
    private Context context;
    // 选中行，-1 为未选
    private int selectItemIndex = -1;

    public LocationAdapter(Context context, List<PoiInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Any int is accepted without a bounds check. -1, or an index past the end, leaves no row
     * checked.
     */
    public void setSelectItemIndex(int selectItemIndex) {
        this.selectItemIndex = selectItemIndex;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_location, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiInfo info = (PoiInfo) getItem(position);
        holder.text.setText(info.name);
        holder.text2.setText(info.address);
        // INVISIBLE rather than GONE keeps the image's space, so checked and unchecked rows keep
        // the same width. Setting it on every bind resets recycled rows.
        holder.image.setVisibility(position == selectItemIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView text;
        TextView text2;
        ImageView image;

        public ViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.text);
            text2 = (TextView) view.findViewById(R.id.text2);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }
}
