// Stand-in for CityPicker: a full-screen dialog built in Java listing the located city, the hot
// cities and the city list; a tap reports the city to the OnPickListener, cancel or back reports
// a cancel, and tapping the located row while it has no city asks the app to locate (onLocate).
package com.xuexiang.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.xuexiang.citypicker.adapter.OnLocationListener;
import com.xuexiang.citypicker.adapter.OnPickListener;
import com.xuexiang.citypicker.model.City;
import com.xuexiang.citypicker.model.HotCity;
import com.xuexiang.citypicker.model.LocatedCity;
import com.xuexiang.xui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {

    /**
     * 定位成功
     */
    private static final int LOCATE_SUCCESS = 132;

    private final FragmentActivity mActivity;
    private boolean mEnableAnimation;
    private int mAnimationStyle;
    private LocatedCity mLocatedCity;
    private List<HotCity> mHotCities = new ArrayList<>();
    private List<City> mCities = new ArrayList<>();
    private OnPickListener mOnPickListener;
    private Dialog mDialog;
    private TextView mLocatedView;

    private CityPicker(FragmentActivity activity) {
        mActivity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        mEnableAnimation = enable;
        return this;
    }

    public CityPicker setAnimationStyle(int style) {
        mAnimationStyle = style;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity locatedCity) {
        mLocatedCity = locatedCity;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> hotCities) {
        mHotCities = hotCities;
        return this;
    }

    public CityPicker setCities(List<City> cities) {
        mCities = cities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    public void show() {
        mDialog = new Dialog(mActivity, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        int pad = DensityUtils.dp2px(mActivity, 16);
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(mActivity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(mActivity);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> mDialog.cancel());
        TextView title = new TextView(mActivity);
        title.setText("选择城市");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        top.addView(cancel);
        top.addView(title);
        root.addView(top);

        // The list is one plain scrolling column, with no search box, no letter index bar and no
        // grid of hot cities as in the library.
        LinearLayout list = new LinearLayout(mActivity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(header(mActivity, "当前定位城市"));
        mLocatedView = row(mActivity, "");
        mLocatedView.setOnClickListener(v -> {
            if (mLocatedCity != null) {
                pick(0, mLocatedCity);
            } else {
                locate();
            }
        });
        list.addView(mLocatedView);
        list.addView(header(mActivity, "热门城市"));
        for (int i = 0; i < mHotCities.size(); i++) {
            list.addView(cityRow(i, mHotCities.get(i)));
        }
        list.addView(header(mActivity, "全部城市"));
        for (int i = 0; i < mCities.size(); i++) {
            list.addView(cityRow(i, mCities.get(i)));
        }
        ScrollView scroll = new ScrollView(mActivity);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        mDialog.setContentView(root);
        mDialog.setOnCancelListener(dialog -> {
            if (mOnPickListener != null) {
                mOnPickListener.onCancel();
            }
        });
        // enableAnimation alone changes nothing here, because a window animation is set only when
        // a non-zero style was also given; the library falls back to its own default animation
        // instead.
        if (mEnableAnimation && mAnimationStyle != 0 && mDialog.getWindow() != null) {
            mDialog.getWindow().setWindowAnimations(mAnimationStyle);
        }
        mDialog.show();
        if (mLocatedCity != null) {
            mLocatedView.setText(mLocatedCity.getName());
        } else {
            locate();
        }
    }

    /**
     * 请 App 定位，结果经 OnLocationListener 回来
     */
    private void locate() {
        mLocatedView.setText("正在定位…");
        if (mOnPickListener == null) {
            return;
        }
        mOnPickListener.onLocate(new OnLocationListener() {
            @Override
            public void onLocationChanged(LocatedCity location, int state) {
                if (state == LOCATE_SUCCESS && location != null) {
                    mLocatedCity = location;
                    mLocatedView.setText(location.getName());
                } else {
                    mLocatedCity = null;
                    mLocatedView.setText("定位失败，点击重试");
                }
            }
        });
    }

    private void pick(int position, City city) {
        mDialog.dismiss();
        if (mOnPickListener != null) {
            mOnPickListener.onPick(position, city);
        }
    }

    private TextView cityRow(int position, City city) {
        TextView row = row(mActivity, city.getName());
        row.setOnClickListener(v -> pick(position, city));
        return row;
    }

    private static TextView header(Context context, String text) {
        TextView header = new TextView(context);
        int pad = DensityUtils.dp2px(context, 8);
        header.setPadding(pad * 2, pad, pad * 2, pad);
        header.setText(text);
        header.setTextColor(Color.GRAY);
        header.setBackgroundColor(0xFFF2F2F2);
        return header;
    }

    private static TextView row(Context context, String text) {
        TextView row = new TextView(context);
        int pad = DensityUtils.dp2px(context, 16);
        row.setPadding(pad, pad, pad, pad);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(Color.BLACK);
        return row;
    }
}
