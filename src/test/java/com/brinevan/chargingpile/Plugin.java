package com.brinevan.chargingpile;

import android.app.Activity;

import com.brinevan.chargingpile.zhifubao.ElitetycPluginTest;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The plug-in example (README): does DCloud's host's part and no more. It calls the plug-in's openAuthScheme as a
 * page's JavaScript does (a callback id and an app id), over a page on a plain activity, lets the Alipay SDK answer
 * and prints the script that reaches the page (Alipay is not installed here: its code 4001).
 */
public class Plugin extends AppTest {

    @Test
    public void openAuthScheme() {
        System.out.println("The page gets: " + callOpenAuthScheme());
    }

    /** Calls openAuthScheme as a page does and returns the script that reaches the page once the SDK answers. */
    static String callOpenAuthScheme() {
        passTime(Duration.ofSeconds(3)); // the SDK turns down a call in a device's first 3 s as a duplicate
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> page = new ArrayList<>();
        new ElitetycPluginTest().openAuthScheme(new IWebview() {
            public Activity getActivity() {
                return activity;
            }

            public void evalJS(String js) {
                page.add(js);
            }
        }, new JSONArray().put("plugin1").put("2021000000000000"));
        runUntil(() -> !page.isEmpty());
        return page.get(0);
    }
}
