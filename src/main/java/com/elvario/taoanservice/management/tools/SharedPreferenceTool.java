/*
 * Stores login tokens, account details, wallet and company data, site texts and the API host in
 * one private SharedPreferences file named DATA_MAPS. All methods go through getInstance, which
 * opens the file once and caches it in a static field. Simple values are stored directly;
 * UploadApplyModel and WalletInfo are stored as Gson JSON strings and parsed back on read. Writes
 * use commit, which writes synchronously and reports success; some setters return that result and
 * others drop it.
 */
package com.elvario.taoanservice.management.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.elvario.taoanservice.management.entity.SiteOptionSubData;
import com.elvario.taoanservice.management.entity.UploadApplyModel;
import com.elvario.taoanservice.management.entity.WalletInfo;
import com.google.gson.Gson;

public class SharedPreferenceTool {
    private static final String SP_NAME = "DATA_MAPS";

    private static final String ACCESS_TOKEN = "ACCESS_TOKEN";

    private static final String ACCOUNT_TYPE = "ACCOUNT_TYPE";

    private static final String REFRESH_TOKEN = "REFRESH_TOKEN";

    private static final String MOBILE = "MOBILE";

    private static final String BIND_CARD_ID = "BIND_CARD_ID";

    private static final String AVA_BALANCE = "AVA_BALANCE";

    private static final String COMPANY_INFO = "company_info";

    private static final String WALLET_INFO = "wallet_info";

    public static final String AUTHORIZATION_BOOK = "authorization.book.url";

    /**
     * Default base URL returned by getHost until saveHost stores another one.
     */
    private static final String HOST_URL = "https://backend.example/";

    private static final String HOST = "HOST";

    /**
     * Cached instance shared by every method; it is set on first use and never cleared.
     */
    private static SharedPreferences preferences;

    /**
     * Opens with MODE_PRIVATE, so only this app can read the file.
     */
    private static synchronized void syncInit(Context ctx) {
        preferences = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used to open the file; later calls return the cached
     * instance whatever ctx they pass.
     */
    private static SharedPreferences getInstance(Context ctx) {
        if (null == preferences) {
            syncInit(ctx);
        }
        return preferences;
    }

    public static boolean saveAccessToken(Context ctx, String accessToken) {
        Editor editor = getInstance(ctx).edit();
        editor.putString(ACCESS_TOKEN, accessToken);
        // commit blocks until the write finishes and returns false if it failed, so callers can
        // check the result.
        return editor.commit();
    }

    public static String getAccessToken(Context ctx) {
        // Returns null when no token has been saved.
        return getInstance(ctx).getString(ACCESS_TOKEN, null);
    }

    public static boolean saveAccountType(Context ctx, String accountType) {
        Editor editor = getInstance(ctx).edit();
        editor.putString(ACCOUNT_TYPE, accountType);
        return editor.commit();
    }

    public static String getAccountType(Context ctx) {
        return getInstance(ctx).getString(ACCOUNT_TYPE, null);
    }


    public static boolean saveRefreshToken(Context ctx, String refreshToken) {
        Editor editor = getInstance(ctx).edit();
        editor.putString(REFRESH_TOKEN, refreshToken);
        return editor.commit();
    }

    public static boolean saveMobile(Context ctx, String mobile) {
        Editor editor = getInstance(ctx).edit();
        editor.putString(MOBILE, mobile);
        return editor.commit();
    }

    public static String getMobile(Context ctx) {
        return getInstance(ctx).getString(MOBILE, null);
    }

    public static String getRefreshToken(Context ctx) {
        return getInstance(ctx).getString(REFRESH_TOKEN, null);
    }

    public static boolean saveBindCardId(Context ctx, int cardId) {
        Editor editor = getInstance(ctx).edit();
        editor.putInt(BIND_CARD_ID, cardId);
        return editor.commit();
    }

    public static int getBindCardId(Context ctx) {
        // Returns -1 when no card id has been saved.
        return getInstance(ctx).getInt(BIND_CARD_ID, -1);
    }

    public static boolean saveAvaBalance(Context context, long balance) {
        Editor editor = getInstance(context).edit();
        editor.putLong(AVA_BALANCE, balance);
        return editor.commit();
    }

    public static long getAvaBalance(Context context) {
        // Returns 0 when no balance has been saved.
        return getInstance(context).getLong(AVA_BALANCE, 0L);
    }

    public static boolean saveCompanyInfo(Context ctx, UploadApplyModel companyInfo) {
        Editor editor = getInstance(ctx).edit();
        // Stored as a Gson JSON string, since SharedPreferences cannot hold objects.
        editor.putString(COMPANY_INFO, new Gson().toJson(companyInfo));
        return editor.commit();
    }

    public static UploadApplyModel getCompanyInfo(Context ctx) {
        String uploadApply = getInstance(ctx).getString(COMPANY_INFO, null);

        // A missing entry returns null without going to Gson.
        if (uploadApply == null) {
            return null;
        }

        return new Gson().fromJson(uploadApply, UploadApplyModel.class);
    }

    public static boolean saveWalletInfo(Context ctx, WalletInfo walletInfo) {
        Editor editor = getInstance(ctx).edit();
        editor.putString(WALLET_INFO, new Gson().toJson(walletInfo));
        return editor.commit();
    }

    public static WalletInfo getWalletInfo(Context ctx) {
        String walletInfo = getInstance(ctx).getString(WALLET_INFO, null);

        if (walletInfo == null) {
            return null;
        }

        return new Gson().fromJson(walletInfo, WalletInfo.class);
    }

    /**
     * Writes all three site texts in one commit; the commit result is dropped.
     */
    public static void saveSiteOptions(Context ctx, SiteOptionSubData data) {
        Editor editor = getInstance(ctx).edit();
        editor.putString("Policy", data.getPolicy());
        editor.putString("Agreement", data.getAgreement());
        editor.putString("UserPrivacyProtocol", data.getUserPrivacyProtocol());
        editor.commit();
    }

    public static String getPolicy(Context ctx) {
        // Returns an empty string when no site options have been saved; the same holds for the two
        // getters below.
        return getInstance(ctx).getString("Policy", "");
    }

    public static String getAgreement(Context ctx) {
        return getInstance(ctx).getString("Agreement", "");
    }

    public static String getUserPrivacyProtocol(Context ctx) {
        return getInstance(ctx).getString("UserPrivacyProtocol", "");
    }

    /**
     * RestfulTool prepends this to every relative request path, so a saved host changes where all
     * later calls go.
     */
    public static String getHost(Context ctx) {
        return getInstance(ctx).getString(HOST, HOST_URL);
    }

    /**
     * The stored host overrides the default for all later getHost calls; pass a full base URL,
     * since paths are appended directly.
     */
    public static void saveHost(Context context,String hostUrl){
        Editor editor = getInstance(context).edit();
        editor.putString(HOST,hostUrl);
        editor.commit();
    }

    public static void putAuthorization(Context ctx, SiteOptionSubData data) {
        Editor editor = getInstance(ctx).edit();
        // Stored under AUTHORIZATION_BOOK; getAuthorization returns an empty string until this
        // runs.
        editor.putString(AUTHORIZATION_BOOK, data.getAuthorization());
        editor.commit();
    }

    public static String getAuthorization(Context ctx) {
        return getInstance(ctx).getString(AUTHORIZATION_BOOK, "");
    }
}
