/*
 * Opens the SQLite database through OrmLite and keeps three tables, one per model class in TABLES.
 * On first creation each table is created in order. On a version change all three are dropped and
 * recreated, so stored rows are discarded. The getters hand out OrmLite DAOs keyed by Integer ids.
 */
package com.brinevan.chargingpile.app.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.me.libs.model.Car;
import com.me.libs.model.GroupUserInfo;
import com.me.libs.model.User;

import java.sql.SQLException;

//数据库帮助类: the user, the user's cars and the group user
public class DataHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "chargingpile.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Both creation and dropping iterate this array. A new model must be added here, and
     * DATABASE_VERSION raised, before existing installs gain its table.
     */
    private static final Class<?>[] TABLES = {User.class, Car.class, GroupUserInfo.class};

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // A failed create is rethrown unchecked because the overridden method cannot declare
            // SQLException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag ignores errors, so a table that does not exist does not stop the
                // rebuild.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }

    public Dao<User, Integer> getUserIntegerDao() throws SQLException {
        return getDao(User.class);
    }

    public Dao<Car, Integer> getCarIntegerDao() throws SQLException {
        return getDao(Car.class);
    }

    public Dao<GroupUserInfo, Integer> getGroupIntegerDao() throws SQLException {
        return getDao(GroupUserInfo.class);
    }
}
