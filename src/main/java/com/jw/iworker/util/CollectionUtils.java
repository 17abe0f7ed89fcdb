/*
 * Null-safe emptiness checks, list copying, and in-place merging of comment and user lists. The
 * merge methods remove an element equal to each incoming one (by equals) and append the new one,
 * so replaced entries move to the end; comments are sorted afterwards, users are not.
 */
package com.jw.iworker.util;

import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MyUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CollectionUtils {

    public static <T> boolean isEmpty(Collection<T> col) {
        return col == null || col.size() == 0;
    }

    public static <T> boolean isNotEmpty(Collection<T> col) {
        return !isEmpty(col);
    }

    public static <K, V> boolean isEmpty(Map<K, V> map) {
        return map == null || map.size() == 0;
    }

    /**
     * A null or empty input yields Collections.emptyList(), which rejects add and remove, so only
     * a non-empty input gives a modifiable copy.
     */
    public static <T> List<T> copy(List<T> list) {
        List<T> result;
        if (isEmpty(list)) {
            result = Collections.emptyList();
        } else {
            result = new ArrayList<T>();
            result.addAll(list);
        }
        return result;
    }

    /**
     * An empty or null newData leaves oldData untouched, including its order, since the sort is
     * inside the same check.
     */
    public static void replaceComment(List<MyComment> oldData, List<MyComment> newData, Comparator<MyComment> comparator) {
        if (!isEmpty(newData)) {
            if (isEmpty(oldData))
                oldData.addAll(newData);
            else {
                for (MyComment mCommentModel : newData) {
                    // List.remove(Object) drops only the first equal entry, so one old duplicate
                    // is replaced per incoming comment.
                    if (oldData.contains(mCommentModel)) oldData.remove(mCommentModel);
                    oldData.add(mCommentModel);
                }
            }
            if (comparator != null) Collections.sort(oldData, comparator);
            else sortComment(oldData);
        }
    }

    public static void sortComment(List<MyComment> oldData) {
        Collections.sort(oldData, new Comparator<MyComment>() {
            public int compare(MyComment lhs, MyComment rhs) {
                // Postdate descending order
                double ret = rhs.getCreated_at() - lhs.getCreated_at();
                // Comparing the sign instead of casting the difference keeps fractional or very
                // large differences intact; with rhs at 200 and lhs at 100 the result is 1,
                // putting the newer comment first.
                return ret > 0 ? 1 : ret < 0 ? -1 : 0;
            }
        });
    }

    /**
     * Parses an English date string in GMT; a blank string or one that fails to parse returns 0.
     */
    private static long getDateTime(String dt) {
        long l = 0;
        if (StringUtils.isBlank(dt)) return l;
        try {
            SimpleDateFormat SDF = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH);
            SDF.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date d = SDF.parse(dt);
            if (d != null) l = d.getTime();
        } catch (ParseException e) {
        }
        return l;
    }

    /**
     * Same merge as replaceComment but without any sorting, so replaced users end up after the
     * untouched ones.
     */
    public static void replaceUsers(List<MyUser> oldData, List<MyUser> newData) {
        if (!isEmpty(newData)) {
            if (isEmpty(oldData))
                oldData.addAll(newData);
            else {

                for (MyUser model : newData) {
                    if (oldData.contains(model))
                        oldData.remove(model);
                    oldData.add(model);

                }

            }
        }
    }


}
