package com.example.dudumall.views.passwordkey;

/**
 * Told the pay password once all its digits are entered in a PasswordView.
 */
public interface OnPasswordInputFinish {
    void inputFinish(String password);
}
