/*
 * Robolectric tests that drive the personal-info car and address screens through their UI, with
 * the server's state seeded beforehand and checked afterwards through asUser and server.profile.
 * Each test signs in one customer and opens the main screen. It then walks 我的 → 个人信息 to the car
 * list or the address list and acts through clicks, typing, dialogs and pop-ups. Each test checks
 * both the rows the screen shows and what the server reports. openCars and openAddresses share
 * that navigation. pickPicture answers the gallery request through PictureSelector's result
 * listener, so it must run after the app has launched the gallery. addAddress creates addresses on
 * the server so that a list starts filled.
 */
package com.brinevan.chargingpile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.brinevan.chargingpile.mvp.model.entity.AddressEntity;
import com.brinevan.chargingpile.mvp.ui.activity.AddCarMessageActivity;
import com.brinevan.chargingpile.mvp.ui.activity.AddressActivity;
import com.brinevan.chargingpile.mvp.ui.activity.AddressDetailActivity;
import com.brinevan.chargingpile.mvp.ui.activity.AddressSearchActivity;
import com.brinevan.chargingpile.mvp.ui.activity.CarMessage1;
import com.brinevan.chargingpile.mvp.ui.activity.Input1;
import com.brinevan.chargingpile.mvp.ui.activity.Main1;
import com.brinevan.chargingpile.mvp.ui.activity.MyPersonal1;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.me.libs.model.Car;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

/** Car list and delete, add a car, address list and delete, add or edit an address (我的 → 个人信息). */
public class CarAddressTest extends MyTabTest {
    /**
     * The one account every test here signs in with.
     */
    private static final String PHONE = "13800000101";
    /**
     * Written to disk as the picked car photo, then compared byte for byte with what the server
     * hands back under the saved car's picture id.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};

    @Test
    public void theCarListShowsTheCarsOpensOneAndDeletesOne() throws Exception {
        signIn(PHONE);
        Main1 main = openMain();
        // Seeds two cars through cust/update with infoType "1" before the car list is opened, so
        // that its first load shows both.
        asUser("cust/update", "infoType", "1", "carInfo", "[{\"licenceNumber\":\"京A12345\"},{\"licenceNumber\":\"京B54321\"}]");
        CarMessage1 cars = openCars(main);
        ListView list = cars.findViewById(R.id.list_car_user);
        // The list fills asynchronously; rows are only clicked once both are in, or row(list, 1)
        // would not exist.
        await(() -> list.getAdapter().getCount() == 2);

        click(row(list, 0), R.id.look_btn);
        AddCarMessageActivity look = next(AddCarMessageActivity.class);
        assertEquals("京A12345", text(look, R.id.car_number));
        // look_btn opens the car read-only, which shows as its submit button being gone.
        assertEquals(View.GONE, look.findViewById(R.id.addcar_submit).getVisibility());

        click(row(list, 1), R.id.delete_btn);
        // Deleting asks first; only the dialog's OK button sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("京A12345", ((Car) list.getAdapter().getItem(0)).getLicenceNumber());
        // The remaining car is checked twice: in the adapter and in the server's own car list, so
        // a row that vanished only on screen fails.
        assertEquals(1, asUser("cust/car-list").getAsJsonArray("carInfo").size());
    }

    @Test
    public void aCarIsAddedWithItsTypePlateAndPhoto() throws Exception {
        // Registers the one car type this test picks; chooseCarType(add, 0) then selects it at
        // index 0.
        server.profile.addCarType("秦EV", "60");
        signIn(PHONE);
        CarMessage1 cars = openCars(openMain());
        click(cars, R.id.my_menu_right_layout);
        AddCarMessageActivity add = next(AddCarMessageActivity.class);
        // Waits out the add screen's own loading before the type popup is opened.
        awaitLoaded();

        chooseCarType(add, 0);
        assertEquals("秦EV", text(add, R.id.car_type));
        click(add, R.id.addcar_carnumber);
        Input1 plate = next(Input1.class);
        type(plate, R.id.input_edit_text, "沪A12345");
        click(plate, R.id.my_menu_right_tv);
        // The plate is typed on the Input1 screen and confirmed with its title action; returnTo
        // hands that screen's result back to the add screen.
        returnTo(add, plate);
        assertEquals("沪A12345", text(add, R.id.car_number));
        click(add, R.id.addcar_carimage);
        pickPicture();
        // Picking the picture starts more loading, which must end before submitting.
        awaitLoaded();

        click(add, R.id.addcar_submit);
        returnTo(cars, add);
        ListView list = cars.findViewById(R.id.list_car_user);
        await(() -> list.getAdapter().getCount() == 1);
        Car car = (Car) list.getAdapter().getItem(0);
        assertEquals("沪A12345", car.getLicenceNumber());
        assertEquals("秦EV", car.getCarModel());
        // The photo that comes back from the server is the exact bytes picked, so the picture went
        // up unchanged.
        assertArrayEquals(PNG, download(car.getCarPictureId()));
    }

    @Test
    public void aGroupUserAddsAndDeletesAGroupCar() throws Exception {
        server.profile.addCarType("秦EV", "60");
        signIn(PHONE);
        // Turns this phone's customer into a group user after sign-in, so the app only learns of
        // it when the main screen loads the user again.
        server.profile.createGroup(PHONE, "289");
        Main1 main = openMain();
        // Waits until the stored user's flag reads "1"; the add menu's second item, the group car,
        // is picked below on that basis.
        await(() -> "1".equals(new SqliteDataProvider(app).getUser().getFlagUser()));
        CarMessage1 cars = openCars(main);
        click(cars, R.id.my_menu_right_layout);
        chooseInMenu(1); // 集团车辆
        AddCarMessageActivity add = next(AddCarMessageActivity.class);
        awaitLoaded();
        chooseCarType(add, 0);
        click(add, R.id.addcar_carnumber);
        Input1 plate = next(Input1.class);
        type(plate, R.id.input_edit_text, "沪B88888");
        click(plate, R.id.my_menu_right_tv);
        returnTo(add, plate);
        click(add, R.id.addcar_submit);
        returnTo(cars, add);

        // Group cars go to their own list, apart from list_car_user.
        ListView group = cars.findViewById(R.id.list_car_group);
        await(() -> group.getAdapter().getCount() == 1);
        assertEquals("沪B88888", ((Car) group.getAdapter().getItem(0)).getLicenceNumber());
        click(row(group, 0), R.id.delete_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        await(() -> group.getAdapter().getCount() == 0);
        // The deletion is checked at the server too: its groupCarInfo array is empty.
        assertEquals(0, asUser("cust/car-list").getAsJsonArray("groupCarInfo").size());
    }

    @Test
    public void theAddressListShowsTheAddressesAndALongPressDeletesOne() throws Exception {
        signIn(PHONE);
        Main1 main = openMain();
        // Two addresses made at the server before the list opens; the list shows them in this
        // order, as the check at row 0 relies on.
        addAddress("人民广场", "黄浦区人民大道", "121.4726", "31.2317");
        addAddress("陆家嘴", "浦东新区陆家嘴环路", "121.4998", "31.2397");
        AddressActivity addresses = openAddresses(main).get();
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);

        // A long press on the second row opens a list pop-up whose first item deletes it.
        row(list, 1).performLongClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0); // 删除
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The address left is the first one, so the pressed row was the one removed.
        assertEquals("人民广场", text(row(list, 0), R.id.address_name));

        // the last one too: the list is left empty
        row(list, 0).performLongClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void anAddressIsAddedFromAPlaceNearTheDevice() throws Exception {
        // Puts the device at the same coordinates addAddress uses for 人民广场.
        deviceAt(31.2317, 121.4726);
        signIn(PHONE);
        ActivityController<AddressActivity> addresses = openAddresses(openMain());
        tapTitleAction(addresses.get());
        AddressDetailActivity detail = next(AddressDetailActivity.class);

        click(detail, R.id.address_select_button);
        AddressSearchActivity search = next(AddressSearchActivity.class);
        ListView nearby = search.findViewById(R.id.lv_location_position);
        // The nearby list fills asynchronously; more than one row is needed, since index 1 is
        // picked.
        await(() -> nearby.getAdapter().getCount() > 1);
        nearby.performItemClick(null, 1, 1); // the nearest place after the spot itself
        tap(search, "完成");
        // 完成 closes the search screen; returnTo gives its pick to the detail screen.
        returnTo(detail, search);
        assertEquals("人民广场", text(detail, R.id.address_detail_info_name));

        type(detail, R.id.address_detail_contact_name, "张三");
        type(detail, R.id.address_detail_contact_number, "13900000000");
        click(detail, R.id.radio_woman);
        ((ViewGroup) detail.findViewById(R.id.label_select)).getChildAt(1).performClick(); // 公司
        click(detail, R.id.address_submit_button);
        // Submitting finishes the detail screen with the saved address in its result intent.
        await(detail::isFinishing);
        AddressEntity saved = (AddressEntity) shadowOf(detail).getResultIntent().getSerializableExtra("address");
        // radio_woman saved gender "1" and the second label saved addressType "1".
        assertEquals("1", saved.getAddressType());
        assertEquals("1", saved.getGender());
        assertEquals("289", saved.getBaiduCode());

        // Resuming the address list makes it load the new address.
        comeBack(addresses);
        RecyclerView list = addresses.get().findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("公司", text(row(list, 0), R.id.address_tag));
        // The contact line joins the name, the title for a woman (女士), two spaces and the phone
        // number.
        assertEquals("张三女士  13900000000", text(row(list, 0), R.id.address_contact));
    }

    @Test
    public void theTypedContactStaysWhenAPlaceIsPickedAfterAnEmptySearch() throws Exception {
        deviceAt(31.2317, 121.4726);
        signIn(PHONE);
        ActivityController<AddressActivity> addresses = openAddresses(openMain());
        tapTitleAction(addresses.get());
        AddressDetailActivity detail = next(AddressDetailActivity.class);
        type(detail, R.id.address_detail_contact_name, "张三");
        type(detail, R.id.address_detail_contact_number, "13900000000");

        click(detail, R.id.address_select_button);
        AddressSearchActivity search = next(AddressSearchActivity.class);
        View field = search.findViewById(R.id.text_edt);
        // The search field gets focus, and the shadow reports it as focused, before the typing
        // goes in.
        field.requestFocus();
        shadowOf(search).setCurrentFocus(field);
        type(search, R.id.text_edt, "无此地点");
        // Lets the search the typing starts go out before it is cancelled.
        passTime(Duration.ofMillis(50));
        // Cancelling the search brings the list of places near the device back.
        click(search, R.id.address_search_cancel);
        ListView nearby = search.findViewById(R.id.lv_location_position);
        await(() -> nearby.getAdapter().getCount() > 1);
        nearby.performItemClick(null, 1, 1);
        tap(search, "完成");
        returnTo(detail, search);
        assertEquals("人民广场", text(detail, R.id.address_detail_info_name));
        // The contact typed before leaving for the search is still there after coming back.
        assertEquals("张三", text(detail, R.id.address_detail_contact_name));
        assertEquals("13900000000", text(detail, R.id.address_detail_contact_number));
    }

    @Test
    public void anAddressIsEdited() throws Exception {
        signIn(PHONE);
        Main1 main = openMain();
        addAddress("人民广场", "黄浦区人民大道", "121.4726", "31.2317");
        ActivityController<AddressActivity> addresses = openAddresses(main);
        RecyclerView list = addresses.get().findViewById(R.id.recyclerView);
        click(row(list, 0), R.id.address_edit);
        AddressDetailActivity detail = next(AddressDetailActivity.class);
        // The edit screen opens filled with the contact addAddress gave.
        assertEquals("张三", text(detail, R.id.address_detail_contact_name));

        type(detail, R.id.address_detail_contact_name, "李四");
        click(detail, R.id.address_submit_button);
        await(detail::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        comeBack(addresses);
        // The list reloads on coming back; the row's contact must start with the new name.
        await(() -> text(row(list, 0), R.id.address_contact).startsWith("李四"));
        // Editing replaced the address rather than adding a second one.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** 我的 → 个人信息 → 我的车辆 */
    private CarMessage1 openCars(Main1 main) throws Exception {
        MyPersonal1 personal = personalInfo(main);
        tap(personal, "我的车辆");
        return next(CarMessage1.class);
    }

    /** 我的 → 个人信息 → 我的地址 */
    private ActivityController<AddressActivity> openAddresses(Main1 main) throws Exception {
        MyPersonal1 personal = personalInfo(main);
        tap(personal, "我的地址");
        // Gives the controller, not the activity, so that a test can resume the list with
        // comeBack.
        return nextController(AddressActivity.class);
    }

    /** Opens the car type popup (the types car/query gave) and picks one. */
    private static void chooseCarType(AddCarMessageActivity add, int i) {
        click(add, R.id.addcar_cartype);
        // The type list lives in the latest PopupWindow the app showed; its item i is clicked with
        // position and id both i.
        PopupWindow popup = shadowOf(add.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.car_type_list)).performItemClick(null, i, i);
    }

    /**
     * The gallery (PictureSelector's own screen, which the test does not run) gives back one picture, as its user
     * would pick it.
     */
    private void pickPicture() throws Exception {
        // PictureSelectionConfig.listener is called only after the app has launched the gallery,
        // so the test waits for that start first.
        runUntil(() -> shadowOf(app).getNextStartedActivity() != null);
        File picture = new File(app.getCacheDir(), "car.png");
        // The picture lives in the app's cache directory.
        Files.write(picture.toPath(), PNG);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // Delivers a one-item result, as the gallery does for one picked picture.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    private void addAddress(String name, String address, String lng, String lat) throws Exception {
        // Every address made here has the same contact, gender "0", addressType "9" and baiduCode
        // "289"; only name, street and coordinates differ.
        asUser("cust/address-add", "customerAccount", new SqliteDataProvider(app).getUser().getCustomerAccount(),
                "contactName", "张三", "gender", "0", "contactNumber", "13900000000", "addressType", "9",
                "address", address, "addressName", name, "lng", lng, "lat", lat, "baiduCode", "289");
    }
}
