/*
 * Exposes one user's account state under map: phone and name, wallet and integral balances, the
 * point settings integralFlag and integralProportion, unread message and notice counts, and the
 * flags proxyUser, isPayPassword, isPx, isCharge and dataFlag.
 */
package com.example.dudumall.bean;

/**
 * The account overview (interface/home): name, balance, points and flags of the token's user in "map".
 */
public class InterfaceHome {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        /**
         * isCharge and dataFlag are public fields without getters and are read directly.
         */
        public boolean isCharge;
        public String dataFlag;
        private String tel;
        private String userName;
        /**
         * wallet is a double and the counts and point fields are ints; each reads 0 when absent.
         */
        private double wallet;
        private int integral;
        private String sex;
        private int integralFlag;
        private int integralProportion;
        private boolean proxyUser;
        private int unreadMessage;
        private int unreadNotice;
        private String isPx;
        /**
         * The field is named isPayPassword, so its getter is isIsPayPassword.
         */
        private boolean isPayPassword;

        public String getTel() {
            return tel;
        }

        public String getUserName() {
            return userName;
        }

        public double getWallet() {
            return wallet;
        }

        public int getIntegral() {
            return integral;
        }

        public String getSex() {
            return sex;
        }

        public int getIntegralFlag() {
            return integralFlag;
        }

        public int getIntegralProportion() {
            return integralProportion;
        }

        public boolean isProxyUser() {
            return proxyUser;
        }

        public int getUnreadMessage() {
            return unreadMessage;
        }

        public int getUnreadNotice() {
            return unreadNotice;
        }

        public String getIsPx() {
            return isPx;
        }

        public boolean isIsPayPassword() {
            return isPayPassword;
        }
    }
}
