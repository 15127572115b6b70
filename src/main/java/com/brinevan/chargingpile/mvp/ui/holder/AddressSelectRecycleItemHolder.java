/*
 * Binds one AddressEntity to a row of the address picker or the address manager and routes three
 * gestures to one OnItemClickListener. The constructor wires click, long-click and edit-button
 * listeners that all read the position field. setData overwrites that field on each bind, so every
 * callback gets the position of the address currently shown. itemType is fixed per holder and only
 * decides whether the selection tick can appear.
 */
package com.brinevan.chargingpile.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.mvp.model.entity.AddressEntity;
import com.jess.arms.base.BaseHolder;

/**
 * 地址选择列表的一行：标签（家/公司）、地址名、详细地址、联系人和编辑按钮。
 * itemType 1 为下单时选地址，选中的一行带勾；0 为地址管理，不显示勾。
 * 点击、长按和编辑都交给 OnItemClickListener。
 */
public class AddressSelectRecycleItemHolder extends BaseHolder<AddressEntity> {
    TextView mTagText;
    TextView mNameText;
    TextView mAddressText;
    TextView mContactText;
    ImageView mSelectImage;
    TextView mEditText;
    private OnItemClickListener mOnItemClickListener;
    private int position = 0;
    private int itemType;

    public AddressSelectRecycleItemHolder(View itemView, int itemType) {
        super(itemView);
        this.itemType = itemType;
        mTagText = (TextView) itemView.findViewById(R.id.address_tag);
        mNameText = (TextView) itemView.findViewById(R.id.address_name);
        mAddressText = (TextView) itemView.findViewById(R.id.address_detail);
        mContactText = (TextView) itemView.findViewById(R.id.address_contact);
        mSelectImage = (ImageView) itemView.findViewById(R.id.address_select);
        mEditText = (TextView) itemView.findViewById(R.id.address_edit);
        // 三种事件都要求已设置监听
        itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(itemView, position));
        // Returning true consumes the long press, so a plain click is not also delivered after it.
        itemView.setOnLongClickListener(v -> {
            mOnItemClickListener.onLongClick(itemView, position);
            return true;
        });
        // The edit button has its own click listener, so tapping it fires editClick without also
        // firing the row's onItemClick.
        mEditText.setOnClickListener(v -> mOnItemClickListener.editClick(itemView, position));
    }

    @Override
    public void setData(AddressEntity data, int position) {
        this.position = position;
        // 地址类型 "0" 家，"1" 公司，其他（默认 "9"）无标签
        String tag = "";
        // Comparing from the literal side keeps a null type from throwing. A null type gets the
        // blank label, and the tag view is then GONE so it leaves no gap.
        if ("0".equals(data.getAddressType())) {
            tag = "家";
        } else if ("1".equals(data.getAddressType())) {
            tag = "公司";
        }
        mTagText.setText(tag);
        mTagText.setVisibility(tag.length() > 0 ? View.VISIBLE : View.GONE);
        mNameText.setText(data.getAddressName());
        mAddressText.setText(data.getAddress());
        // 性别 "0" 先生，"1" 女士
        String title = "1".equals(data.getGender()) ? "女士" : "先生";
        // Name, title and number are joined with two spaces before the number, and a null name or
        // number prints as "null". Any gender other than "1", including null, reads as 先生.
        mContactText.setText(data.getContactName() + title + "  " + data.getContactNumber());
        // INVISIBLE keeps the tick's space, so rows line up in both modes. In mode 0 the tick
        // stays hidden even for a selected entity.
        mSelectImage.setVisibility(itemType == 1 && data.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    protected void onRelease() {
        mTagText = null;
        mNameText = null;
        mAddressText = null;
        mContactText = null;
        mSelectImage = null;
        mEditText = null;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongClick(View view, int position);

        void editClick(View view, int position);
    }
}
