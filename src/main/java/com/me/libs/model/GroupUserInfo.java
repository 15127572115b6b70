/*
 * Holds a group user's access token and city code in a form that both ORMLite and Java
 * serialization can use. The annotated fields map to table columns, and the public no-arg
 * constructor lets the library create instances. Every field has a setter.
 */
package com.me.libs.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 集团用户信息: stored by ORMLite as one row (id 1) and read by Gson inside User.
 */
public class GroupUserInfo implements Serializable {
    /**
     * With generatedId, ORMLite assigns the id on insert, so a new object's id stays 0 until it is
     * saved.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String accessToken;
    @DatabaseField
    private String groupCityCode;

    public GroupUserInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getGroupCityCode() {
        return groupCityCode;
    }

    public void setGroupCityCode(String groupCityCode) {
        this.groupCityCode = groupCityCode;
    }
}
