/*
 * Fills a ListView with Car rows from item_list_car and recycles row views through a ViewHolder
 * kept in each view's tag. Each row shows the licence number and a picture fetched from the
 * service's file download endpoint with the user's access token, or a placeholder when the car has
 * no picture id. The type given at construction picks the row controls: 1 shows a choose button,
 * and 2 shows look and delete buttons. These buttons report taps, with the row position and the
 * car type, to the DeleteListener.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.me.libs.constant.UrlConstant;
import com.me.libs.model.Car;
import com.xuexiang.xui.widget.imageview.ImageLoader;

import java.util.List;

public class CarAdapter extends BaseAdapter {

    private List<Car> list;
    private Context context;
    private int type;
    private DeleteListener deleteListener;
    private String userAccessToken;

    /**
     * The list is used by reference, so changes to it appear after notifyDataSetChanged.
     * deleteListener must be non-null when type is 1 or 2, because the click handlers call it
     * directly.
     */
    public CarAdapter(Context context, List<Car> list, int type, DeleteListener deleteListener, String userAccessToken) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.deleteListener = deleteListener;
        this.userAccessToken = userAccessToken;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only when the ListView has no row to recycle; otherwise the holder
        // stored in its tag is reused, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_car, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Car car = (Car) getItem(position);
        holder.text.setText(car.getLicenceNumber());
        // The text is set to "model, capacity", but the next line hides the view, so it is not
        // shown.
        holder.text2.setText(String.format("%s, %s", car.getCarModel(), car.getBatteryCapacity()));
        holder.text2.setVisibility(View.GONE);

        holder.operateLayout2.setVisibility(View.VISIBLE);
        if (!StringUtil.isEmpty(car.getCarPictureId())) {
            // For a picture id of abc, the URL is the service URL followed by
            // file/download?fileId=abc&access_token= and then the token, all joined as plain text.
            ImageLoader.get().loadImage(holder.image, UrlConstant.getServiceUrl()+ "file/download?fileId=" + car.getCarPictureId() + "&access_token=" + userAccessToken);
        } else {
            holder.image.setImageResource(R.mipmap.list_empty_img);
        }
        // For a type other than 1 or 2 neither branch runs, so the buttons keep whatever
        // visibility and listeners the layout or a recycled row left.
        if (type == 1) {
            holder.chooseBtn.setVisibility(View.VISIBLE);
            holder.chooseBtn.setText(R.string.charge_car_message);
            holder.operateLayout.setVisibility(View.GONE);
            // The selected state mirrors car.isSelect(), so the button's look changes only after
            // the Car changes and the list is redrawn.
            holder.chooseBtn.setSelected(car.isSelect());
            holder.chooseBtn.setTag(position);
            // The lambda captures this call's position and car; rebinding a recycled row replaces
            // the listener, so a tap reports the row's current item.
            holder.chooseBtn.setOnClickListener(v -> deleteListener.selectClick(v, position, car.getCarType()));

        } else if (type == 2) {
            holder.chooseBtn.setVisibility(View.GONE);

            holder.operateLayout.setVisibility(View.VISIBLE);
            holder.deletBtn.setVisibility(View.VISIBLE);
            holder.lookBtn.setTag(position);
            // Look reports through selectClick, the same callback the choose button uses in type
            // 1, so only the view argument tells the two apart.
            holder.lookBtn.setOnClickListener(v -> deleteListener.selectClick(v, position, car.getCarType()));
            holder.deletBtn.setTag(position);
            holder.deletBtn.setOnClickListener(v -> deleteListener.delClick(v, position, car.getCarType()));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView text;
        TextView text2;
        ImageView image;
        Button chooseBtn;
        Button lookBtn;
        Button deletBtn;
        LinearLayout operateLayout;
        LinearLayout operateLayout2;

        public ViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.item_choose_address_text);
            text2 = (TextView) view.findViewById(R.id.item_choose_address_text2);
            image = (ImageView) view.findViewById(R.id.item_choose_address_img);
            chooseBtn = (Button) view.findViewById(R.id.choose_btn);
            lookBtn = (Button) view.findViewById(R.id.look_btn);
            deletBtn = (Button) view.findViewById(R.id.delete_btn);
            operateLayout = (LinearLayout) view.findViewById(R.id.operate_layout);
            operateLayout2 = (LinearLayout) view.findViewById(R.id.operate_layout2);
        }
    }

    public interface DeleteListener{
        void selectClick(View v, int index,String car_type);
        void delClick(View v, int index,String car_type);
    }
}
