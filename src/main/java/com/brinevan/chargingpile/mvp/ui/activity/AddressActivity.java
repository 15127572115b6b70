/*
 * Lists the customer's saved addresses and sends taps to AddressDetailActivity for adding or
 * editing. initData builds the list and asks the presenter for addresses, and the presenter
 * answers through addressList, which refills the shared list in place so the adapter shows it. A
 * long press remembers the row in deletePosition and opens a one-item popup whose choice asks the
 * presenter to delete that row's id. onResume reloads the list on every resume after the first, so
 * changes made in the detail screen appear on return.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.di.component.DaggerAddressComponent;
import com.brinevan.chargingpile.mvp.contract.AddressContract;
import com.brinevan.chargingpile.mvp.model.entity.AddressEntity;
import com.brinevan.chargingpile.mvp.presenter.AddressPresenter;
import com.brinevan.chargingpile.mvp.ui.adapter.AddressSelectRecycleAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * 地址列表   界面
 */
public class AddressActivity extends BaseActivity<AddressPresenter> implements AddressContract.View {

    @Inject
    RxPermissions mRxPermissions;
    @BindView(R.id.titlebar)
    TitleBar mTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Same list object the adapter was built with; it is only cleared and refilled, never
     * replaced, so the adapter keeps seeing the current rows.
     */
    private List<AddressEntity> addressList;
    private int addressType = 0;
    AddressSelectRecycleAdapter mAdapter;
    MiniLoadingDialog mMiniLoadingDialog;
    private int lasterPosition = -1;
    /**
     * Counts onResume calls so the first one, which follows initData's own request, does not fetch
     * the list a second time.
     */
    private int refresh = 0;
    /**
     * Row chosen by the last long press, or -1 when no delete is pending.
     */
    private int deletePosition = -1;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAddressComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // address_type 1 or 2 picks the title; any other value, including the default 0, leaves
        // the existing title.
        this.addressType = getIntent().getIntExtra("address_type", 0);
        if (this.addressType == 1) {
            setTitle(R.string.charge_location);
        } else if (this.addressType == 2) {
            setTitle(R.string.my_person_address);
        }
        return R.layout.activity_address_new;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mMiniLoadingDialog = new MiniLoadingDialog(this);
        addressList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        ArmsUtils.configRecyclerView(mRecyclerView, layoutManager);
        mTitle.addAction(new TitleBar.ImageAction(R.mipmap.add_icon) {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent();
                intent.setClass(AddressActivity.this, AddressDetailActivity.class);
                // address_type 1 opens the detail screen in add mode, with no address passed
                // along.
                intent.putExtra("address_type", 1);
                launchActivity(intent);
            }
        });
        // menuItems is a field initializer, so it is already filled when initData runs even though
        // it is declared further down. The position is checked and then reset to -1, so a later
        // selection cannot delete a stale row.
        mListDeletePopup = new XUISimplePopup<>(this, menuItems).create((adapter, item, pos) -> {
            if (deletePosition >= 0) {
                Objects.requireNonNull(mPresenter).custAddressDelete(addressList.get(deletePosition).getId());
            }
            deletePosition = -1;
        });
        mAdapter = new AddressSelectRecycleAdapter(addressList, 0);
        mAdapter.setHasStableIds(true);
        mAdapter.setOnItemClickListener(new AddressSelectRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                skipEditAddress(position);
            }

            @Override
            public void onLongClick(View view, int position) {
                deletePosition = position;
                mListDeletePopup.showDown(view);
            }

            @Override
            public void editClick(View view, int position) {
                skipEditAddress(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        Objects.requireNonNull(mPresenter).getCustAddress();
    }

    private void skipEditAddress(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The entry travels as a Serializable under "address" together with address_type 2, which
        // AddressDetailActivity reads to enter edit mode.
        bundle.putSerializable("address", addressList.get(position));
        intent.putExtras(bundle);
        intent.setClass(this, AddressDetailActivity.class);
        intent.putExtra("address_type", 2);
        launchActivity(intent);
    }

    XUISimplePopup mListDeletePopup;

    private AdapterItem[] menuItems = new AdapterItem[]{
            new AdapterItem("删除", R.mipmap.delete_itema),
    };

    @Override
    protected void onResume() {
        super.onResume();
        refresh++;
        // Example: the first resume makes refresh 1 and skips; returning from the detail screen
        // makes it 2 and reloads.
        if (refresh > 1) {
            Objects.requireNonNull(mPresenter).getCustAddress();
        }

    }

    @Override
    public void showLoading() {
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
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }


    @Override
    public void addressList(List<AddressEntity> addressEntities) {
        // Clearing and adding into the existing list keeps the adapter's reference valid before
        // the full refresh is signalled.
        addressList.clear();
        addressList.addAll(addressEntities);
        mAdapter.notifyDataSetChanged();

    }

}
