/*
 * Shows the user's invitation counts and lets them share an invite link. setupActivityComponent
 * runs Dagger injection to supply the presenter. initData asks that presenter for account data and
 * prepares the share title, text and bitmap. The presenter answers through userData, which fills
 * the two counters and builds the share URL. That URL is null until userData has run, and
 * showShare reads it when the invite button is tapped.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.di.component.DaggerInvitationComponent;
import com.brinevan.chargingpile.mvp.contract.InvitationContract;
import com.brinevan.chargingpile.mvp.presenter.InvitationPresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.me.libs.model.User;
import com.xuexiang.xui.utils.ResUtils;

import java.util.Objects;

import timber.log.Timber;

/**
 * 分享有礼
 */

public class InvitationActivity extends BaseActivity<InvitationPresenter> implements InvitationContract.View {

    @BindView(R.id.end_cz_account)
    TextView accountEnd;
    @BindView(R.id.not_cz_account)
    TextView accountNot;

    String webUrlShare;
    String titleShare;
    String contentShare;
    Bitmap bitmap = null;

    /**
     * Base of the share link. The customer account is appended as the recommendPhone value in
     * userData.
     */
    private static String wxLink = "https://weixin.chargeshare.example/sld/preLogin?from=wxMain&recommendPhone=";

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerInvitationComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(ResUtils.getString(R.string.my_invacation));
        return R.layout.activity_invitation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fails fast with a NullPointerException if injection did not set the presenter.
        Objects.requireNonNull(mPresenter).getAccountData();
        titleShare = "快充站";
        contentShare = "我们致力于用优秀的品牌运营和渠道运营能力为合作伙伴持续创造长期价值。如你认同我们的经营理念，"
                + "愿与我们共同成长，欢迎垂询招商咨询热线:0000-1234567";
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
    }

    /**
     * ButterKnife routes the three click targets here by view id.
     */
    @OnClick({R.id.invite_friends, R.id.recommend_skip, R.id.share_rules_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.invite_friends://邀请好友
                showShare();
                break;
            case R.id.recommend_skip://查看推荐列表
                Intent intent = new Intent();
                intent.setClass(this, RecommendActivity.class);
                launchActivity(intent);
                break;
            // Only logs for now, with no screen opened.
            case R.id.share_rules_tv://查看邀请奖励规则
                Timber.i("查看邀请奖励规则");
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // Throws on a null message instead of showing an empty toast.
        Preconditions.checkNotNull(message);
        ArmsUtils.makeText(this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
        // Rejects a null intent before starting the activity through ArmsUtils.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void userData(User user) {
        // Counts are shown as plain decimal text. The first one goes to the "end" view and the
        // uncharged count goes to the "not" view.
        accountEnd.setText(String.valueOf(user.getCountCharge()));
        accountNot.setText(String.valueOf(user.getCountUncharge()));
        // An account "abc" gives wxLink followed by "abc", which is then used as the title URL,
        // page URL and site URL in showShare.
        webUrlShare = wxLink + user.getCustomerAccount();
    }

    private void showShare() {
        // If this runs before userData, the three URL setters receive null.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // The same title doubles as the site name below.
        oks.setTitle(titleShare);
        oks.setTitleUrl(webUrlShare);
        oks.setText(contentShare);
        oks.setImageUrl("http://www.logohost.example/app/logo.jpg");
        oks.setUrl(webUrlShare);
        oks.setSite(titleShare);
        oks.setSiteUrl(webUrlShare);
        // 启动分享
        oks.show(this);
    }
}
