/*
 * Shows the share-rules screen: it hands its layout to Base1 and, after Base1's own initView
 * setup, only sets the title.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;

import com.brinevan.chargingpile.R;

public class MyShareRules1 extends Base1 {

    @Override
    protected int getContentViewID() {
        return R.layout.activity_myshare_rules;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.my_share_rules2);
    }
}
