/*
 * Shows Recommend entries in a ListView. Each row has an avatar, the customer account and a
 * registration date. Rows are reused through a ViewHolder kept in the view tag. The avatar falls
 * back to a bundled image when the entry has no attachment. Otherwise it is loaded from the
 * service's file download endpoint, using the access token read from UserManager while the row is
 * bound.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.manager.UserManager;
import com.brinevan.chargingpile.view.CircleImageView;
import com.me.libs.constant.UrlConstant;
import com.me.libs.model.Recommend;
import com.xuexiang.xui.widget.imageview.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {
    private Context context;
    private List<Recommend> list;
    /**
     * Supplies the access token that is appended to avatar download URLs.
     */
    private UserManager user;
    /**
     * Formats registration dates to day precision only, using the default locale and time zone.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public RecommendAdapter(Context context, List<Recommend> list, UserManager user) {
        this.context = context;
        this.list = list;
        this.user = user;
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
        // Only inflates and builds a holder when no recycled row is passed in.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_recommend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Recommend recommend = (Recommend) getItem(position);
        // Both a null and an empty attachment id select the default person_img resource.
        if (recommend.getAttachmentId() == null || recommend.getAttachmentId().equals("")) {
            holder.imageView.setImageResource(R.mipmap.person_img);
        } else {
            // The URL is the service base plus file/download, with fileId and access_token as
            // query parameters.
            ImageLoader.get().loadImage(holder.imageView, UrlConstant.getServiceUrl() + "file/download?fileId=" + recommend.getAttachmentId() + "&access_token=" + user.getUserAccessToken());
        }
        holder.phoneTv.setText(recommend.getCustomerAccount());
        // registerDate is parsed as epoch milliseconds from a numeric string; a non-numeric value
        // throws NumberFormatException.
        holder.timeTv.setText(simpleDateFormat.format(new Date(Long.parseLong(recommend.getRegisterDate()))));
        return convertView;
    }

    class ViewHolder {
        public ViewHolder(View view) {
            phoneTv = (TextView) view.findViewById(R.id.item_phone_text);
            timeTv = (TextView) view.findViewById(R.id.item_time_text);
            imageView = (CircleImageView) view.findViewById(R.id.person_img);
        }

        TextView phoneTv;
        TextView timeTv;
        CircleImageView imageView;
    }
}
