package com.jw.iworker.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern BLANK = Pattern.compile("\\s+");

    /**
     * Null, empty and whitespace-only strings are blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Digits only; a sign, a point or an empty string is not numeric.
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }

    /**
     * Eleven digits starting with 1 (a mainland mobile number).
     */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /**
     * Each element as String.valueOf, separated by separator; null gives "".
     */
    public static String join(Collection<?> collection, String separator) {
        StringBuilder sb = new StringBuilder();
        if (collection != null) {
            for (Object o : collection) {
                sb.append(separator).append(String.valueOf(o));
            }
        }
        return sb.length() == 0 ? "" : sb.substring(separator.length());
    }

    /**
     * The values joined with ",", the form converStringToList splits again.
     */
    public static String getStringValueForList(List<String> values) {
        return join(values, ",");
    }

    public static List<String> converStringToList(String str, String separator) {
        List<String> list = new ArrayList<>();
        if (isNotBlank(str)) {
            list.addAll(Arrays.asList(str.split(Pattern.quote(separator))));
        }
        return list;
    }

    /**
     * The selected users' names joined with ",".
     */
    public static String getSelectUserFormations(Map<Long, String> users) {
        return users == null ? "" : join(users.values(), ",");
    }

    /**
     * The ids as a JSON array text, e.g. "[1,2,3]".
     */
    public static String getUserIds(Collection<? extends Number> ids) {
        return JSON.toJSONString(ids == null ? new ArrayList<Number>() : ids);
    }

    /**
     * The ids separated by ",", e.g. "1,2,3".
     */
    public static String getUserIdsAddSplis(List<Long> ids) {
        return join(ids, ",");
    }

    /**
     * The array's items joined with ",".
     */
    public static String getStringFromJsonArray(JSONArray array) {
        return join(array, ",");
    }

    public static String[] split(String str, String separator) {
        return str == null ? new String[0] : str.split(Pattern.quote(separator));
    }

    /**
     * Cuts the text into pieces of at most len characters.
     */
    public static String[] split(String str, int len) {
        if (str == null) {
            return new String[0];
        }
        List<String> pieces = new ArrayList<>();
        for (int i = 0; i < str.length(); i += len) {
            pieces.add(str.substring(i, Math.min(str.length(), i + len)));
        }
        return pieces.toArray(new String[pieces.size()]);
    }

    /**
     * An address broken into lines of 20 characters, for a map marker's snippet.
     */
    public static String locationSpliteLen(String location) {
        return join(Arrays.asList(split(location, 20)), "\n");
    }

    /**
     * Drops the line breaks of an option text.
     */
    public static String replaceRetrunStr(String str) {
        return str == null ? null : str.replace("\r", "").replace("\n", "");
    }

    /**
     * Drops all spaces, tabs and line breaks; null gives "".
     */
    public static String replaceBlank(String str) {
        return str == null ? "" : BLANK.matcher(str).replaceAll("");
    }

    public static ChinesModel getChinesModel(String str) {
        return new ChinesModel(str);
    }

    /**
     * The index letter of a name: the upper-case initial of the first character's pinyin, the
     * letter itself for a Latin name, "#" for anything else.
     */
    public static class ChinesModel {
        private final String firstLetter;

        ChinesModel(String str) {
            String letter = "#";
            if (isNotBlank(str)) {
                char c = str.trim().charAt(0);
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
                if (pinyin != null && pinyin.length > 0) {
                    c = pinyin[0].charAt(0);
                }
                c = Character.toUpperCase(c);
                if (c >= 'A' && c <= 'Z') {
                    letter = String.valueOf(c);
                }
            }
            firstLetter = letter;
        }

        public String getFirstLetter() {
            return firstLetter;
        }
    }
}
