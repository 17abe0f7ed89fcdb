/*
 * Collects the text fields and files of one POST in insertion order. RequestClient reads both
 * public maps to build the body, and toString joins them into one key=value string.
 */
package cn.vellador.sdk.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The text fields and files of one POST, in the order they were put.
 */
public class RequestParams {
    public final Map<String, String> fields = new LinkedHashMap<>();
    public final Map<String, File> files = new LinkedHashMap<>();

    public void put(String key, String value) {
        fields.put(key, value);
    }

    /**
     * A missing file is rejected here rather than when the body is read. A repeated key replaces
     * the earlier file but keeps its first position.
     */
    public void put(String key, File file) throws FileNotFoundException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        files.put(key, file);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Fields come first, then files, each in put order. Files print as their paths, e.g.
        // a=1&log=/tmp/x.txt, and nothing is encoded.
        for (Map<String, ?> map : Arrays.asList(fields, files)) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                sb.append(sb.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }
}
