package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 替身数据（非百度 SDK 的类）：百度定位与检索替身共用的小地点表。
 * 城市带百度风格的城市编码；命名地点带地址、所属城市、区县与经纬度。
 * LocationClient 用它补城市编码与城市，PoiSearch / SuggestionSearch / GeoCoder 用它作答。
 */
public final class Places {

    public static final class City {
        public final String name;
        public final String province;
        public final int code;
        public final double lat;
        public final double lng;

        City(String name, String province, int code, double lat, double lng) {
            this.name = name;
            this.province = province;
            this.code = code;
            this.lat = lat;
            this.lng = lng;
        }
    }

    public static final class Place {
        public final String name;
        /** 区县加街道，不含城市名 */
        public final String address;
        public final String city;
        public final String district;
        public final double lat;
        public final double lng;

        Place(String name, String address, String city, String district, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.district = district;
            this.lat = lat;
            this.lng = lng;
        }
    }

    public static final List<City> CITIES = Collections.unmodifiableList(Arrays.asList(
            new City("北京市", "北京市", 131, 39.9042, 116.4074),
            new City("上海市", "上海市", 289, 31.2304, 121.4737),
            new City("广州市", "广东省", 257, 23.1291, 113.2644),
            new City("深圳市", "广东省", 340, 22.5431, 114.0579),
            new City("杭州市", "浙江省", 179, 30.2741, 120.1551),
            new City("南京市", "江苏省", 315, 32.0603, 118.7969),
            new City("成都市", "四川省", 75, 30.5728, 104.0668),
            new City("武汉市", "湖北省", 218, 30.5928, 114.3055),
            new City("厦门市", "福建省", 194, 24.4798, 118.0894)));

    public static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Place("天安门广场", "东城区东长安街", "北京市", "东城区", 39.9055, 116.3976),
            new Place("北京南站", "丰台区永外大街", "北京市", "丰台区", 39.8652, 116.3786),
            new Place("中关村", "海淀区中关村大街", "北京市", "海淀区", 39.9834, 116.3161),
            new Place("人民广场", "黄浦区人民大道", "上海市", "黄浦区", 31.2317, 121.4726),
            new Place("陆家嘴", "浦东新区陆家嘴环路", "上海市", "浦东新区", 31.2397, 121.4998),
            new Place("上海虹桥站", "闵行区申贵路", "上海市", "闵行区", 31.1942, 121.3204),
            new Place("广州塔", "海珠区阅江西路", "广州市", "海珠区", 23.1066, 113.3245),
            new Place("广州南站", "番禺区石壁街道", "广州市", "番禺区", 22.9885, 113.2691),
            new Place("深圳北站", "龙华区民治街道", "深圳市", "龙华区", 22.6094, 114.0291),
            new Place("深圳湾公园", "南山区滨海大道", "深圳市", "南山区", 22.5163, 113.9469),
            new Place("西湖", "西湖区龙井路", "杭州市", "西湖区", 30.2424, 120.1484),
            new Place("武林广场", "拱墅区体育场路", "杭州市", "拱墅区", 30.2720, 120.1636),
            new Place("杭州东站", "上城区天城路", "杭州市", "上城区", 30.2906, 120.2127),
            new Place("新街口", "秦淮区中山南路", "南京市", "秦淮区", 32.0418, 118.7842),
            new Place("南京南站", "雨花台区玉兰路", "南京市", "雨花台区", 31.9686, 118.7978),
            new Place("天府广场", "青羊区人民中路一段", "成都市", "青羊区", 30.6574, 104.0658),
            new Place("成都东站", "成华区邛崃山路", "成都市", "成华区", 30.6295, 104.1412),
            new Place("黄鹤楼", "武昌区蛇山", "武汉市", "武昌区", 30.5446, 114.3020),
            new Place("武汉站", "洪山区杨春湖", "武汉市", "洪山区", 30.6076, 114.4246),
            new Place("中山路步行街", "思明区中山路", "厦门市", "思明区", 24.4556, 118.0795),
            new Place("厦门北站", "集美区后溪镇", "厦门市", "集美区", 24.6378, 118.0735)));

    private Places() {
    }

    /** 按城市名查找，带不带“市”都可以；找不到返回 null */
    public static City cityByName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        String key = name.endsWith("市") ? name : name + "市";
        for (City city : CITIES) {
            if (city.name.equals(key)) {
                return city;
            }
        }
        return null;
    }

    public static City nearestCity(double lat, double lng) {
        City nearest = null;
        for (City city : CITIES) {
            if (nearest == null || distance(lat, lng, city.lat, city.lng) < distance(lat, lng, nearest.lat, nearest.lng)) {
                nearest = city;
            }
        }
        return nearest;
    }

    /** 某城市中离给定点最近的地点；该城市没有地点时返回 null */
    public static Place nearestPlace(String city, double lat, double lng) {
        Place nearest = null;
        for (Place place : PLACES) {
            if (place.city.equals(city) && (nearest == null
                    || distance(lat, lng, place.lat, place.lng) < distance(lat, lng, nearest.lat, nearest.lng))) {
                nearest = place;
            }
        }
        return nearest;
    }

    /** 半径（米）内的地点，由近到远 */
    public static List<Place> nearby(final double lat, final double lng, double radius) {
        List<Place> result = new ArrayList<>();
        for (Place place : PLACES) {
            if (distance(lat, lng, place.lat, place.lng) <= radius) {
                result.add(place);
            }
        }
        Collections.sort(result, (a, b) -> Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng)));
        return result;
    }

    /**
     * 名称或地址含有关键字的地点。city 为空时查全部城市；否则先列该城市的，
     * 再在 otherCities 为 true 时列其余城市的。
     */
    public static List<Place> search(String keyword, String city, boolean otherCities) {
        List<Place> inCity = new ArrayList<>();
        List<Place> others = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return inCity;
        }
        String key = keyword.trim();
        City wanted = cityByName(city);
        for (Place place : PLACES) {
            if (place.name.contains(key) || place.address.contains(key)) {
                if (wanted == null || wanted.name.equals(place.city)) {
                    inCity.add(place);
                } else if (otherCities) {
                    others.add(place);
                }
            }
        }
        inCity.addAll(others);
        return inCity;
    }

    /** 两点间的球面距离（米） */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
