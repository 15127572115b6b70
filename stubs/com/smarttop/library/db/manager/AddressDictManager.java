// Stand-in for the address selector's AddressDictManager (com.smarttop.library.db.manager): reads
// provinces, cities, counties and streets from the small region list in RegionList.
package com.smarttop.library.db.manager;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the small built-in RegionList, unlike the library's manager, which queries its bundled
 * SQLite address database.
 */
public class AddressDictManager {

    public List<Province> getProvinceList() {
        List<Province> list = new ArrayList<>();
        for (String[] region : RegionList.children("0")) {
            Province province = new Province();
            province.code = region[0];
            province.name = region[2];
            list.add(province);
        }
        return list;
    }

    public List<City> getCityList(String provinceCode) {
        List<City> list = new ArrayList<>();
        for (String[] region : RegionList.children(provinceCode)) {
            City city = new City();
            city.code = region[0];
            city.name = region[2];
            list.add(city);
        }
        return list;
    }

    public List<County> getCountyList(String cityCode) {
        List<County> list = new ArrayList<>();
        for (String[] region : RegionList.children(cityCode)) {
            County county = new County();
            county.code = region[0];
            county.name = region[2];
            list.add(county);
        }
        return list;
    }

    public List<Street> getStreetList(String countyCode) {
        List<Street> list = new ArrayList<>();
        for (String[] region : RegionList.children(countyCode)) {
            Street street = new Street();
            street.code = region[0];
            street.name = region[2];
            list.add(street);
        }
        return list;
    }
}
