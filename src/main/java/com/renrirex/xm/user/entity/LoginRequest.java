/*
 * Carries login parameters. The constructors set the credentials and an optional code; the login
 * type, encryption flag and login-action flag are set afterwards through setters.
 */
package com.renrirex.xm.user.entity;

/**
 * 登录请求参数
 */
public class LoginRequest {
    /**
     * 账号密码登录
     */
    public static final String LOGIN_TYPE_PASSWORD = "password";
    /**
     * 短信验证码登录（验证码放在password中）
     */
    public static final String LOGIN_TYPE_SMS = "sms";

    private String userId;
    private String password;
    /**
     * Defaults to empty so the two-argument constructor never leaves it null. There is no setter,
     * so only the three-argument constructor changes it.
     */
    private String verifyCode = "";
    /**
     * Requests default to password login until setLoginType switches them, for example to
     * LOGIN_TYPE_SMS.
     */
    private String loginType = LOGIN_TYPE_PASSWORD;
    /**
     * userId、password是否已RSA加密
     */
    private boolean encrypt;
    /**
     * 是否为用户主动登录（而非自动重新登录）
     */
    private boolean loginAction;

    public LoginRequest(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public LoginRequest(String userId, String password, String verifyCode) {
        // Chains to the two-argument constructor so userId and password are set the same way
        // before the code is stored.
        this(userId, password);
        this.verifyCode = verifyCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public boolean isLoginAction() {
        return loginAction;
    }

    public void setLoginAction(boolean loginAction) {
        this.loginAction = loginAction;
    }
}
