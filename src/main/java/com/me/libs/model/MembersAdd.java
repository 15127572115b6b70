/*
 * Describes a package offer as a Serializable bean: two strings, a member flag and a list of
 * nested PackagePlusListBean items, each with its own codes, counts, prices and expiry values. The
 * list is whatever was last set, or null if it was never set, and the outer class does not copy or
 * check it. The only logic is in the two price getters, which shorten a price whose part after the
 * dot is a single "0".
 */
package com.me.libs.model;

import java.io.Serializable;
import java.util.List;

public class MembersAdd implements Serializable {

    private String packageExplain;
    private String packageInfo;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean memberFlag;
    private List<PackagePlusListBean> packagePlusList;

    public String getPackageExplain() {
        return packageExplain;
    }

    public void setPackageExplain(String packageExplain) {
        this.packageExplain = packageExplain;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(String packageInfo) {
        this.packageInfo = packageInfo;
    }

    public List<PackagePlusListBean> getPackagePlusList() {
        return packagePlusList;
    }

    public void setPackagePlusList(List<PackagePlusListBean> packagePlusList) {
        this.packagePlusList = packagePlusList;
    }

    public boolean isMemberFlag() {
        return memberFlag;
    }

    public void setMemberFlag(boolean memberFlag) {
        this.memberFlag = memberFlag;
    }

    /**
     * Static nested so that it can be created and serialized without an outer instance. It must
     * itself be Serializable for the outer object's list to serialize.
     */
    public static class PackagePlusListBean implements Serializable {

        private String id;
        private String packageCode;
        private String couponType;
        private String couponCode;
        private String couponNumber;
        /**
         * Prices are stored as strings exactly as set, and only the getters reshape them, so the
         * field and the returned value can differ.
         */
        private String originalPrice;
        private String presentPrice;
        private String expireType;
        private String effectiveDays;
        private String explain;
        /**
         * The only int in the bean, which reads 0 when never set.
         */
        private int flagOperation;
        private String expireDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public String getCouponNumber() {
            return couponNumber;
        }

        public void setCouponNumber(String couponNumber) {
            this.couponNumber = couponNumber;
        }

        //去掉末尾的 ".0"
        public String getOriginalPrice() {
            // split takes a regex, so the dot is escaped. The price is shortened only when the
            // part after the first dot is exactly "0". For "25.0" the parts are "25" and "0",
            // giving "25"; "25.00" and "25.5" have other second parts and come back unchanged.
            if (originalPrice.contains(".") && "0".equals(originalPrice.split("\\.")[1])) {
                return originalPrice.split("\\.")[0];
            }
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        //去掉末尾的 ".0"
        public String getPresentPrice() {
            // Follows the same rule as getOriginalPrice: "9.0" becomes "9", while "9" has no dot
            // and is returned as it is.
            if (presentPrice.contains(".") && "0".equals(presentPrice.split("\\.")[1])) {
                return presentPrice.split("\\.")[0];
            }
            return presentPrice;
        }

        public void setPresentPrice(String presentPrice) {
            this.presentPrice = presentPrice;
        }

        public String getExpireType() {
            return expireType;
        }

        public void setExpireType(String expireType) {
            this.expireType = expireType;
        }

        public String getEffectiveDays() {
            return effectiveDays;
        }

        public void setEffectiveDays(String effectiveDays) {
            this.effectiveDays = effectiveDays;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public int getFlagOperation() {
            return flagOperation;
        }

        public void setFlagOperation(int flagOperation) {
            this.flagOperation = flagOperation;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }
    }
}
