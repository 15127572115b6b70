// Stand-in for update-app's UpdateAppBean (com.vector.update_app): what the server says about a
// new version of the app.
package com.vector.update_app;

import java.io.Serializable;

public class UpdateAppBean implements Serializable {

    /** "Yes" 表示有新版本 */
    private String update;
    /**
     * Unlike update-app's bean, which names these fields new_version, apk_file_url, target_size
     * and update_log, this stub uses camelCase, so JSON mapped by field name reads other keys.
     */
    private String newVersion;
    private String apkFileUrl;
    private String targetSize;
    private String updateLog;
    /** 是否强制更新 */
    private boolean constraint;

    public boolean isUpdate() {
        return "Yes".equals(update);
    }

    public UpdateAppBean setUpdate(String update) {
        this.update = update;
        return this;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public UpdateAppBean setNewVersion(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    public String getTargetSize() {
        return targetSize;
    }

    public UpdateAppBean setTargetSize(String targetSize) {
        this.targetSize = targetSize;
        return this;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public UpdateAppBean setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public UpdateAppBean setConstraint(boolean constraint) {
        this.constraint = constraint;
        return this;
    }
}
