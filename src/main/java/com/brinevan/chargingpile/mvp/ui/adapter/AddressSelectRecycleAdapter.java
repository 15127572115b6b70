/*
 * Binds AddressEntity items to single-choice rows inflated from item_address_single_choice, and
 * gives every AddressSelectRecycleItemHolder the constructor's itemType. Holders made in
 * onCreateViewHolder relay three events unchanged to the one listener set by
 * setOnItemClickListener: a plain click, a long click and an edit click. That listener must be
 * registered before the first row is touched.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.mvp.model.entity.AddressEntity;
import com.brinevan.chargingpile.mvp.ui.holder.AddressSelectRecycleItemHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

/**
 * 地址选择adapter
 *
 */

public class AddressSelectRecycleAdapter extends DefaultAdapter<AddressEntity> {

    /**
     * Refers only to the most recently created holder, because each new row overwrites it.
     */
    private AddressSelectRecycleItemHolder mHolder;
    private OnItemClickListener mOnItemClickListener;
    private int itemType = 0;

    public AddressSelectRecycleAdapter(List<AddressEntity> infos, int itemType) {
        super(infos);
        this.itemType = itemType;
    }

    @Override
    public BaseHolder<AddressEntity> getHolder(View v, int viewType) {
        return new AddressSelectRecycleItemHolder(v, itemType);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public AddressSelectRecycleItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
              .inflate(getLayoutId(viewType), parent, false);
          mHolder = new AddressSelectRecycleItemHolder(view, itemType);
          mHolder.setOnItemClickListener(new AddressSelectRecycleItemHolder.OnItemClickListener() {
              @Override
              public void onItemClick(View view, int position) {
                  mOnItemClickListener.onItemClick(view, position);
              }

              @Override
              public void onLongClick(View view, int position) {
                  mOnItemClickListener.onLongClick(view,position);
              }

              @Override
              public void editClick(View view, int position) {
                  mOnItemClickListener.editClick(view, position);
              }
          });
          return mHolder;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_address_single_choice;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }



    /**
     * All three methods must be implemented, because the forwarder calls each one directly on the
     * registered listener.
     */
    public interface OnItemClickListener{

        void onItemClick(View view, int position);

        void onLongClick(View view, int position);

        void editClick(View view, int position);
    }
}
