package com.ixtetor.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The arithmetic and text rules of Util and the pinyin spelling the user lists sort by. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilTest {

    @Test
    public void amountsAndGrades() {
        assertEquals("12.34", Util.changeF2Y(1234L));
        assertEquals("-0.50", Util.changeF2Y(-50L));
        assertEquals("0.00", Util.switchAward(""));
        assertEquals("8.7", Util.division(87, 10));
        assertEquals("25.00%", Util.parsePercent(0.25f));
    }

    @Test
    public void rangeTabsStayAtThreeOrFewer() {
        assertEquals(0, Util.mathCeil(0));
        assertEquals(10, Util.mathCeil(23));
        assertEquals(10, Util.mathCeil(30));
        assertEquals(20, Util.mathCeil(45));
    }

    @Test
    public void escapesAndSpelling() {
        assertEquals("你好 ok", Util.unicode2String("\\u4f60\\u597d ok"));
        assertEquals("你a", Util.unicode2String(Util.string2Unicode("你a")));
        assertEquals("zhangsan1", new CharacterParser().getSpelling("张三1"));
    }

    @Test
    public void decodesTheDollarAndTheBackslash() {
        assertEquals("5$ a\\b", Util.unicode2String("5\\u0024 a\\u005cb"));
    }
}
