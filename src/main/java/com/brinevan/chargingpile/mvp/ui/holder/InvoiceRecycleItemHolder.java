/*
 * Renders one consumption record as a selectable invoice row. It formats the pay time, derives the
 * dispatching and service fees from the record's amounts, and builds an HTML line that shows the
 * amounts in red. The select button reflects the record's isSelect flag. Taps are forwarded with
 * the bound position to the listener set through setOnItemClickListener.
 */
package com.brinevan.chargingpile.mvp.ui.holder;

import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.Utils;
import com.jess.arms.base.BaseHolder;
import com.me.libs.model.SalebillConsumptionDetail;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InvoiceRecycleItemHolder extends BaseHolder<SalebillConsumptionDetail> {
  @BindView(R.id.button)
  ImageButton mImageButton;
  @BindView(R.id.text)
  TextView mTimeText;
  @BindView(R.id.text2)
  TextView mFeeText;
    private OnItemClickListener mOnItemClickListener;
    private int position=0;
    private double dispatchingFee, serviceFee;
  /**
   * Formats in the device's default time zone; each holder keeps its own instance.
   */
  SimpleDateFormat simpleDateFormat =
    new SimpleDateFormat("yyyy-MM-dd HH:mm");

  View mView;
    public InvoiceRecycleItemHolder(View itemView) {
        super(itemView);
      mView = itemView;
    }

    @Override
    public void setData(SalebillConsumptionDetail data, int position) {
      this.position = position;
      // PayTime is a string of epoch milliseconds, and an empty value shows nothing. A non-numeric
      // value makes Long.parseLong throw NumberFormatException. For example, "0" shows 1970-01-01
      // 00:00 when the default zone is UTC.
      mTimeText.setText(StringUtil.isEmpty(data.getPayTime()) ? "" : simpleDateFormat.format(new Date(Long.parseLong(data.getPayTime()))));

      if(data.getPayNight()!=null){
        data.getPayNight();
      }
      if(data.getPayWinter()!=null){
        data.getPayWinter();
      }
      // serviceFee passes payAmount, together with the Utils.add of payCharge and dispatchingFee,
      // to Utils.sub. The sum is turned back into a string because these helpers take string
      // operands here.
      dispatchingFee=Utils.sub(data.getPayService(),"0");
      serviceFee = Utils.sub(data.getPayAmount(),String.valueOf(Utils.add(data.getPayCharge(),String.valueOf(dispatchingFee))));
      String fee = "发票金额:电费<font color='#FF0000'>" + data.getPayCharge() + "</font>元"
        + " 服务费<font color='#FF0000'>" + serviceFee + "</font>元"
        + " 配送费<font color='#FF0000'>" + dispatchingFee;
      mFeeText.setText(Html.fromHtml(fee));
      // Selection state lives on the data item, so setting it on each bind keeps a recycled button
      // in step with its record.
      mImageButton.setSelected(data.isSelect());
    }

    /**
     * The listener is called without a null check, so it must be set before the button can be
     * tapped. The item view, not the button, is passed to it.
     */
    @OnClick(R.id.button)
    void imgClick() {
      mOnItemClickListener.onItemClick(mView, position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @Override
    protected void onRelease() {
      mImageButton = null;
      mTimeText = null;
      mFeeText = null;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
