/*
 * Plain JUnit checks, without Robolectric, of StringUtils validation, joining, splitting and
 * pinyin indexing, IntegerUtils parsing and LocationUtils coordinate conversion. Each test feeds
 * fixed inputs and compares exact outputs, so a change in any of these formatting rules shows up
 * here.
 */
package com.jw.iworker.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The text rules forms, id lists and the contact index rest on. */
public class TextRulesTest {

    @Test
    public void checksTellInputApart() {
        assertTrue(StringUtils.isBlank(null));
        assertTrue(StringUtils.isBlank(" \t"));
        assertFalse(StringUtils.isNotBlank(""));
        assertTrue(StringUtils.isNumeric("12"));
        // Numeric means digits only: a minus sign fails, and so does the empty string.
        assertFalse(StringUtils.isNumeric("-1"));
        assertFalse(StringUtils.isNumeric(""));
        assertTrue(StringUtils.isMobile("13812345678"));
        // Ten digits fail while eleven pass, so length is part of the mobile check.
        assertFalse(StringUtils.isMobile("1381234567"));
        assertTrue(StringUtils.isEmail("a.b@example.com"));
        // An address whose domain has no dot is rejected.
        assertFalse(StringUtils.isEmail("a@b"));
    }

    @Test
    public void joinsAndSplitsRoundTrip() {
        assertEquals("1,2,3", StringUtils.join(Arrays.asList(1L, 2L, 3L), ","));
        assertEquals("", StringUtils.join(null, ","));
        // getUserIds wraps the comma-joined ids in square brackets.
        assertEquals("[1,2,3]", StringUtils.getUserIds(Arrays.asList(1L, 2L, 3L)));
        assertEquals(Arrays.asList("a", "b"), StringUtils.converStringToList(
                StringUtils.getStringValueForList(Arrays.asList("a", "b")), ","));
        assertTrue(StringUtils.converStringToList(null, ",").isEmpty());
        Map<Long, String> users = new LinkedHashMap<>();
        users.put(1L, "张三");
        users.put(2L, "李四");
        assertEquals("张三,李四", StringUtils.getSelectUserFormations(users));
        // Splitting by length 3 leaves a shorter final piece: abcde gives abc and de.
        assertArrayEquals(new String[]{"abc", "de"}, StringUtils.split("abcde", 3));
        // The \r\n pair is dropped without adding a space, so only the space already present
        // remains between a and b.
        assertEquals("a b", StringUtils.replaceRetrunStr("a\r\n b"));
        assertEquals("ab", StringUtils.replaceBlank(" a\tb\n"));
    }

    @Test
    public void namesIndexByPinyinInitial() {
        assertEquals("Z", StringUtils.getChinesModel("张三").getFirstLetter());
        assertEquals("L", StringUtils.getChinesModel("lily").getFirstLetter());
        // Names that start with neither a Latin letter nor a Chinese character, as well as the
        // empty string, fall under #.
        assertEquals("#", StringUtils.getChinesModel("9号").getFirstLetter());
        assertEquals("#", StringUtils.getChinesModel("").getFirstLetter());
    }

    @Test
    public void idsParseFromNumbersAndText() {
        assertEquals(42, IntegerUtils.parse(42L));
        assertEquals(7, IntegerUtils.parse(" 7 "));
        // Unparsable text and null both give 0, while surrounding spaces are trimmed before
        // parsing.
        assertEquals(0, IntegerUtils.parse("abc"));
        assertEquals(0, IntegerUtils.parse(null));
    }

    @Test
    public void mapPositionsConvertToGps() {
        Gps gps = LocationUtils.getInstence().gcj_To_Gps84(39.915, 116.404);
        assertEquals(39.9136, gps.getWgLat(), 0.001);
        assertEquals(116.3978, gps.getWgLon(), 0.001);
        // A point outside China is expected back unchanged, exactly 48.85 with zero tolerance,
        // unlike the shifted Beijing point above.
        Gps abroad = LocationUtils.getInstence().gcj_To_Gps84(48.85, 2.35);
        assertEquals(48.85, abroad.getWgLat(), 0);
    }
}
