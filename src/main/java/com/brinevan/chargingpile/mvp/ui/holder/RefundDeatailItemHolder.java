/*
 * Binds one refund record into a list row: the creation time and amount go on the left, and the
 * status code becomes a right-hand label. For pending and under-review states, it also shows a
 * cancel action under that label. A tap on that action is passed to the listener set through
 * setOnItemClickListener, along with the row position from the most recent bind. That listener
 * must be set before the row can be tapped.
 */
package com.brinevan.chargingpile.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.jess.arms.base.BaseHolder;
import com.me.libs.model.RefundDetail;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RefundDeatailItemHolder extends BaseHolder<RefundDetail> {
    @BindView(R.id.super_tv)
    SuperTextView mSuperText;
    /**
     * Formats the creation timestamp to minute precision, for example a year-month-day date
     * followed by hours and minutes.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    View mView;
    TextView mRightBottomView;
    /**
     * Receives taps on the right-bottom cancel action; it is called without a null check, so it
     * must be set before any tap.
     */
    private RefundDeatailItemHolder.OnItemClickListener mOnItemClickListener;

    public RefundDeatailItemHolder(View itemView) {
        super(itemView);
        this.mView = itemView;
    }

    @Override
    public void setData(RefundDetail data, int position) {
        // The string form of createDate is only tested for emptiness; the value itself is treated
        // as epoch milliseconds when formatted.
        mSuperText.setLeftTopString(StringUtil.isEmpty(String.valueOf(data.getCreateDate()))?"":simpleDateFormat.format(new Date((data.getCreateDate()))));
        mSuperText.setLeftString("退款 "+data.getMoney()+"元");
        // The right-bottom view is hidden on every bind so that a recycled row that last showed a
        // cancellable status does not keep its cancel action; statuses 2, 3 and 4 leave it hidden.
        mRightBottomView = mSuperText.getRightBottomTextView();
        mRightBottomView.setVisibility(View.GONE);
        switch (data.getBpmStatus()) {
            case "0":
                mSuperText.setRightString("申请退款");
                //  可以 撤销退款
                mRightBottomView.setVisibility(View.VISIBLE);
                mSuperText.setRightBottomString("撤销退款");
                mSuperText.setRightBottomTextColor(ResUtils.getColor(R.color.edit_refud_account_color));
                break;
            case "1"://审批中
            // Codes 1, 5 and 6 all show the same under-review label and all allow cancellation,
            // exactly like code 0 apart from the label.
            case "5":
            case "6":
                mSuperText.setRightString("审核中");
                //  审批中  可以 撤销退款
                mRightBottomView.setVisibility(View.VISIBLE);
                mSuperText.setRightBottomString("撤销退款");
                mSuperText.setRightBottomTextColor(ResUtils.getColor(R.color.edit_refud_account_color));
                break;
            case "2":
                //  退款成功
                mSuperText.setRightString("退款成功");
                break;
            case "3":
                //  拒绝退款
                mSuperText.setRightString("拒绝退款");
                break;
            case "4":
                //   撤销退款
                mSuperText.setRightString("撤销退款");
                break;
        }
        // The click handler is replaced on each bind, so it always reports the position passed to
        // the latest setData call.
        mSuperText.setRightBottomTvClickListener(new SuperTextView.OnRightBottomTvClickListener() {
            @Override
            public void onClick(TextView textView) {
                mOnItemClickListener.onItemClick(mView, position);
            }
        });

    }

    public void setOnItemClickListener(RefundDeatailItemHolder.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    protected void onRelease() {
        // Drops the view reference when the holder is released; setData must not run afterwards.
        this.mSuperText = null;
    }
}
