package com.teltelix.cardv.entity;

/**
 * EventBus event: the user logged in (true) or out (false).
 */
public class LoginStatus {
    private final boolean loginSuccess;

    public LoginStatus(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }
}
