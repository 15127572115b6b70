// Stand-in for MVPArms' BaseHolder: a RecyclerView holder bound with ButterKnife that reports item clicks.
package com.jess.arms.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected OnViewClickListener mOnViewClickListener;

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        ButterKnife.bind(this, itemView);
    }

    /**
     * 把数据显示到 item 上
     */
    public abstract void setData(@NonNull T data, int position);

    /**
     * 释放资源
     */
    protected void onRelease() {
    }

    @Override
    public void onClick(View view) {
        if (mOnViewClickListener != null) {
            // Reports getBindingAdapterPosition, which is NO_POSITION for an item no longer bound;
            // MVPArms passes getPosition() instead.
            mOnViewClickListener.onViewClick(view, getBindingAdapterPosition());
        }
    }

    public void setOnItemClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}
