/*
 * Sorts contacts by the pinyin initial of their names, with "#" after every letter, and breaks
 * ties by the full name.
 */
package com.jw.iworker.commons;

import com.jw.iworker.entity.Contact;
import com.jw.iworker.util.StringUtils;

import java.util.Comparator;

/**
 * Orders contacts by the pinyin initial of their names, "#" last, then by name.
 */
public class PinyinComparator implements Comparator<Contact> {
    @Override
    public int compare(Contact lhs, Contact rhs) {
        String left = StringUtils.getChinesModel(lhs.getName()).getFirstLetter();
        String right = StringUtils.getChinesModel(rhs.getName()).getFirstLetter();
        if (!left.equals(right)) {
            // With initials "#" and "A", the left side returns 1, so "#" sorts last whichever side
            // it is on.
            if (left.equals("#") || right.equals("#")) {
                return left.equals("#") ? 1 : -1;
            }
            return left.compareTo(right);
        }
        // String.valueOf turns a null name into "null", so equal initials never throw here.
        return String.valueOf(lhs.getName()).compareTo(String.valueOf(rhs.getName()));
    }
}
