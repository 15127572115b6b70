/*
 * Fills each notice row from a News item. getView reuses the ViewHolder stored as the row's tag
 * and sets the title, the creation time formatted as yyyy-MM-dd HH:mm, and the content. The time
 * must be a decimal millisecond count: empty shows nothing, while a non-numeric value makes
 * Long.parseLong throw NumberFormatException during the bind.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.me.libs.model.News;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 通知列表，每行显示标题、发布时间和内容。
 */
public class NewsAdapter extends BaseAdapter {

    private List<News> list;
    private Context context;
    /**
     * Shared by all rows and only used from getView on the UI thread. It formats in the device's
     * default time zone, so the same timestamp can read differently on devices set to different
     * zones.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public NewsAdapter(Context context, List<News> list) {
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_news, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        News news = (News) getItem(position);
        holder.text.setText(news.getTitle());
        // 时间为毫秒数字符串，空则不显示
        holder.text2.setText(StringUtil.isEmpty(news.getCreateDate()) ? "" : simpleDateFormat.format(new Date(Long.parseLong(news.getCreateDate()))));
        // The full content string is set; how much of it shows depends on the text view in
        // item_list_news.
        holder.text3.setText(news.getContent());
        return convertView;
    }

    class ViewHolder {
        TextView text;
        TextView text2;
        TextView text3;

        public ViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.text);
            text2 = (TextView) view.findViewById(R.id.text2);
            text3 = (TextView) view.findViewById(R.id.text3);
        }
    }
}
