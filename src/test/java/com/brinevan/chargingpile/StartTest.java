/*
 * Checks where each start path lands on a simulated clock. With no saved token, launching reaches
 * Login1, and the second splash activity does the same when there is no ad. A first SMS sign-in of
 * a new number stops at the initial-password screen, and the main screen then carries four tabs. A
 * startup ad set on the server counts down in whole seconds before login appears.
 */
package com.brinevan.chargingpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.brinevan.chargingpile.mvp.ui.activity.InitialPassworldActivity;
import com.brinevan.chargingpile.mvp.ui.activity.Login1;
import com.brinevan.chargingpile.mvp.ui.activity.Main1;
import com.brinevan.chargingpile.mvp.ui.activity.SplashActivity;
import com.me.libs.constant.UrlConstant;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Start-up and routing, login by SMS code. */
public class StartTest extends AppTest {

    @Test
    public void withoutATokenTheAppReachesLogin() throws Exception {
        launch();
        next(Login1.class);
    }

    @Test
    public void theOtherSplashScreenWithoutAnAdMovesOnToLogin() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(Login1.class);
    }

    @Test
    public void afterAnSmsLoginTheAppOpensTheMainScreenWithItsFourTabs() throws Exception {
        // a new number is registered on the way and asked for a password
        assertEquals(InitialPassworldActivity.class, signIn("13800000001").getClass());

        Main1 main = openMain();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The tab host is looked up by these tag strings, one per tab.
        for (String tab : new String[]{"首页", "发现", "充电记录", "我的"}) {
            assertNotNull(tab, shadowOf(tabs).getSpecByTag(tab));
        }
    }

    @Test
    public void aStartupAdIsShownCountedDownAndTheAppMovesOn() throws Exception {
        String site = UrlConstant.getServiceUrl();
        // The ad is set to last 2 seconds, so the counter reads 2s at first and 1s after one
        // second; two more seconds take it past the end, and login follows.
        server.addStartupAd(2, "0.8", "1", site + "file/download?fileId=ad", site + "ad");
        TextView count = launch().findViewById(R.id.progressView_circle_small_text);
        runUntil(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("2s", count.getText().toString());
        passTime(Duration.ofSeconds(1));
        assertEquals("1s", count.getText().toString());
        passTime(Duration.ofSeconds(2));
        next(Login1.class);
    }
}
