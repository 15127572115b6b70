// Stand-in for the address selector's AddressSelector (com.smarttop.library.widget), built in Java:
// a row of tabs (province, city, county, street) over a list; picking an item opens the next
// level, a tab goes back to its level, and the listener gets the choice after the street (or the
// last level that has entries).
package com.smarttop.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.db.manager.AddressDictManager;

import java.util.ArrayList;
import java.util.List;

public class AddressSelector implements AdapterView.OnItemClickListener {

    public interface OnDialogCloseListener {
        void dialogclose();
    }

    private static final int LEVELS = 4;

    private final Context context;
    private final AddressDictManager addressDictManager = new AddressDictManager();
    private final LinearLayout view;
    private final TextView[] tabs = new TextView[LEVELS];
    private final View[] indicators = new View[LEVELS];
    private final ArrayAdapter<String> adapter;
    private OnAddressSelectedListener listener;
    private OnDialogCloseListener dialogCloseListener;

    private float textSize = 14;
    private int textSelectedColor = Color.RED;
    private int textUnSelectedColor = Color.BLACK;
    private int indicatorColor = Color.RED;

    private Province province;
    private City city;
    private County county;
    private Street street;
    /** 当前列表的级别：0 省，1 市，2 区县，3 街道 */
    private int level;
    private List<?> items = new ArrayList<>();

    public AddressSelector(Context context) {
        this.context = context;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);

        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < LEVELS; i++) {
            final int tabLevel = i;
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            tabs[i] = new TextView(context);
            tabs[i].setPadding(dp(12), dp(12), dp(12), dp(10));
            tabs[i].setOnClickListener(v -> showLevel(tabLevel));
            indicators[i] = new View(context);
            cell.addView(tabs[i]);
            cell.addView(indicators[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(2)));
            tabRow.addView(cell);
        }
        tabRow.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        close.setPadding(dp(16), dp(8), dp(16), dp(8));
        close.setOnClickListener(v -> {
            if (dialogCloseListener != null) {
                dialogCloseListener.dialogclose();
            }
        });
        tabRow.addView(close);
        view.addView(tabRow);

        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        view.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every item is drawn in the unselected color here; the library's list marks the
                // chosen item with the selected color and a check mark.
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                item.setTextColor(textUnSelectedColor);
                return item;
            }
        };
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        view.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        showLevel(0);
    }

    public View getView() {
        return view;
    }

    public AddressDictManager getAddressDictManager() {
        return addressDictManager;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener dialogCloseListener) {
        this.dialogCloseListener = dialogCloseListener;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        updateTabs();
        adapter.notifyDataSetChanged();
    }

    /** 颜色都是颜色资源 id */
    public void setIndicatorBackgroundColor(int colorId) {
        indicatorColor = ContextCompat.getColor(context, colorId);
        updateTabs();
    }

    public void setTextSelectedColor(int colorId) {
        textSelectedColor = ContextCompat.getColor(context, colorId);
        updateTabs();
    }

    public void setTextUnSelectedColor(int colorId) {
        textUnSelectedColor = ContextCompat.getColor(context, colorId);
        updateTabs();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Object item = items.get(position);
        switch (level) {
            case 0:
                province = (Province) item;
                city = null;
                county = null;
                street = null;
                break;
            case 1:
                city = (City) item;
                county = null;
                street = null;
                break;
            case 2:
                county = (County) item;
                street = null;
                break;
            default:
                street = (Street) item;
                break;
        }
        // 最后一级，或下一级没有数据时，选择完成
        if (level == LEVELS - 1 || !showLevel(level + 1)) {
            updateTabs();
            if (listener != null) {
                listener.onAddressSelected(province, city, county, street);
            }
        }
    }

    /**
     * 列出某一级（上级已选好），这一级没有数据时不变并返回 false
     */
    private boolean showLevel(int newLevel) {
        // Lists are read synchronously on the caller's thread, with no progress bar; the library
        // loads each level off the main thread.
        List<?> list;
        switch (newLevel) {
            case 0:
                list = addressDictManager.getProvinceList();
                break;
            case 1:
                list = addressDictManager.getCityList(province.code);
                break;
            case 2:
                list = addressDictManager.getCountyList(city.code);
                break;
            default:
                list = addressDictManager.getStreetList(county.code);
                break;
        }
        if (list.isEmpty()) {
            return false;
        }
        level = newLevel;
        items = list;
        adapter.clear();
        for (Object item : list) {
            adapter.add(nameOf(item));
        }
        updateTabs();
        return true;
    }

    private void updateTabs() {
        String[] names = {
                province == null ? null : province.name,
                city == null ? null : city.name,
                county == null ? null : county.name,
                street == null ? null : street.name};
        for (int i = 0; i < LEVELS; i++) {
            tabs[i].setVisibility(i <= level || names[i] != null ? View.VISIBLE : View.GONE);
            tabs[i].setText(names[i] == null ? "请选择" : names[i]);
            tabs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tabs[i].setTextColor(i == level ? textSelectedColor : textUnSelectedColor);
            indicators[i].setBackgroundColor(i == level ? indicatorColor : Color.TRANSPARENT);
        }
    }

    private static String nameOf(Object item) {
        if (item instanceof Province) {
            return ((Province) item).name;
        } else if (item instanceof City) {
            return ((City) item).name;
        } else if (item instanceof County) {
            return ((County) item).name;
        }
        return ((Street) item).name;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
