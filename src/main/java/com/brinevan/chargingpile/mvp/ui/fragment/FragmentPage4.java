package com.brinevan.chargingpile.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.Utils;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.me.libs.model.User;

/**
 * 我的: the cached user's name, phone and balance, and the entries to the user's pages. The
 * entries' android:onClick handlers live in Main1, which hosts this tab.
 */
public class FragmentPage4 extends Fragment {

    private TextView nameTv;
    private TextView phoneTv;
    private TextView balanceTv;
    private SqliteDataProvider mSqliteDataProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page4, container, false);
        nameTv = view.findViewById(R.id.my_name);
        phoneTv = view.findViewById(R.id.my_phone);
        balanceTv = view.findViewById(R.id.my_balance);
        mSqliteDataProvider = new SqliteDataProvider(getActivity());
        return view;
    }

    /**
     * Read on every resume, so the values follow Main1's cust/detail and the wallet pages.
     */
    @Override
    public void onResume() {
        super.onResume();
        User user = mSqliteDataProvider.getUser();
        if (user == null) {
            return;
        }
        nameTv.setText(StringUtil.isEmpty(user.getNickname()) ? user.getCustomerAccount() : user.getNickname());
        phoneTv.setText(user.getPhone());
        // 账户余额 = 余额 + 充值卡余额, as on MyWallet1
        double account = Utils.getTwoDecimal(user.getAccountAmount()) + Utils.getTwoDecimal(user.getRechargeAmount());
        balanceTv.setText(Utils.getTwoDecimal(account) + "元");
    }
}
