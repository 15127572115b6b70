/*
 * Binds one AddressEntity to an address row and reports taps. setData records the row's position
 * and shows the name and address. The click listener set in the constructor passes that stored
 * position to the OnItemClickListener, so a tap reports the position from the last setData call.
 */
package com.brinevan.chargingpile.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.mvp.model.entity.AddressEntity;
import com.jess.arms.base.BaseHolder;

/**
 * 地址列表的一行（布局 item_list_address，与 AddressAdapter 共用）：地址名和详细地址，
 * 点击整行交给 OnItemClickListener。
 */
public class AddressRecycleItemHolder extends BaseHolder<AddressEntity> {
    TextView mNameText;
    TextView mAddressText;
    private OnItemClickListener mOnItemClickListener;
    private int position = 0;

    /**
     * @param type 列表类型（AddressRecycleAdapter 传入），各类型显示相同
     */
    public AddressRecycleItemHolder(View itemView, int type) {
        super(itemView);
        mNameText = (TextView) itemView.findViewById(R.id.item_choose_address_text);
        mAddressText = (TextView) itemView.findViewById(R.id.item_choose_address_text2);
        // 点击前须已设置监听
        itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(itemView, position));
    }

    @Override
    public void setData(AddressEntity data, int position) {
        // This is the value the click lambda reads, so it must be updated on every bind for a
        // recycled holder to report the right row.
        this.position = position;
        mNameText.setText(data.getAddressName());
        mAddressText.setText(data.getAddress());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Clears only the two text views; the listener and the position are kept.
     */
    @Override
    protected void onRelease() {
        mNameText = null;
        mAddressText = null;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
