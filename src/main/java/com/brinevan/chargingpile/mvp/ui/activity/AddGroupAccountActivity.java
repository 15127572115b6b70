/*
 * Lets the user search for an employee account by the typed account name and add it to the group.
 * Search asks the presenter via getAccounts; the reply arrives in accountInfo, which keeps the
 * first match in groupAccount and reveals the form through viewLoad. Submit passes that account's
 * id to accountAdd. The form stays hidden until a search result arrives.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.di.component.DaggerAddGroupAccountComponent;
import com.brinevan.chargingpile.manager.UserManager;
import com.brinevan.chargingpile.mvp.contract.AddGroupAccountContract;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.GroupAccount;
import com.brinevan.chargingpile.mvp.presenter.AddGroupAccountPresenter;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.me.libs.constant.UrlConstant;
import com.me.libs.model.User;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.util.List;

public class AddGroupAccountActivity extends BaseActivity<AddGroupAccountPresenter> implements AddGroupAccountContract.View {

    private static final int RESULT_CODE3 = 108;
    @BindView(R.id.add_group_account_pic)
    ImageView accountIv;
    @BindView(R.id.add_group_account_account)
    TextView addAccountText;
    @BindView(R.id.add_group_account_nick)
    TextView addDroupAccountNick;
    @BindView(R.id.text_edt)
    EditText groupAccountSearch;
    @BindView(R.id.group_account_submit)
    LinearLayout addGroupAccountSubmit;
    @BindView(R.id.add_group_account_form)
    LinearLayout addGroupAccountForm;
    @BindView(R.id.add_group_account_pic_lay)
    LinearLayout addGroupAccountImage;
    /**
     * Replaced by each search result; before any search it is the empty account built in initData,
     * and its id is what submit would send.
     */
    GroupAccount groupAccount;
    private UserManager userManager;
    private SqliteDataProvider mSqliteDataProvider;
    User user;
    MiniLoadingDialog mMiniLoadingDialog = null;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAddGroupAccountComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        mSqliteDataProvider = new SqliteDataProvider(this);
        userManager = new UserManager(this, mSqliteDataProvider);
        user = userManager.getUserInstance();
        setTitle(ResUtils.getString(R.string.group_account_add_title));
        return R.layout.activity_add_group_account;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
        groupAccount = new GroupAccount();
        groupAccountSearch.setText("");
        addGroupAccountForm.setVisibility(View.GONE);
    }

    /**
     * Reveals the form and fills it from the current groupAccount; it runs again for each search
     * result, so the fields always show the latest match.
     */
    private void viewLoad() {
        addGroupAccountForm.setVisibility(View.VISIBLE);
        // Without a head file id no load is made, and the view is reset to person_img.
        // NONE skips the disk cache so each load fetches the current image, and errors show
        // person_img.
        if (!TextUtils.isEmpty(groupAccount.getHeadFileId())) {
            Glide.with(this)
                    .load(UrlConstant.getServiceUrl() + "file/download?fileId=" + groupAccount.getHeadFileId()
                            + "&access_token=" + user.getAccessToken())
                    .apply(new RequestOptions().error(R.mipmap.person_img)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(accountIv);
        } else {
            Glide.with(this).clear(accountIv);
            accountIv.setImageResource(R.mipmap.person_img);
        }

        addAccountText.setText(groupAccount.getCustomerAccount());
        addDroupAccountNick.setText(groupAccount.getNickname());
    }

    @OnClick({R.id.group_account_submit, R.id.group_account_search})
    void clickById(View view) {
        switch (view.getId()) {
            case R.id.group_account_submit:
                if (groupAccount != null) {
                    mPresenter.accountAdd(groupAccount.getId());
                }
                break;
            case R.id.group_account_search:
                if (TextUtils.isEmpty(groupAccountSearch.getText().toString())) {
                    showMessage("请输入员工账号");
                } else {
                    mPresenter.getAccounts(groupAccountSearch.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created in initData, so these calls assume initData has already run.
        mMiniLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mMiniLoadingDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.makeText(this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        this.finish();
    }

    @Override
    public void accountInfo(BaseResponse<List<GroupAccount>> listBaseResponse) {
        groupAccount = listBaseResponse.getResults().get(0);
        viewLoad();
    }
}
