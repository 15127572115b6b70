/*
 * Keeps app data in the local ORMLite database through one shared instance: a single user, the
 * user's car list, and one group record with its access token. Every method gets its DAO from a
 * lazily cached DataHelper. Each SQLException is printed and swallowed, so a failure appears as a
 * no-op, a null or an empty list.
 */
package com.brinevan.chargingpile.provider;

import android.content.Context;
import android.text.TextUtils;

import com.brinevan.chargingpile.app.helper.DataHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.me.libs.model.Car;
import com.me.libs.model.GroupUserInfo;
import com.me.libs.model.User;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

//数据库数据提供者
public class SqliteDataProvider {
    private static final String tag = SqliteDataProvider.class.getSimpleName();

    public static int defualtPageSize = 10;
    private Context mContext;
    /**
     * Process-wide instance; the first context passed to getSqliteDataProvider is kept, and later
     * contexts are ignored.
     */
    private static SqliteDataProvider mSqliteDataProvider;
    private DataHelper dataHelper = null;

    public SqliteDataProvider() {

    }

    public SqliteDataProvider(Context context) {
        mContext = context;
    }

    public static SqliteDataProvider getSqliteDataProvider(Context context) {
        if (mSqliteDataProvider == null) {
            mSqliteDataProvider = new SqliteDataProvider(context);
        }
        return mSqliteDataProvider;
    }

    /**
     * The helper is fetched once from OpenHelperManager using the stored context and then reused
     * for every DAO lookup.
     */
    public DataHelper getHelper() {
        if (dataHelper == null) {
            dataHelper = OpenHelperManager.getHelper(mContext, DataHelper.class);
        }
        return dataHelper;
    }


    //保存更新用户
    public void createUser(User user) {
        if (user == null) {
            return;
        }
        try {
            Dao<User, Integer> userDao = getHelper().getUserIntegerDao();
            // createOrUpdate inserts the user or overwrites the row with the same id.
            userDao.createOrUpdate(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //更新user
    public void updateUser(User user) {
        if (user == null) {
            return;
        }
        try {
            Dao<User, Integer> userDao = getHelper().getUserIntegerDao();
            // Unlike createUser, update only changes a row that already exists.
            userDao.update(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //获取用户
    public User getUser() {
        try {
            Dao<User, Integer> userDao = getHelper().getUserIntegerDao();
            QueryBuilder<User, Integer> qb = userDao.queryBuilder();
            // The whole table is read and the first row returned, so the table is treated as
            // holding one user; an empty table or an error gives null.
            List<User> list = qb.query();
            if (list != null && !list.isEmpty() && list.get(0) != null) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    //保存车辆到数据库
    public void createCar(List<Car> items, String phoneNumber) {
        if (items == null) {
            return;
        }
        try {
            Dao<Car, Integer> userDao = getHelper().getCarIntegerDao();
            for (int i = 0; i < items.size(); i++) {
                Car car = items.get(i);
                // Ids are reassigned from list position. Saving three cars writes rows 1 to 3, and
                // rows left from an earlier, longer list stay until deleteCars runs.
                car.setId(i + 1);
                car.setUserPhone(phoneNumber);
                userDao.createOrUpdate(car);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    //删除所有车辆
    public void deleteCars() {
        try {
            Dao<Car, Integer> carDao = getHelper().getCarIntegerDao();
            QueryBuilder<Car, Integer> qb = carDao.queryBuilder();
            List<Car> items = qb.query();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    // Each car is deleted one by one after a full query, so after success the
                    // table is empty.
                    carDao.delete(items.get(i));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    //获取车辆
    public List<Car> getCars() {
        // Starts as an empty list so that a failed query returns empty rather than null.
        List<Car> items = new ArrayList<>();
        try {
            Dao<Car, Integer> carDao = getHelper().getCarIntegerDao();
            QueryBuilder<Car, Integer> qb = carDao.queryBuilder();
            items = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return items;
    }


    //集团信息保存
    public void createGroupUser(GroupUserInfo userInfo, String accessToken) {
        if (userInfo == null) {
            return;
        }
        try {
            Dao<GroupUserInfo, Integer> groupUserInfoDao = getHelper().getGroupIntegerDao();
            // group ID is fixed and is always 1
            userInfo.setId(1);
            // The token is stored on the group record itself, and getGroupUser relies on it.
            userInfo.setAccessToken(accessToken);
            groupUserInfoDao.createOrUpdate(userInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //删除集团信息
    public void deleteGroupUser() {
        try {
            Dao<GroupUserInfo, Integer> groupUserInfoDao = getHelper().getGroupIntegerDao();
            QueryBuilder<GroupUserInfo, Integer> qb = groupUserInfoDao.queryBuilder();
            // createGroupUser always writes id 1, so the first row is that single group record.
            GroupUserInfo groupUserinfo = qb.queryForFirst();
            if (groupUserinfo != null) {
                groupUserInfoDao.delete(groupUserinfo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //获取集团信息
    public GroupUserInfo getGroupUser() {
        GroupUserInfo userInfo = null;
        try {
            Dao<GroupUserInfo, Integer> groupUserInfoDao = getHelper().getGroupIntegerDao();
            QueryBuilder<GroupUserInfo, Integer> qb = groupUserInfoDao.queryBuilder();
            userInfo = qb.queryForFirst();
            // A group record with an empty access token counts as absent and yields null.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getAccessToken())) {
                return userInfo;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


}
