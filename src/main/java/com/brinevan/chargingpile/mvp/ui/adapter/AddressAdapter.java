/*
 * Supplies the rows of an adapter-backed list of Address entries, inflating item_list_address only
 * when no recycled row is given and keeping that row's child views in a ViewHolder stored as the
 * view's tag. Each row shows the name and address, an icon picked from the list size and the row
 * position, and either a single choose button (type 1) or an edit area (type 2). Those buttons
 * carry their row position as a tag and all share the one click listener passed in, so that
 * listener reads the tag to know which Address was tapped.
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
import com.me.libs.model.Address;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept as given, so getCount, getItem and getView always read its current
     * contents.
     */
    private List<Address> list;
    private int type;//显示类型：1：充电选择界面；2：地址列表
    private View.OnClickListener clickListener;

    public AddressAdapter(Context context, List<Address> list, int type, View.OnClickListener clickListener){
        this.context = context;
        this.list = list;
        this.type = type;
        this.clickListener = clickListener;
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
        // The id is just the position, so it does not stay with an Address if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        // A null view means there is no recycled row to reuse; otherwise the holder was attached
        // as the tag by an earlier call.
        if(converView == null){
            converView = View.inflate(context, R.layout.item_list_address, null);
            holder = new ViewHolder(converView);
            converView.setTag(holder);
        }else{
            holder = (ViewHolder)converView.getTag();
        }
        Address address = (Address) getItem(position);
        holder.text.setText(address.getName());
        holder.text2.setText(address.getAddress());
        // Icons depend on list size: with two items, row 0 gets home and row 1 company; with
        // three, row 0 gets location, row 1 home and row 2 company. Any other size gives every row
        // the launcher icon. For example, in a three-item list, position 1 shows home_icon.
        if(list.size() == 2){//显示家和公司
            if(position == 0){
                holder.image.setImageResource(R.mipmap.home_icon);
            }else if(position == 1){
                holder.image.setImageResource(R.mipmap.company_icon);
            }else{
                holder.image.setImageResource(R.mipmap.ic_launcher);
            }
        }else if(list.size() == 3){
            if(position == 0){
                holder.image.setImageResource(R.mipmap.loc_icon);
            }else if(position == 1){
                holder.image.setImageResource(R.mipmap.home_icon);
            }else if(position == 2){
                holder.image.setImageResource(R.mipmap.company_icon);
            }else{
                holder.image.setImageResource(R.mipmap.ic_launcher);
            }
        }else{
            holder.image.setImageResource(R.mipmap.ic_launcher);
        }

        holder.operateLayout2.setVisibility(View.VISIBLE);
            // Visibility is set on every call because rows are recycled. With a type other than 1
            // or 2, the choose button and operate layout keep whatever state the reused view had.
            if(type == 1){//充电选择界面
                holder.chooseBtn.setVisibility(View.VISIBLE);
                holder.chooseBtn.setText(R.string.charge_location);
                holder.operateLayout.setVisibility(View.GONE);
                // The button's selected state mirrors the Address flag, so the layout can style
                // the chosen charge location.
                holder.chooseBtn.setSelected(address.isSelecte());
                // The position tag is how the shared click listener maps the click back to an
                // entry in list.
                holder.chooseBtn.setTag(position);
                holder.chooseBtn.setOnClickListener(clickListener);
            }else if(type == 2){//地址列表
                holder.chooseBtn.setVisibility(View.GONE);
                holder.operateLayout.setVisibility(View.VISIBLE);
                // Only the edit action is offered in the address list; the delete button stays
                // hidden.
                holder.deletBtn.setVisibility(View.GONE);
                holder.editBtn.setTag(position);
                holder.editBtn.setOnClickListener(clickListener);
            }

        return converView;
    }
    /**
     * Holds the looked-up child views of one inflated row so findViewById runs once per row rather
     * than on every bind.
     */
    class ViewHolder{
        TextView text;
        TextView text2;
        ImageView image;

        Button chooseBtn;
        LinearLayout operateLayout;
        Button editBtn;
        Button deletBtn;

        LinearLayout operateLayout2;

        public ViewHolder(View view){
            text = (TextView) view.findViewById(R.id.item_choose_address_text);
            text2= (TextView) view.findViewById(R.id.item_choose_address_text2);
            image = (ImageView) view.findViewById(R.id.item_choose_address_img);

            chooseBtn = (Button) view.findViewById(R.id.choose_btn);
            editBtn = (Button) view.findViewById(R.id.edit_btn);
            deletBtn = (Button) view.findViewById(R.id.delete_btn);
            operateLayout = (LinearLayout) view.findViewById(R.id.operate_layout);

            operateLayout2 = (LinearLayout) view.findViewById(R.id.operate_layout2);
        }
    }
}
