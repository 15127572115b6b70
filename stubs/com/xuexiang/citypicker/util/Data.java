// Stand-in for CityPicker's city data: a small list of cities with their Baidu city codes.
package com.xuexiang.citypicker.util;

import com.xuexiang.citypicker.model.City;

import java.util.ArrayList;
import java.util.List;

public final class Data {

    private Data() {
    }

    public static List<City> cityList() {
        // Only fifteen cities, while the picker library's own city list covers the whole country.
        List<City> cities = new ArrayList<>();
        cities.add(new City("北京市", "北京市", "131"));
        cities.add(new City("成都市", "四川省", "75"));
        cities.add(new City("重庆市", "重庆市", "132"));
        cities.add(new City("福州市", "福建省", "300"));
        cities.add(new City("广州市", "广东省", "257"));
        cities.add(new City("杭州市", "浙江省", "179"));
        cities.add(new City("南京市", "江苏省", "315"));
        cities.add(new City("泉州市", "福建省", "134"));
        cities.add(new City("上海市", "上海市", "289"));
        cities.add(new City("深圳市", "广东省", "340"));
        cities.add(new City("天津市", "天津市", "332"));
        cities.add(new City("武汉市", "湖北省", "218"));
        cities.add(new City("厦门市", "福建省", "194"));
        cities.add(new City("西安市", "陕西省", "233"));
        cities.add(new City("漳州市", "福建省", "255"));
        return cities;
    }
}
