// Stand-in for CityPicker's OnPickListener: a picked city, a cancel, or a request to locate again.
package com.xuexiang.citypicker.adapter;

import com.xuexiang.citypicker.model.City;

public interface OnPickListener {

    void onPick(int position, City data);

    void onCancel();

    void onLocate(OnLocationListener locationListener);
}
