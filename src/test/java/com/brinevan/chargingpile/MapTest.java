/*
 * Checks two screens against the test server: the map tab's station overlays and the tariff page's
 * prices. The map test seeds two stations and a device position, switches Main1 to tab 1 and polls
 * until the map holds one circle. It then reads the private fields of the overlays through the
 * reflective helpers of and field. The tariff test opens tab 3, taps through to Postage1, waits
 * for the price text, then checks the fee rows and the rows that must be hidden. Each test signs
 * in with its own phone number first.
 */
package com.brinevan.chargingpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.brinevan.chargingpile.mvp.ui.activity.Main1;
import com.brinevan.chargingpile.mvp.ui.activity.Postage1;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The station map of the 发现 tab, the city's tariff (我的 → 收费标准). */
public class MapTest extends AppTest {

    @Test
    public void theMapShowsTheStationsAroundTheUserWithTheirServiceRadius() throws Exception {
        // the phone is at Tian'anmen; one station is near, one is in Shanghai (beyond the 30 km asked for)
        deviceAt(39.915, 116.404);
        // The argument order is longitude before latitude: the circle read back at 84-87 has
        // radius 3000, latitude 39.93 and longitude 116.42.
        server.orders.addStation("BJ01", "131", 116.42, 39.93, 3000, 2, "北京东城站");
        server.orders.addStation("SH01", "289", 121.47, 31.23, 5000, 2, "上海黄浦站");
        // Stations are seeded before sign-in and before Main1 opens, so the first map load already
        // sees both of them.
        signIn("13800000038");

        Main1 main = openMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        BaiduMap map = ((MapView) main.findViewById(R.id.baidumapview)).getMap();
        // Overlays appear only after the station request is answered, so the test polls; a count
        // of two would mean the far station was drawn as well.
        runUntil(() -> of(map, CircleOptions.class).size() == 1);

        CircleOptions circle = of(map, CircleOptions.class).get(0);
        assertEquals(3000, (int) field(circle, "radius"));
        LatLng station = field(circle, "center");
        assertEquals(39.93, station.latitude, 1e-9);
        assertEquals(116.42, station.longitude, 1e-9);
        // the station's marker and the user's own
        List<MarkerOptions> markers = of(map, MarkerOptions.class);
        // One marker for the near station and one for the user; the far station adds none.
        assertEquals(2, markers.size());
        List<LatLng> positions = new ArrayList<>();
        for (MarkerOptions marker : markers) {
            positions.add(field(marker, "position"));
        }
        // Exact equality is used because the device coordinates are expected back unchanged, with
        // no rounding.
        assertTrue(positions.stream().anyMatch(p -> p.latitude == 39.915 && p.longitude == 116.404));
        // The camera centres on the device's position, not on the station's.
        assertEquals(39.915, map.getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void theTariffShowsTheCityPricesAndHidesTheFeesItDoesNotCharge() throws Exception {
        signIn("13800000039");
        Main1 main = openMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        // On tab 3 (我的) the row with this text opens Postage1.
        tap(main, "收费标准");

        Postage1 postage = next(Postage1.class);
        SuperTextView price = postage.findViewById(R.id.postage_text2);
        // An empty right text means the tariff has not loaded yet, so the test waits for any text
        // before asserting.
        runUntil(() -> price.getRightTextView().getText().length() > 0);
        // the stand-in's tariff: 1.2 + 0.8 元 a kWh, delivery 30, night 20 (22:00-06:00), winter 10; no maintenance,
        // rent or deposit
        assertEquals("2.0元", price.getRightTextView().getText().toString());
        assertEquals("30元", right(postage, R.id.postage_text3));
        assertEquals("20元", right(postage, R.id.postage_text4));
        assertEquals("10元", right(postage, R.id.postage_text5));
        // A fee the city does not charge is removed from the layout (GONE), not shown as 0元.
        for (int hidden : new int[]{R.id.home_charghave_text, R.id.postage_text6, R.id.postage_text7}) {
            assertEquals(View.GONE, postage.findViewById(hidden).getVisibility());
        }
    }

    /** The overlays of this kind the map holds to draw (the map stand-in keeps them as the SDK's map does). */
    @SuppressWarnings("unchecked")
    private static <T extends OverlayOptions> List<T> of(BaiduMap map, Class<T> kind) {
        try {
            // Reflection failures are rethrown as an unchecked AssertionError, which lets the
            // runUntil lambda at 81 call this method.
            Method overlays = BaiduMap.class.getDeclaredMethod("overlays");
            overlays.setAccessible(true);
            List<T> found = new ArrayList<>();
            // Overlays of other kinds are skipped, and the map's order is kept, so get(0) is the
            // first circle the map holds.
            for (OverlayOptions overlay : (List<OverlayOptions>) overlays.invoke(map)) {
                if (kind.isInstance(overlay)) {
                    found.add(kind.cast(overlay));
                }
            }
            return found;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(OverlayOptions overlay, String name) throws ReflectiveOperationException {
        // Reads the options object's private field by name. The unchecked cast means a wrong T
        // fails only at the caller's assignment; assertNotNull names the field when it is unset.
        Field field = overlay.getClass().getDeclaredField(name);
        field.setAccessible(true);
        T value = (T) field.get(overlay);
        assertNotNull(name, value);
        return value;
    }
}
