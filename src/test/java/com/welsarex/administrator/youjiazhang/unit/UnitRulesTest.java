/*
 * Pins three helper rules without any screen: which strings count as mobile numbers, how a seconds
 * timestamp is formatted as date and minute, and that values written through SharePreferenceUtil
 * are read back by a new instance over the same file.
 */
package com.welsarex.administrator.youjiazhang.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitRulesTest {

    @Test
    public void phoneNumbersAreElevenDigitsFromOneThreeToOneNine() {
        assertTrue(YZPhone.isMobileNO("13812345678"));
        assertTrue(YZPhone.isMobileNO("19900000000"));
        // Each failing case breaks one rule: second digit 2, ten digits, twelve digits, a letter,
        // empty input.
        assertFalse(YZPhone.isMobileNO("12812345678"));
        assertFalse(YZPhone.isMobileNO("1381234567"));
        assertFalse(YZPhone.isMobileNO("138123456789"));
        assertFalse(YZPhone.isMobileNO("1381234567a"));
        assertFalse(YZPhone.isMobileNO(""));
    }

    @Test
    public void secondsBecomeDateAndMinute() {
        TimeZone zone = TimeZone.getDefault();
        // Fixing the zone at UTC+8 makes the output predictable, and finally restores the old
        // default for other tests. Epoch 0 therefore shows as 08:00, and 1496291400, which is
        // 04:30 UTC, shows as 12:30.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            assertEquals("1970-01-01 08:00", TimeUtils.getStrTime("0"));
            assertEquals("2017-06-01 12:30", TimeUtils.getStrTime("1496291400"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void signedInUserSurvivesANewInstance() {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtil before = new SharePreferenceUtil(context, "login");
        // A missing user id reads as an empty string, not null; school is never set and also reads
        // back empty.
        assertEquals("", before.getUserId());
        before.setUserId("7");
        before.setNick("Lily");
        before.setHeadIcon("http://host.example/7.png");

        SharePreferenceUtil after = new SharePreferenceUtil(context, "login");
        assertEquals("7", after.getUserId());
        assertEquals("Lily", after.getNick());
        assertEquals("http://host.example/7.png", after.getHeadIcon());
        assertEquals("", after.getSchool());
    }
}
