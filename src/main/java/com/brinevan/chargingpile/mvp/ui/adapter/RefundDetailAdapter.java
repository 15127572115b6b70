/*
 * Lists RefundDetail entries in RecyclerView rows from item_list_refundt_detail.
 * onCreateViewHolder wires each RefundDeatailItemHolder's click callback straight through to the
 * listener set with setOnItemClickListener. Unlike the invoice adapters, it does not change the
 * clicked view's selected state.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.mvp.ui.holder.RefundDeatailItemHolder;
import com.jess.arms.base.DefaultAdapter;
import com.me.libs.model.RefundDetail;

import java.util.List;

public class RefundDetailAdapter extends DefaultAdapter<RefundDetail> {
    private OnItemClickListener mOnItemClickListener;
    /**
     * Keeps only the last holder created, and each onCreateViewHolder call overwrites it.
     */
    private RefundDeatailItemHolder mHolder;

    public RefundDetailAdapter(List<RefundDetail> infos) {
        super(infos);
    }

    @Override
    public com.jess.arms.base.BaseHolder<RefundDetail> getHolder(View v, int viewType) {
        return new RefundDeatailItemHolder(v);
    }


    @Override
    public RefundDeatailItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        mHolder = new RefundDeatailItemHolder(view);
        mHolder.setOnItemClickListener(new RefundDeatailItemHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the view and position on unchanged, and expects a listener to have been
                // set beforehand.
                mOnItemClickListener.onItemTextClick(view, position);
            }

        });
        return mHolder;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_list_refundt_detail;
    }

    public interface OnItemClickListener {
        /**
         * Receives the clicked view and the row position that the holder reports.
         */
        void onItemTextClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
