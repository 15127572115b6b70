package com.brinevan.chargingpile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brinevan.chargingpile.zhifubao.ElitetycPluginTest;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The plug-in DCloud's host loads (zhifubao/ElitetycPluginTest): what a page calling openAuthScheme gets back. */
public class PluginTest extends AppTest {

    @Test
    public void aPageCallingOpenAuthSchemeGetsAlipaysAnswerThroughItsCallback() {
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
        // 4001: Alipay is not installed here
        assertEquals("plus.bridge.callbackFromNative(\"plugin1\", {status:1, message:\"4001\", keepCallback:false});", page.get(0));
    }
}
