/*
 * Pins the result codes of GameSystemUtil's text checks with small cases. The codes mean different
 * things per check: most return 0 for a pass, but checkUDID, checkStringIsNumber and
 * checkPhoneNumber return 1 for a pass, and checkStringLength returns 1 inside its bounds.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputCheckTest {

    private GameSystemUtil mUtil;

    @Before
    public void launch(){
        Robolectric.buildActivity(AppActivity.class).setup();
        mUtil = AppActivity.gameSystemUtil;
    }

    @Test
    public void nickname(){
        // Here 中 counts as 2, so "中ab" measures 4: it passes 4..4, and for 5..8 it is too short,
        // code 1.
        assertEquals(0, mUtil.checkNikeName("中ab", 4, 4));
        assertEquals(1, mUtil.checkNikeName("中ab", 5, 8));
        assertEquals(2, mUtil.checkNikeName("ab中", 1, 8));
        // "a!" is too short as well, yet it gives 3, so a bad character outranks the length fault.
        assertEquals(3, mUtil.checkNikeName("a!", 5, 8));
        assertEquals(2, mUtil.checkNikeName("", 0, 8));
        assertEquals(0, mUtil.checkNikeNameByLength("中ab", 4, 4));
        assertEquals(1, mUtil.checkNikeNameByLength("中ab", 5, 8));
        assertEquals(4, mUtil.getCharByteFromCString("ab中"));
    }

    @Test
    public void codes(){
        assertEquals(0, mUtil.checkGiftCode("ab_-9", 5, 5));
        assertEquals(1, mUtil.checkGiftCode("ab", 3, 9));
        assertEquals(2, mUtil.checkGiftCode("a b", 1, 9));
        // A Chinese character gives 3 here, apart from the 2 given for a space.
        assertEquals(3, mUtil.checkGiftCode("中", 3, 9));
        assertEquals(0, mUtil.checkCodeByLength("中", 2, 2));
        assertEquals(1, mUtil.checkCodeByLength("中", 3, 3));
        assertEquals(1, mUtil.checkUDID("a-Z_9"));
        assertEquals(0, mUtil.checkUDID("a.b"));
    }

    @Test
    public void guild(){
        assertEquals(0, mUtil.checkGuildName("中文", 2, 2));
        assertEquals(2, mUtil.checkGuildName("ab", 2, 2));
        assertEquals(0, mUtil.checkGuildNameFristChar("中"));
        assertEquals(1, mUtil.checkGuildNameFristChar("a中"));
        assertEquals(0, mUtil.checkGuildXY("中文", 2, 2));
        // XY counts 中 once, so "中文" measures 2 and fails 3..5, though counting 2 per character
        // would give 4 and pass.
        assertEquals(1, mUtil.checkGuildXY("中文", 3, 5));
    }

    @Test
    public void userIdAndNumber(){
        assertEquals(0, mUtil.checkUserID("123", 3, 3));
        assertEquals(1, mUtil.checkUserID("123", 4, 9));
        assertEquals(2, mUtil.checkUserID("12a", 3, 3));
        // Code 3 comes when the id is both too short and not all digits.
        assertEquals(3, mUtil.checkUserID("12a", 4, 9));
        assertEquals(1, mUtil.checkStringIsNumber("0123"));
        assertEquals(0, mUtil.checkStringIsNumber(""));
        assertEquals(0, mUtil.checkStringIsNumber("1a"));
    }

    @Test
    public void phoneNumber(){
        assertEquals(1, mUtil.checkPhoneNumber("13800138000"));
        assertEquals(0, mUtil.checkPhoneNumber("1380013800"));
        assertEquals(0, mUtil.checkPhoneNumber("+8613800138"));
    }

    @Test
    public void stringLength(){
        assertEquals(1, mUtil.checkStringLength("abc", 1, 3));
        assertEquals(0, mUtil.checkStringLength("abc", 4, 5));
        // With one bound set to -1 only the other bound is used, and the codes change meaning: 2
        // below it, 0 equal, 1 above, as "ab", "abc" and "abcd" show against 3.
        assertEquals(2, mUtil.checkStringLength("ab", -1, 3));
        assertEquals(0, mUtil.checkStringLength("abc", -1, 3));
        assertEquals(1, mUtil.checkStringLength("abcd", -1, 3));
        assertEquals(2, mUtil.checkStringLength("ab", 3, -1));
        assertEquals(0, mUtil.checkStringLength("abc", 3, -1));
        assertEquals(1, mUtil.checkStringLength("abcd", 3, -1));
    }
}
