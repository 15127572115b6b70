/*
 * Binds one GroupAccount into a list row. The avatar is fetched with Glide from the file download
 * endpoint, a corner badge marks rows whose self flag is "0", and the state and type codes are
 * mapped to labels and colours. The constructor gets the framework's image loader and reads the
 * stored User once, and that user's access token is then reused by every setData call. Clicks on
 * the card are forwarded with the last bound position to a listener that must be set through
 * setOnItemClickListener. onRelease clears the image and drops the view references.
 */
package com.brinevan.chargingpile.mvp.ui.holder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.mvp.model.entity.GroupAccount;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.me.libs.constant.UrlConstant;
import com.me.libs.model.User;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class GroupAccountRecycleItemHolder extends BaseHolder<GroupAccount> {
    @BindView(R.id.group_account_adapter_account)
    SuperTextView mAccount;
    @BindView(R.id.card_view_layout)
    LinearLayout mCardView;
    @BindView(R.id.group_account_adapter_image)
    RadiusImageView mImageView;
  @BindView(R.id.group_account_adapter_nick)
  SuperTextView mNick;
  @BindView(R.id.group_account_adapter_status)
  TextView mStatus;
  @BindView(R.id.group_account_adapter_type)
  SuperTextView mType;
    private ImageLoader mImageLoader;//用于加载图片的管理类
  private AppComponent mAppComponent;//用于管理一些框架必要的配置或实例
   /**
    * Read once per holder in the constructor; its access token is appended to every avatar URL
    * this holder builds.
    */
   User user;
    SqliteDataProvider mSqliteDataProvider;
    private View mView;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Position from the latest setData; itemClick reports this value, so it follows the holder's
     * most recent bind.
     */
    private int position;
    /**
     * Created on the first bind that needs a badge and afterwards only toggled between VISIBLE and
     * GONE, so a recycled holder never attaches a second badge to mCardView.
     */
    private BadgeView mBadgeView;


    public GroupAccountRecycleItemHolder(View itemView) {
        super(itemView);
      mView = itemView;
        mAppComponent = ArmsUtils.obtainAppComponentFromContext(itemView.getContext());
        mImageLoader = mAppComponent.imageLoader();
      mSqliteDataProvider=new SqliteDataProvider(mView.getContext());
      user=mSqliteDataProvider.getUser();
    }

    @Override
    public void setData(GroupAccount data, int position) {
      this.position=position;
      // mImageView shows person_img when the head file id is null or empty.
      if(!TextUtils.isEmpty(data.getHeadFileId())){
        // The token travels in the query string, e.g. fileId 42 gives
        // ...file/download?fileId=42&access_token=<token>. DiskCacheStrategy.NONE keeps the image
        // out of Glide's disk cache, and a failed download falls back to person_img.
        Glide.with(itemView.getContext())
          .load(UrlConstant.getServiceUrl()+
            "file/download?fileId="+data.getHeadFileId()+"&access_token="
            +user.getAccessToken())
          .apply(new RequestOptions()
            .error(R.mipmap.person_img)
            .diskCacheStrategy(DiskCacheStrategy.NONE))
          .into(mImageView);
      } else {
        // Cancelling any earlier request first stops a load started for this view's previous item
        // from landing after the placeholder is set.
        Glide.with(itemView.getContext()).clear(mImageView);
        mImageView.setImageResource(R.mipmap.person_img);
      }
      // Both branches touch the badge, so a recycled row does not keep the previous item's badge
      // visibility.
      if("0".equals(data.getSelfFlag())){
        if(mBadgeView == null){
          mBadgeView = new BadgeView(mView.getContext());
          mBadgeView.bindTarget(mCardView)
            .setBadgeBackground(ResUtils.getDrawable(R.drawable.group_person_label_icon))
            .setBadgeGravity(Gravity.END|Gravity.TOP)
            .setBadgeText("");
        }
        mBadgeView.setVisibility(View.VISIBLE);
      } else if(mBadgeView != null){
        mBadgeView.setVisibility(View.GONE);
      }
      statusType(data.getCustState());
      mAccount.setRightString(data.getCustomerAccount());
      mNick.setRightString(data.getNickname());
      // Sizes are reapplied in raw pixels from font_size_8px on every bind, after the text has
      // been set.
      mNick.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize(R.dimen.font_size_8px));
      accountType(data.getCustType());
      mType.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize(R.dimen.font_size_8px));
    }

    /**
     * Maps the state code to a label and colour: "0" gives 启用 in green and "1" gives 禁用 in red.
     * Any other value keeps the 禁用 label and gray6 colour set before the switch.
     */
    private void statusType(String custState) {
      String state="禁用";
      mStatus.setTextColor(ResUtils.getColor(R.color.gray6));
      switch (custState) {
        case "0":
          state = "启用";
          mStatus.setTextColor(ResUtils.getColor(R.color.greenNorColor));
          break;
        case "1":
          state = "禁用";
          mStatus.setTextColor(ResUtils.getColor(R.color.red));
          break;
      }
      mStatus.setText(state);
    }

  /**
   * "0" gives 主账号. "1" and every other code give 子账号, because that is also the starting value.
   */
  private void accountType(String state) {
    String type="子账号";
    switch (state) {
      case "0":
        type = "主账号";
        break;
      case "1":
        type = "子账号";
        break;
    }
    mType.setRightString(type);
  }

  /**
   * Bound to the card_view click. The listener is called without a null check, so
   * setOnItemClickListener must run before the row can be tapped.
   */
  @OnClick(R.id.card_view)
  void itemClick() {
    mOnItemClickListener.onItemClick(itemView, position);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.mOnItemClickListener = listener;
  }

    @Override
    protected void onRelease() {
        // Clears the avatar through the framework image loader before the view reference is
        // dropped, then nulls the bound views so the holder no longer holds them.
        mImageLoader.clear( mAppComponent.application(), ImageConfigImpl.builder()
          .imageView(mImageView)
          .build());
      mImageView = null;
      mStatus = null;
      mAccount = null;
      mNick = null;
      mType = null;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
