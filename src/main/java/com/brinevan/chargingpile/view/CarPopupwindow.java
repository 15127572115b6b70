/*
 * Shows car types as a single-choice list in a full-width popup. The constructor builds one label
 * per CarType in list order and checks the row at selectIndex. A row tap hands the CarType at the
 * same index to the listener and closes the popup. The popup takes focus and closes on an outside
 * touch.
 */
package com.brinevan.chargingpile.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brinevan.chargingpile.R;
import com.me.libs.model.CarType;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆类型选择弹窗：每行一个车型（型号和电池容量），点选后回调 CarTypeListener 并关闭。
 */
public class CarPopupwindow extends PopupWindow {
    private View view;
    private List<CarType> list;
    private CarTypeListener listener;

    /**
     * @param selectIndex 打开时勾选的行
     */
    public CarPopupwindow(Context context, int layoutId, List<CarType> list, int selectIndex) {
        view = LayoutInflater.from(context).inflate(layoutId, null);
        this.list = list;

        List<String> names = new ArrayList<>();
        for (CarType carType : list) {
            // Each label is the model followed by the battery capacity in 度. For example, model A
            // with capacity 60 gives "A（60度）".
            names.add(carType.getCarModel() + "（" + carType.getBatteryCapacity() + "度）");
        }
        ListView listView = (ListView) view.findViewById(R.id.car_type_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        // Out-of-range values, including -1, leave no row checked instead of throwing.
        if (selectIndex >= 0 && selectIndex < names.size()) {
            listView.setItemChecked(selectIndex, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (listener != null) {
                    // names was built from this list in the same order, so the tapped position
                    // picks the matching CarType.
                    listener.click(CarPopupwindow.this.list.get(position));
                }
                // Runs whether or not a listener is set, so every row tap closes the popup.
                dismiss();
            }
        });
        setPopView();
    }

    private void setPopView() {
        //设置布局参数
        setContentView(view);
        //设置PopupWindow的宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置获得焦点，点外部关闭
        setFocusable(true);
        // On older Android releases a PopupWindow only closes on an outside touch when it has a
        // background, which is why a drawable is set next.
        setOutsideTouchable(true);
        //设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public interface CarTypeListener {
        void click(CarType carType);
    }

    public void setListener(CarTypeListener listener) {
        this.listener = listener;
    }
}
