/*
 * Covers the invitation page, the list of users the signed-in user recommended, and the settings
 * and About screens, each reached from the 我的 tab of the main screen. Tests seed the server, then
 * read counts, labels and texts off the views. One test reads the share link from the activity's
 * private field by reflection.
 */
package com.brinevan.chargingpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.RadioButton;

import com.brinevan.chargingpile.mvp.ui.activity.AboutActivity;
import com.brinevan.chargingpile.mvp.ui.activity.InvitationActivity;
import com.brinevan.chargingpile.mvp.ui.activity.MySet1;
import com.brinevan.chargingpile.mvp.ui.activity.RecommendActivity;
import com.brinevan.chargingpile.provider.SqliteDataProvider;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** Invite and share, people I recommended, settings and About. */
public class InviteSettingsTest extends MyTabTest {
    private static final String PHONE = "13800000301";

    @Test
    public void theInvitationPageShowsTheCountsAndSharesTheUsersLink() throws Exception {
        signIn(PHONE);
        server.orders.addStation("S1", "289", 121.4726, 31.2317, 5000, 5, "上海市黄浦区人民大道");
        server.orders.addPaidCharge(PHONE, "S1", 10);
        openMine(openMain(), "邀请有礼");
        InvitationActivity invite = next(InvitationActivity.class);
        await(() -> "1".equals(text(invite, R.id.end_cz_account)));
        assertEquals("0", text(invite, R.id.not_cz_account));
        String account = new SqliteDataProvider(app).getUser().getCustomerAccount();
        // The share link is private state of the activity, read by reflection; it has to end with
        // the user's own account as recommendPhone.
        String link = ReflectionHelpers.getField(invite, "webUrlShare");
        assertTrue(link, link.endsWith("recommendPhone=" + account));
        // the link goes to ShareSDK's one-key share (a stand-in here: it shows nothing)
        click(invite, R.id.invite_friends);
    }

    @Test
    public void thePeopleTheUserRecommendedAreListed() throws Exception {
        signIn(PHONE);
        // A second user registers with this user's phone as recommendPhone, using the SMS code and
        // the codeIndex that sms-code returned.
        int index = request("sms-code", "phone", "13800000302", "infoType", "1").get("codeIndex").getAsInt();
        request("register", "phone", "13800000302", "code", server.smsCode("13800000302"), "codeIndex", String.valueOf(index),
                "password", "123456", "configpassword", "123456", "recommendPhone", PHONE);
        openMine(openMain(), "邀请有礼");
        InvitationActivity invite = next(InvitationActivity.class);
        click(invite, R.id.recommend_skip);
        RecommendActivity recommended = next(RecommendActivity.class);

        RadioButton charged = recommended.findViewById(R.id.radio_button_a);
        // Loading is done when the first tab's count in parentheses reaches 1; the list then shows
        // that tab's one person, and the 未充值 tab is empty.
        await(() -> charged.getText().toString().endsWith("(1)"));
        assertEquals("未充值(0)", ((RadioButton) recommended.findViewById(R.id.radio_button_b)).getText().toString());
        ListView list = recommended.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        click(recommended, R.id.radio_button_b);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void settingsShowTheVersionAndTheCacheSizeAndAboutShowsTheVersion() throws Exception {
        signIn(PHONE);
        // A 1536 KiB file in the cache directory: 1536 / 1024 = 1.50, so the size reads 1.5
        // followed by one digit and MB.
        Files.write(new File(app.getCacheDir(), "big").toPath(), new byte[1536 * 1024]);
        openMine(openMain(), "设置");
        MySet1 settings = next(MySet1.class);
        assertEquals("2.1.8", text(settings, R.id.tv_version));
        assertTrue(text(settings, R.id.my_set_clear_cache), text(settings, R.id.my_set_clear_cache).matches("1\\.5\\dMB"));
        tap(settings, "清除缓存");
        // Confirming in the dialog empties the cache, after which the size reads 0K.
        tap(waitForDialog("确定删除缓存数据"), "确定");
        assertEquals("0K", text(settings, R.id.my_set_clear_cache));

        tap(settings, "关于我们");
        AboutActivity about = next(AboutActivity.class);
        // About shows the same 2.1.8 behind its own label.
        assertEquals("当前版本v：2.1.8", text(about, R.id.about_version_code));
    }
}
