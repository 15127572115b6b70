/*
 * Round-trips a user parsed from JSON through SqliteDataProvider. Separate create calls write the
 * user, its cars and its group user, which are then read back, and the cars and group user are
 * deleted again.
 */
package com.brinevan.chargingpile.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brinevan.chargingpile.AppTest;
import com.google.gson.Gson;
import com.me.libs.model.Car;
import com.me.libs.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** As every test, on this test's own database (see AppTest). */
public class SqliteDataProviderTest extends AppTest {

    @Test
    public void storesTheUserWithItsCarsAndGroupUser() {
        SqliteDataProvider provider = new SqliteDataProvider(RuntimeEnvironment.getApplication());
        User user = new Gson().fromJson("{\"phone\":\"13800000000\",\"customerAccount\":\"A1\",\"accessToken\":\"t1\","
                + "\"carInfo\":[{\"licenceNumber\":\"京A1\"},{\"licenceNumber\":\"京B2\"}],"
                + "\"groupUserInfo\":{\"groupCityCode\":\"131\"}}", User.class);
        user.setId(1);
        provider.createUser(user);
        // The cars are linked by the customer account given here, and the test reads that account
        // ("A1") back through getUserPhone.
        provider.createCar(user.getCarInfo(), user.getCustomerAccount());
        provider.createGroupUser(user.getGroupUserInfo(), user.getAccessToken());

        assertEquals("13800000000", provider.getUser().getPhone());
        List<Car> cars = provider.getCars();
        assertEquals(2, cars.size());
        // The test expects cars back in insertion order, so the second JSON car sits at index 1.
        assertEquals("京B2", cars.get(1).getLicenceNumber());
        assertEquals("A1", cars.get(0).getUserPhone());
        assertEquals("131", provider.getGroupUser().getGroupCityCode());

        provider.deleteCars();
        provider.deleteGroupUser();
        // After deletion the test expects an empty list for cars but null for the group user.
        assertEquals(0, provider.getCars().size());
        assertNull(provider.getGroupUser());
    }
}
