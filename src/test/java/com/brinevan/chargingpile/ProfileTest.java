/*
 * Drives the personal-info screen reached from the main screen, with every test signing in the
 * same number first. It checks the rows a fresh account shows and feeds a generated PNG to the
 * picture selector's result listener, then waits until the server holds exactly those bytes as the
 * avatar. It edits the nickname through the Input1 screen and tries a phone number another user
 * already has. Last, it taps the WeChat binding row and checks that a request leaves the app.
 */
package com.brinevan.chargingpile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brinevan.chargingpile.mvp.ui.activity.Input1;
import com.brinevan.chargingpile.mvp.ui.activity.MyPersonal1;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

/** Personal info, uploading an avatar, editing the nickname or phone, binding WeChat (up to the SDK). */
public class ProfileTest extends MyTabTest {
    /**
     * Every test here signs in this number; the nickname test also registers a second number so
     * that the phone change collides with an existing account.
     */
    private static final String PHONE = "13800000055";

    @Test
    public void personalInfoShowsTheAccountsRows() throws Exception {
        signIn(PHONE);
        MyPersonal1 personal = personalInfo(openMain());
        // The phone row fills only once the profile has loaded, so the test waits on it before it
        // reads the other rows.
        runUntil(() -> PHONE.equals(text(personal, R.id.my_person_tel)));
        // The expected default nickname carries the same last four digits as PHONE.
        assertEquals("用户0055", text(personal, R.id.my_person_nicheng));
        assertEquals("未添加车辆信息", text(personal, R.id.my_person_cars));
        assertEquals("未实名认证", text(personal, R.id.my_person_real_name));
        assertEquals("未绑定", text(personal, R.id.my_person_bindwx));
        // the VIP rows only show for VIPs
        assertEquals(View.GONE, personal.findViewById(R.id.vip_layout).getVisibility());
    }

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        signIn(PHONE);
        MyPersonal1 personal = personalInfo(openMain());
        tap(personal.findViewById(R.id.my_person_headimg));
        tap(latestDialog(), "确定");
        Intent[] picker = new Intent[1];
        // A one-element array holds the started intent because the lambda cannot assign a local
        // variable; the loop polls until the dialog's confirmation has actually started the
        // picker.
        runUntil(() -> (picker[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(picker[0].getComponent().getClassName().startsWith("com.luck.picture.lib."));

        // the picker answers with the picture the user chose, cropped and compressed
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        File picked = new File(app.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), png.toByteArray());
        LocalMedia media = new LocalMedia();
        // Both the original path and the compress path point to the same file, so the uploaded
        // bytes match the PNG whichever path the app reads.
        media.setPath(picked.getPath());
        media.setCompressed(true);
        media.setCompressPath(picked.getPath());
        // Calling the selector's static result listener directly plays the picker's reply, as if
        // the user had chosen this one picture.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        runUntil(() -> server.avatar(PHONE) != null);
        // A byte-for-byte comparison: the server must store the PNG unchanged.
        assertArrayEquals(png.toByteArray(), server.avatar(PHONE));
    }

    @Test
    public void aNewNicknameIsSavedAndShownButAPhoneInUseIsRefused() throws Exception {
        server.addUser("13800000057", "secret57");
        signIn(PHONE);
        MyPersonal1 personal = personalInfo(openMain());
        // Waiting for a non-empty nickname ensures the tap edits a loaded profile rather than an
        // empty row.
        runUntil(() -> !text(personal, R.id.my_person_nicheng).isEmpty());

        tap(personal.findViewById(R.id.my_person_nicheng));
        Input1 nickname = next(Input1.class);
        type(nickname, R.id.input_edit_text, "小明");
        click(nickname, R.id.my_menu_right_tv);
        returnTo(personal, nickname);
        // The row is read only after returning to the personal screen, so the new nickname reached
        // it from Input1.
        assertEquals("小明", text(personal, R.id.my_person_nicheng));

        tap(personal.findViewById(R.id.my_person_tel));
        Input1 phone = next(Input1.class);
        type(phone, R.id.input_edit_text, "13800000057");
        click(phone, R.id.my_menu_right_tv);
        runUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A refused number leaves the input screen open for another try.
        assertFalse(phone.isFinishing());
    }

    @Test
    public void bindingWeChatHandsAnAuthRequestToTheWeChatSdk() throws Exception {
        // a dead end here: WeChat's answer would come to a callback screen the app does not have
        signIn(PHONE);
        MyPersonal1 personal = personalInfo(openMain());
        // Binding is offered only while the row reads 未绑定, so the test waits for that state before
        // tapping.
        runUntil(() -> "未绑定".equals(text(personal, R.id.my_person_bindwx)));
        tap(personal.findViewById(R.id.my_person_bindwx));
        tap(latestDialog(), "确定");
        assertTrue(weChatAsked());
    }
}
