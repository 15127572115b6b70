/*
 * Screen whose content is a single FragmentPage3, placed in the framelayout container of the
 * activity_charge_record layout under the charged-history title.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.mvp.ui.fragment.FragmentPage3;

public class ChargeRecord1 extends Base1 {
    private FragmentPage3 fragment;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_charge_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.home_charged_text);

         // replace removes any fragment the framelayout container already holds before adding a
         // new FragmentPage3. commit schedules the change rather than running it at once.
         FragmentManager fragmentManager = getSupportFragmentManager();
         FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
         fragmentTransaction.replace(R.id.framelayout, new FragmentPage3()).commit();

    }
}
