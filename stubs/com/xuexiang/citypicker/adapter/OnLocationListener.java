// Stand-in for CityPicker's OnLocationListener: the app answers the picker's locate request here;
// state 132 means located.
package com.xuexiang.citypicker.adapter;

import com.xuexiang.citypicker.model.LocatedCity;

public interface OnLocationListener {
    void onLocationChanged(LocatedCity location, int state);
}
