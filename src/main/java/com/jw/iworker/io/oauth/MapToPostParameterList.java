package com.jw.iworker.io.oauth;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapToPostParameterList {

    /**
     * Values are taken in their string form, as the requests send them (a null becomes "null").
     */
    public static List<PostParameter> transformMapToList(Map<String, Object> map) {
        List<PostParameter> list = new ArrayList<PostParameter>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                list.add(new PostParameter(entry.getKey(), String.valueOf(entry.getValue())));
            }
        }
        return list;
    }
}
