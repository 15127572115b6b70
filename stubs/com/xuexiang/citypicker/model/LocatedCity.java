// Stand-in for CityPicker's LocatedCity: the city the app located, shown at the top of the picker.
package com.xuexiang.citypicker.model;

public class LocatedCity extends City {

    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}
