/*
 * Pins the login helpers' input checks with passing and failing samples, with no screen or server
 * involved.
 */
package com.sina.anime.sharesdk.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phone login and registration: the input checks the login screens run before any request. */
@RunWith(RobolectricTestRunner.class)
public class LoginInputRulesTest {

    @Test
    public void passwordLoginChecksPhoneAndPasswordLength() {
        assertTrue(LoginRequestHelper.checkPhoneAndPswd("13800138000", "abcd1234"));
        // Each false case breaks one rule. The phone number has 10 digits, or a leading digit
        // other than 1, or the password is 7 or 17 characters long. The 11-digit number with an
        // 8-character password passes.
        assertFalse(LoginRequestHelper.checkPhoneAndPswd("1380013800", "abcd1234"));
        assertFalse(LoginRequestHelper.checkPhoneAndPswd("23800138000", "abcd1234"));
        assertFalse(LoginRequestHelper.checkPhoneAndPswd("13800138000", "abc1234"));
        assertFalse(LoginRequestHelper.checkPhoneAndPswd("13800138000", "abcdefgh123456789"));
    }

    @Test
    public void registrationAlsoChecksPasswordCharactersAndSmsCode() {
        assertTrue(LoginRequestHelper.checkPhoneAndPswdAndSmsCode("13800138000", "abcd1234", "123456"));
        // Registration fails for a password containing a space or non-Latin characters, and for a
        // 5-digit SMS code where 6 digits pass.
        assertFalse(LoginRequestHelper.checkPhoneAndPswdAndSmsCode("13800138000", "abcd 1234", "123456"));
        assertFalse(LoginRequestHelper.checkPhoneAndPswdAndSmsCode("13800138000", "密码密码密码密码", "123456"));
        assertFalse(LoginRequestHelper.checkPhoneAndPswdAndSmsCode("13800138000", "abcd1234", "12345"));
    }
}
