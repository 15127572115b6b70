/*
 * Reads the signed-in user and group member data from the SQLite provider and resolves the access
 * token. The token is read from preferences first; if that is empty, it comes from the stored
 * user, and the stored value is written back to the preference cache.
 */
package com.brinevan.chargingpile.manager;

import android.content.Context;

import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.me.libs.model.GroupUserInfo;
import com.me.libs.model.User;

public class UserManager {
    private User user;
    private Context context;
    private SqliteDataProvider sq;

    public UserManager(Context c, SqliteDataProvider sq) {
        this.context = c;
        this.sq = sq;
    }

    /**
     * Get the user instance from the database.
     */

    public User getUserInstance() {
        User user = sq.getUser();
        return user;
    }

    /**
     * Get the group members information of the user from the database.
     */
    public GroupUserInfo getGroupUserInfo() {
        return sq.getGroupUser();
    }

    /**
     * Get the user's AccessToken
     */
    public String getUserAccessToken() {
        // When StringUtil.isEmpty reports the cached token empty, the code falls back to the
        // database; a non-empty cached token is returned without a database read.
        String token = PreferencesUtils.getString(context, "accessToken");
        if (StringUtil.isEmpty(token)) {
            User u = sq.getUser();
            if (u != null) {
                // This writes the database token back to preferences so that later calls are
                // answered from the cache. If no user is stored, the empty token read above is
                // returned unchanged.
                PreferencesUtils.putString(context, "accessToken", u.getAccessToken());
                return u.getAccessToken();
            }
        }
        return token;
    }
}
