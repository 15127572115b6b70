/*
 * Binds a list of AddressEntity items to RecyclerView rows inflated from item_list_address, and
 * passes the constructor's type to every AddressRecycleItemHolder it builds. Rows made in
 * onCreateViewHolder get a listener that forwards each holder click, with its view and position,
 * to the listener given to setOnItemClickListener. That setter must therefore be called before any
 * row can be clicked.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.mvp.model.entity.AddressEntity;
import com.brinevan.chargingpile.mvp.ui.holder.AddressRecycleItemHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

/**
 * 地址列表adapter
 *
 */

public class AddressRecycleAdapter extends DefaultAdapter<AddressEntity> {

    /**
     * Refers only to the most recently created holder, because each new row overwrites it.
     */
    private AddressRecycleItemHolder mHolder;
    private OnItemClickListener mOnItemClickListener;
    private int type;

    public AddressRecycleAdapter(List<AddressEntity> infos, int type) {
        super(infos);
        this.type = type;
    }

    @Override
    public BaseHolder<AddressEntity> getHolder(View v, int viewType) {
        return new AddressRecycleItemHolder(v, type);
    }

    @Override
    public AddressRecycleItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
              .inflate(getLayoutId(viewType), parent, false);
          mHolder = new AddressRecycleItemHolder(view, type);
          mHolder.setOnItemClickListener(new AddressRecycleItemHolder.OnItemClickListener() {
              @Override
              public void onItemClick(View view, int position) {
                  mOnItemClickListener.onItemClick(view, position);
              }
          });
          return mHolder;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_list_address;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }



    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
