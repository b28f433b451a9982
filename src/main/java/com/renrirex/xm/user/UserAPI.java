/*
 * Wraps the UserRequest login and refresh calls with CasCallback results. Login compares the new
 * user id against the user cached before the request and fires UserChangeProvider when the id
 * differs. loginSuccess and logout keep two login flags in step, the in-memory one in
 * AccountManager and the persisted one here, and update BWPortalProviderUtils. The file also
 * decodes a login-type bitmask and converts account ids between the W0/W1 and D/E forms.
 */
package com.renrirex.xm.user;

import android.content.Context;

import com.renrirex.xm.router.provider.user.UserChangeProvider;
import com.renrirex.xm.user.entity.LoginRequest;
import com.renrirex.xm.user.utils.BWPortalProviderUtils;
import com.renrirex.xm.user.utils.UserRequest;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.therouter.TheRouter;

public class UserAPI {

    /**
     * Status codes from login responses; loginFailTip uses three of them to choose a dialog
     * instead of a toast.
     */
    public static final int LOGIN_NO_USER = 50014;//没有该用户
    public static final int LOGIN_PWD_ERROR = 50002;      // 密码不正确
    public static final int LOGIN_NO_PERMISSION = 50003;    // 无权登录
    public static final int LOGIN_EMAIL_FAIL = 50012;
    public static final int LOGIN_EMAIL_SUCCESS = 50011;  // 发送成功
    public static final int LOGIN_NO_EMAIL = 50013;   //   不需要邮箱验证


    public static final int TOKEN_EXPIRED = 60002;
    public static final int TOKEN_PARSE_ERROR = 60003;
    public static final int TOKEN_INVALID = 60004;
    public static final int DECRYPT_ERROR = 51000;




    /**
     * Preference key in sp_user for the persisted login flag, which is separate from
     * AccountManager.LOGIN_STATUS.
     */
    private static final String LOGIN_STATUS = "login_status";
    private static final String WU_GANG_START_WITH_W0 = "W0";
    private static final String WU_GANG_START_WITH_W1 = "W1";
    private static final String WU_GANG_START_WITH = "W";
    private static final String WU_GANG_START_WITH_D = "D";
    private static final String WU_GANG_START_WITH_E = "E";
    private static final int WU_GANG_ID_LENGTH = 7;
    private static final int WU_GANG_ID_CHANGED_LENGTH = 6;

    public static void setLoginType(int loginType) {
        UserAPI.loginType = loginType;
    }

    /**
     * Bitmask in which bit 0 means must-login, bit 1 means expired and bit 2 means
     * unauthenticated. For example, a value of 5 (0b101) makes isMustLogin and isUnAuthLogin true
     * and isExpiredLogin false.
     */
    private static int loginType;

    public static int getLoginType() {
        return loginType;
    }

    public static boolean isMustLogin() {
        return (getLoginType() & 0b001) == 0b001;
    }

    public static boolean isUnAuthLogin() {
        return (getLoginType() & 0b100) == 0b100;
    }

    public static boolean isExpiredLogin() {
        return (getLoginType() & 0b010) == 0b010;
    }


    public static void login(LoginRequest loginRequest, CasCallback callback) {
        // 登录前缓存的用户，须在请求前读取：UserRequest.login 成功后即保存新用户
        UserData cacheData = AccountManager.loadUserDataFromCache();
        UserRequest.login(loginRequest, new CasCallback() {
            @Override
            public void success(UserData userData) {
                // When no UserChangeProvider is registered, the id comparison is skipped entirely.
                // When one is registered, its userChange runs before the caller's success
                // callback. The comparison calls equals on the new id, so success must deliver a
                // non-null user id.
                UserChangeProvider userChangeProvider = TheRouter.get(UserChangeProvider.class);
                if (userChangeProvider != null) {
                    if (!userData.getUserId().equals(cacheData.getUserId())) {
                        userChangeProvider.userChange();
                    }
                }
                callback.success(userData);
            }

            @Override
            public void fail(int code, String msg) {
                callback.fail(code, msg);
            }
        });
    }

    public static void refresh(UserData userData, CasCallback callback) {
        // Passes results through unchanged; unlike login, it does no user-change check.
        UserRequest.refresh(userData, new CasCallback() {
            @Override
            public void success(UserData userData) {
                callback.success(userData);
            }

            @Override
            public void fail(int code, String msg) {
                callback.fail(code, msg);
            }
        });
    }

    public static void loginSuccess(UserData data) {
        // Sets both flags, so the in-memory and persisted states agree before the data is handed
        // on.
        AccountManager.setLoginStatus(true);
        setLoginStatus(true);
        BWPortalProviderUtils.saveUserData(data);
    }

    public static void logout() {
        logout(false);
    }

    /**
     * With cleanCache false, the saved user data stays in memory and in preferences, so
     * getLoginRequest can still read the saved id and password; true blanks both.
     */
    public static void logout(boolean cleanCache) {
        AccountManager.setLoginStatus(false);
        setLoginStatus(false);
        BWPortalProviderUtils.clearUserProvider();
        //App logout
        if (cleanCache) {
            AccountManager.clearCache();
        }
    }

    public static void loginFailTip(Context context, int status, String msg) {
        // These three codes show a dialog whose confirm button has no listener and only dismisses
        // it; every other code shows a short toast with the same message.
        if (status == LOGIN_NO_PERMISSION || status == LOGIN_EMAIL_SUCCESS || status == LOGIN_NO_EMAIL) {
            new MaterialAlertDialogBuilder(context, com.renrirex.xm.base.R.style.bw_dialog).setTitle(AppUtils.getAppName())
                    .setMessage(msg)
                    .setPositiveButton(com.renrirex.xm.utils.R.string.btn_confirm, null)
                    .show();
        } else {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * 将W0/W1开头的7位帐号转换为D/E开头的6位帐号
     */
    public static String transformAccount(String account) {
        // A null account throws here. Example: "W012345" becomes "D12345" and "W123456" becomes
        // "E23456". A 7-character id such as "W234567" matches neither prefix and is returned
        // unchanged.
        if (account.length() == WU_GANG_ID_LENGTH && account.startsWith(WU_GANG_START_WITH)) {
            if (account.startsWith(WU_GANG_START_WITH_W0)) {
                return WU_GANG_START_WITH_D + account.substring(2);
            } else if (account.startsWith(WU_GANG_START_WITH_W1)) {
                return WU_GANG_START_WITH_E + account.substring(2);
            }
        }
        return account;
    }

    //将D/E开头的6位帐号转回W0/W1开头的7位帐号
    private static String unTransformAccount(String account) {
        // This is the reverse of transformAccount and applies only to 6-character ids. Example:
        // "D12345" becomes "W012345" and "E23456" becomes "W123456"; anything else is returned as
        // is.
        if (account.startsWith(WU_GANG_START_WITH_E) && account.length() == WU_GANG_ID_CHANGED_LENGTH) {
            return WU_GANG_START_WITH_W1 + account.substring(1);
        } else if (account.startsWith(WU_GANG_START_WITH_D) && account.length() == WU_GANG_ID_CHANGED_LENGTH) {
            return WU_GANG_START_WITH_W0 + account.substring(1);
        }
        return account;
    }

    public static boolean getLoginStatus() {
        return SharePrefUtils.getInstance(AccountManager.SP_USER).getBoolean(LOGIN_STATUS);
    }

    public static void setLoginStatus(boolean loginStatus) {
        SharePrefUtils.getInstance(AccountManager.SP_USER).put(LOGIN_STATUS, loginStatus);
    }

    public static LoginRequest getLoginRequest() {
        // Reads the in-memory holder, so loadUserData or saveUserData must have run first, or the
        // request carries the holder's initial field values.
        UserData data = AccountManager.getUserData();
        return new LoginRequest(data.getUserId(),data.getPassword());
    }

    /**
     * Result callback for login and refresh; login wraps the caller's callback to run the
     * user-change check before passing success on.
     */
    public interface CasCallback {

        void success(UserData userData);

        void fail(int code, String msg);
    }
}
