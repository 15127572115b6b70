/*
 * Shows consumption records as RecyclerView rows inflated from item_list_invoice.
 * onCreateViewHolder creates an InvoiceRecycleItemHolder and subscribes to its click callback.
 * That callback toggles the clicked view's selected state before handing the view and position to
 * the listener set through setOnItemClickListener.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.mvp.ui.holder.InvoiceRecycleItemHolder;
import com.jess.arms.base.DefaultAdapter;
import com.me.libs.model.SalebillConsumptionDetail;

import java.util.List;

public class InvoiceRecycleAdapter extends DefaultAdapter<SalebillConsumptionDetail> {
    private OnItemClickListener mOnItemClickListener;
    /**
     * Refers only to the last holder created and is replaced on each onCreateViewHolder call.
     */
    private InvoiceRecycleItemHolder mHolder;

    public InvoiceRecycleAdapter(List<SalebillConsumptionDetail> infos) {
        super(infos);
    }

    @Override
    public com.jess.arms.base.BaseHolder<SalebillConsumptionDetail> getHolder(View v, int viewType) {
        return new InvoiceRecycleItemHolder(v);
    }

    @Override
    public InvoiceRecycleItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        mHolder = new InvoiceRecycleItemHolder(view);
        mHolder.setOnItemClickListener(new InvoiceRecycleItemHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The toggle happens first, so the listener sees the updated selected state.
                view.setSelected(!view.isSelected());
                // A listener has to be registered before rows are clicked.
                mOnItemClickListener.onItemImageClick(view, position);
            }

        });
        return mHolder;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_list_invoice;
    }

    public interface OnItemClickListener {
        void onItemImageClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
