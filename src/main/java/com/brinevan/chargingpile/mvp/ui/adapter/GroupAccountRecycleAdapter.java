/*
 * Shows GroupAccount entries as RecyclerView rows inflated from item_list_group_account.
 * onCreateViewHolder builds each GroupAccountRecycleItemHolder and subscribes to its click
 * callback. That callback flips the clicked view's selected state and then passes the view and row
 * position to the single listener stored by setOnItemClickListener.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.mvp.model.entity.GroupAccount;
import com.brinevan.chargingpile.mvp.ui.holder.GroupAccountRecycleItemHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

public class GroupAccountRecycleAdapter extends DefaultAdapter<GroupAccount> {
    private OnItemClickListener mOnItemClickListener;
    /**
     * Holds only the most recently created holder, because each onCreateViewHolder call overwrites
     * it.
     */
    private GroupAccountRecycleItemHolder mHolder;

    public GroupAccountRecycleAdapter(List<GroupAccount> infos) {
        super(infos);
    }

    @Override
    public com.jess.arms.base.BaseHolder<GroupAccount> getHolder(View v, int viewType) {
        return new GroupAccountRecycleItemHolder(v);
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public GroupAccountRecycleItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        mHolder = new GroupAccountRecycleItemHolder(view);
        mHolder.setOnItemClickListener(new GroupAccountRecycleItemHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The selection flips before the listener runs, so the listener reads the new
                // state through view.isSelected().
                view.setSelected(!view.isSelected());
                // Expects setOnItemClickListener to have been called before any row is clicked.
                mOnItemClickListener.onItemImageClick(view, position);
            }

        });
        return mHolder;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_list_group_account;
    }

    public interface OnItemClickListener {
        void onItemImageClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
