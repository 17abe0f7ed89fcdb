/*
 * Minimal reflection-based JSON mapping over public fields only, built on org.json. fromJson fills
 * the primitive and String fields of a new instance from matching keys. toJson writes fields whose
 * values are Integer, Boolean, String, Long or Double. Nested objects, Files and lists are skipped
 * in both directions.
 */
package cn.vellador.sdk.utils;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Errors are logged and swallowed. After a parse or conversion failure, the partly filled
     * instance is still returned. The result is null only when clazz cannot be instantiated
     * through a no-argument constructor.
     */
    public static Object fromJson(String json, Class<?> clazz) {
        Object obj = null;
        try {
            obj = clazz.newInstance();
            JSONObject jsonObject = new JSONObject(json);
            Field[] allFields = obj.getClass().getFields();
            for (Field field : allFields) {
                String key = field.getName();
                // opt() returns null for a missing key, so only that field is skipped.
                Object value = jsonObject.opt(key);
                if (value == null) {
                    continue;
                }
                Class<?> clazzType = field.getType();
                // java的基本数据类型和字符串
                if (clazzType.isPrimitive()) {
                    if (clazzType == int.class) {
                        // Values are converted through toString, so JSON 3 or "3" both set 3. A
                        // value of 3.5 for an int field throws NumberFormatException, and the
                        // fields after it are left unset.
                        field.setInt(obj, Integer.valueOf(value.toString()));
                    } else if (clazzType == double.class) {
                        field.setDouble(obj, Double.valueOf(value.toString()));
                    } else if (clazzType == short.class) {
                        field.setShort(obj, Short.valueOf(value.toString()));
                    } else if (clazzType == long.class) {
                        field.setLong(obj, Long.valueOf(value.toString()));
                    } else if (clazzType == byte.class) {
                        field.setByte(obj, Byte.valueOf(value.toString()));
                    } else if (clazzType == char.class) {
                        String text = value.toString();
                        if (text.length() > 0) {
                            field.setChar(obj, text.charAt(0));
                        }
                    } else if (clazzType == boolean.class) {
                        // Boolean.valueOf gives true only for "true" in any case; every other text
                        // gives false.
                        field.setBoolean(obj, Boolean.valueOf(value.toString()));
                    }
                }
                // Every field reaches this check, but only String fields are set. A non-string
                // JSON value here makes field.set throw, which stops the loop.
                if (clazzType == String.class) {
                    field.set(obj, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * A null obj yields "{}".
     */
    public static String toJson(Object obj) {
        JSONObject jsonObject = new JSONObject();
        if (obj == null) {
            return jsonObject.toString();
        }
        try {
            Field[] allFields = obj.getClass().getFields();
            for (int i = 0; i < allFields.length; i++) {
                Field field = allFields[i];
                String key = field.getName();
                Object value = field.get(obj);
                // field.get boxes primitives, so int, long, double and boolean fields are written.
                // Short, byte, char, float, nested objects and null values are left out.
                if (value instanceof Integer || value instanceof Boolean
                        || value instanceof String || value instanceof Long
                        || value instanceof Double) {
                    jsonObject.put(key, value);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
