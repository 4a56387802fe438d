/*
 * Holds one signed-in account's details: email, access token, user id, display and company names,
 * and two dates kept as Long values. The constructor sets every field; afterwards only the access
 * token and the user id can change, through their setters.
 */
package com.solrefen.solrefen.storages;

public class AuthenticationInfo {
    private String email;
    private String accessToken;
    private String userId;
    private String displayName;
    private String companyName;
    /**
     * Both dates are boxed Long, so either may be null, for example when Gson parses JSON that
     * lacks them.
     */
    private Long accountCreationDate;
    private Long firstLoginDate;

    /**
     * Every value is stored as given, with no null or format checks.
     */
    public AuthenticationInfo(String email, String accessToken, String userId, String displayName, String companyName, Long accountCreationDate, Long firstLoginDate) {
        this.email = email;
        this.accessToken = accessToken;
        this.userId = userId;
        this.displayName = displayName;
        this.companyName = companyName;
        this.accountCreationDate = accountCreationDate;
        this.firstLoginDate = firstLoginDate;
    }

    public Long getAccountCreationDate() {
        return accountCreationDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /** The id the analytics know the user by: the email, as at login. */
    public String getAnalyticsUserId() {
        return email;
    }

    public Long getFirstLoginDate() {
        return firstLoginDate;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // The access token is left out of this text, so logging an instance does not print it.
        return "AuthenticationInfo{" +
                "email='" + email + '\'' +
                ", userId='" + userId + '\'' +
                ", displayName='" + displayName + '\'' +
                ", companyName='" + companyName + '\'' +
                ", accountCreationDate=" + accountCreationDate +
                ", firstLoginDate=" + firstLoginDate +
                '}';
    }
}
