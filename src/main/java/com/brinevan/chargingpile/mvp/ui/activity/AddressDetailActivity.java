/*
 * Edits one address, either a new one or one handed over by the list screen, and submits it
 * through the presenter. initView reads address_type as pageType (1 add, 2 edit with the entry
 * from the intent), and viewSet fills the form from addressEntity, creating a default entry when
 * none exists. The location comes from AddressSearchActivity via startActivityForResult;
 * onActivityResult copies the chosen place into addressEntity and reruns viewSet. Tag and gender
 * listeners write straight into the same entity, and the submit click checks the location fields
 * before calling add or update.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.di.component.DaggerAddressDetailComponent;
import com.brinevan.chargingpile.mvp.contract.AddressDetailContract;
import com.brinevan.chargingpile.mvp.model.entity.AddressEntity;
import com.brinevan.chargingpile.mvp.presenter.AddressDetailPresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.edittext.ClearEditText;
import com.xuexiang.xui.widget.flowlayout.DefaultFlowTagAdapter;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class AddressDetailActivity extends BaseActivity<AddressDetailPresenter>
        implements AddressDetailContract.View {
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int ADDRESS_RESULT_CODE = 101;
    @Inject
    RxPermissions mRxPermissions;
    MiniLoadingDialog mMiniLoadingDialog;
    @BindView(R.id.address_detail_info_layout)
    LinearLayout mAddressLayout;
    @BindView(R.id.address_detail_info)
    TextView mAddressText;
    @BindView(R.id.address_detail_contact_name)
    ClearEditText mContactName;
    @BindView(R.id.address_detail_contact_number)
    ClearEditText mContactNumber;
    @BindView(R.id.address_detail_info_name)
    TextView mAddressNameText;
    @BindView(R.id.radio_group_sex)
    RadioGroup radioGroupSex;
    @BindView(R.id.radio_man)
    RadioButton radioMan;
    @BindView(R.id.radio_woman)
    RadioButton radioWoman;
    @BindView(R.id.label_select)
    FlowTagLayout mLabelTag;
    String addressType = "9";

    private AddressEntity addressEntity;
    /**
     * 1 means add and 2 means edit; any other value sets no title, reads no entry, and makes
     * submit call neither presenter method.
     */
    private int pageType = 0;
    PoiInfo poiInfo;
    DefaultFlowTagAdapter adapter;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAddressDetailComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {


        pageType = getIntent().getIntExtra("address_type", 0);
        if (pageType == 1) {
            setTitle(R.string.address_detail_title_add);
        } else if (pageType == 2) {
            setTitle(R.string.address_detail_title);
            // Filled by AddressActivity.skipEditAddress; the cast expects an AddressEntity under
            // "address".
            addressEntity = (AddressEntity) getIntent().getExtras().get("address");
        }
        return R.layout.activity_address_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mMiniLoadingDialog = new MiniLoadingDialog(this);
        adapter = new DefaultFlowTagAdapter(this);
        adapter.addData(labels());
        mLabelTag.setAdapter(adapter);
        // The tag position becomes the stored type: 0 (家) gives "0" and 1 (公司) gives "1". viewSet,
        // called at the end of this method, makes sure addressEntity exists before the user can
        // touch a tag or radio button.
        mLabelTag.setOnTagSelectListener((parent, position, selectedList) -> {
            addressEntity.setAddressType(String.valueOf(position));
        });
        radioGroupSex.setOnCheckedChangeListener((group, checkedId) -> {
            // The radio choice is stored as a gender code: man "0", woman "1".
            switch (checkedId) {
                case R.id.radio_man:
                    addressEntity.setGender("0");
                    break;
                case R.id.radio_woman:
                    addressEntity.setGender("1");
                    break;
            }
        });
        viewSet();
    }

    private void viewSet() {
        if (addressEntity != null) {
            mAddressLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(addressEntity.getAddressName())) {
                mAddressNameText.setText(addressEntity.getAddressName());
            } else {
                mAddressNameText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(addressEntity.getAddress())) {
                mAddressText.setText(addressEntity.getAddress());
            } else {
                mAddressText.setVisibility(View.GONE);
            }

            // Empty or "9" means no label was chosen and maps to position 9, outside the two label
            // indices. Any other value is parsed as an index, so "1" selects 公司, and a non-numeric
            // value would throw NumberFormatException.
            if (TextUtils.isEmpty(addressEntity.getAddressType()) || "9".equals(addressEntity.getAddressType())) {
                adapter.setSelectedPosition(9);
            } else {
                adapter.setSelectedPosition(Integer.parseInt(addressEntity.getAddressType()));
            }

            // A missing gender defaults to man and is written back, so the entry carries "0" even
            // if the user never taps a button. A value other than "0" or "1" leaves both buttons
            // unchecked.
            if (!TextUtils.isEmpty(addressEntity.getGender())) {
                if ("0".equals(addressEntity.getGender())) {
                    radioMan.setChecked(true);
                }
                if ("1".equals(addressEntity.getGender())) {
                    radioWoman.setChecked(true);

                }
            } else {
                radioMan.setChecked(true);
                addressEntity.setGender("0");
            }

            mContactName.setText(addressEntity.getContactName());
            mContactNumber.setText(addressEntity.getContactNumber());
        } else {
            // The entry is created before radioMan is checked because checking it fires the gender
            // listener, which writes into addressEntity. The location block stays hidden until a
            // place is picked.
            addressEntity = new AddressEntity();
            mAddressLayout.setVisibility(View.GONE);
            adapter.setSelectedPosition(9);
            addressEntity.setAddressType("9");
            radioMan.setChecked(true);
            addressEntity.setGender("0");
        }
    }

    /**
     * A label's index in this list is the type code the tag listener stores.
     */
    private List<String> labels() {
        List<String> labels = new ArrayList<>();
        labels.add("家");
        labels.add("公司");
        return labels;
    }

    @OnClick({R.id.address_select_button, R.id.address_submit_button})
    void clicked(View view) {
        switch (view.getId()) {
            case R.id.address_select_button:
                Intent intent = new Intent();
                intent.setClass(this, AddressSearchActivity.class);
                startActivityForResult(intent, ADDRESS_RESULT_CODE);
                break;
            case R.id.address_submit_button:
                // All five fields are filled only by onActivityResult from a chosen place, so this
                // blocks submission until a location has been picked.
                if (TextUtils.isEmpty(addressEntity.getAddress()) || TextUtils.isEmpty(addressEntity.getAddressName()) ||
                        TextUtils.isEmpty(addressEntity.getLat()) || TextUtils.isEmpty(addressEntity.getLng()) || TextUtils.isEmpty(addressEntity.getBaiduCode())) {
                    showMessage("请选择地址");
                    return;
                }

                // The contact fields are copied into the entry at submit time and before viewSet reruns.
                addressEntity.setContactName(Objects.requireNonNull(mContactName.getText()).toString());
                addressEntity.setContactNumber(Objects.requireNonNull(mContactNumber.getText()).toString());
                // pageType chooses between creating and updating the same entity.
                if (pageType == 1) {
                    Objects.requireNonNull(mPresenter).custAddressAdd(addressEntity);
                } else if (pageType == 2) {
                    Objects.requireNonNull(mPresenter).custAddressUpadte(addressEntity);
                }
                break;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns from the location picker are handled; cancelled results and
        // other request codes leave the entry unchanged.
        if (resultCode == RESULT_OK && requestCode == ADDRESS_RESULT_CODE) {
            if (data.getExtras() != null) {
                PoiInfo poiInfo = data.getParcelableExtra("poi_address");
                // The city code comes from the same result and is stored as the Baidu code, one of
                // the five fields that submit requires.
                String locationCode = data.getStringExtra("location_city_code");
                if (poiInfo != null) {
                    addressEntity.setAddressName(poiInfo.name);
                    addressEntity.setAddress(poiInfo.address);
                    // Coordinates are kept as strings, e.g. a latitude of 31.23 is stored as
                    // "31.23".
                    addressEntity.setLat(String.valueOf(poiInfo.location.latitude));
                    addressEntity.setLng(String.valueOf(poiInfo.location.longitude));
                    addressEntity.setBaiduCode(locationCode);
                    // Typed contact text is saved first because viewSet writes the entity's
                    // contact name and number back into the fields; without this, edits made
                    // before picking a place would be overwritten with older values.
                    addressEntity.setContactName(Objects.requireNonNull(mContactName.getText()).toString());
                    addressEntity.setContactNumber(Objects.requireNonNull(mContactNumber.getText()).toString());
                    viewSet();
                }
            }
        }
    }
}
