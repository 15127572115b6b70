/*
 * Shows the about screen. initView sets the title and returns the layout, then initData appends
 * the app's version name to the version label. No dependencies are injected, so
 * setupActivityComponent stays empty.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.Utils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.xuexiang.xui.utils.ResUtils;

/**
 * 关于我们页面
 *
 */
public class AboutActivity extends BaseActivity{

    @BindView(R.id.about_version_code)
    TextView mVersion;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(ResUtils.getString(R.string.my_set_about_us));
        return R.layout.activity_about_us;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reuses the label's current text as the prefix, so the layout's wording is kept. For
        // example, "Version " with version name 1.2.0 becomes "Version v：1.2.0".
        mVersion.setText(String.format("%sv：%s", mVersion.getText(), Utils.getLocalVersionName(this)));
    }
}
