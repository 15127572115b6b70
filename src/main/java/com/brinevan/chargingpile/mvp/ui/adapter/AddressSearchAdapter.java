/*
 * Adapts Baidu SuggestionInfo results to rows of item_list_address_search, reusing recycled rows
 * through a ViewHolder stored in the view's tag. The list is held by reference, so after it
 * changes, notifyDataSetChanged is needed for the rows to update.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.brinevan.chargingpile.R;

import java.util.List;

/**
 * 地址搜索建议列表，每行显示关键字和所在区县。
 */
public class AddressSearchAdapter extends BaseAdapter {

    private List<SuggestionResult.SuggestionInfo> list;
    private Context context;

    public AddressSearchAdapter(Context context, List<SuggestionResult.SuggestionInfo> list) {
        this.context = context;
        this.list = list;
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
        // Only a fresh row inflates and looks up its views. A recycled one takes its holder from
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_address_search, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SuggestionResult.SuggestionInfo info = (SuggestionResult.SuggestionInfo) getItem(position);
        // key and district are public fields of SuggestionInfo. A null value makes setText show an
        // empty line.
        holder.text.setText(info.key);
        holder.text2.setText(info.district);
        return convertView;
    }

    class ViewHolder {
        TextView text;
        TextView text2;

        public ViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.text);
            text2 = (TextView) view.findViewById(R.id.text2);
        }
    }
}
