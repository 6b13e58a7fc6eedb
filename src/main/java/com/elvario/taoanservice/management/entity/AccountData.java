package com.elvario.taoanservice.management.entity;

/**
 * Tokens of a login and the account they belong to.
 */
public class AccountData {
    private String token;
    private String refreshToken;
    /**
     * The account that both tokens belong to.
     */
    private AccountBean account;

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public AccountBean getAccount() {
        return account;
    }

    /**
     * The logged-in account: "tenant" or "admin", and its mobile.
     */
    public static class AccountBean {
        /**
         * A string, so compare it with "tenant" or "admin" using equals, not ==.
         */
        private String userType;
        private String mobile;

        public String getUserType() {
            return userType;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
