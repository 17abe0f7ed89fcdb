/*
 * Orders users by the first letter of their pinyin, then by name ignoring case when the letters
 * match. The letter comes from the stored first letter, or is derived from UserManager.getName
 * through StringUtils.getChinesModel. A null user or any exception gives 0, so that pair counts as
 * equal.
 */
package com.jw.iworker.util;

import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyUser;

import java.util.Comparator;

public class UserNameComparator implements Comparator<MyUser> {
    @Override
    public int compare(MyUser lhs, MyUser rhs) {
        int result = 0;
        try {
            if (lhs != null && rhs != null) {
                char firstLetter;
                // The labelled block works like the if/else used for rhs: break skips the derived
                // letter when a stored one exists.
                include:
                {
                    if (lhs.getFirstLetter() != null && lhs.getFirstLetter().length() != 0) {
                        firstLetter = lhs.getFirstLetter().charAt(0);
                        break include;
                    }
                    firstLetter = StringUtils.getChinesModel(UserManager.getName(lhs)).getFirstLetter().charAt(0);
                }
                char secondLetter;
                if (rhs.getFirstLetter() != null && rhs.getFirstLetter().length() != 0) {
                    secondLetter = rhs.getFirstLetter().charAt(0);
                } else {
                    secondLetter = StringUtils.getChinesModel(UserManager.getName(rhs)).getFirstLetter().charAt(0);
                }

                // 根据拼音进行排序
                if (firstLetter == secondLetter) {
                    // Ties use getName, not the UserManager.getName used to derive the letter.
                    result = lhs.getName().compareToIgnoreCase(rhs.getName());
                } else {
                    // Raw char order, so uppercase precedes lowercase: 'Z' (90) sorts before 'a'
                    // (97).
                    result = firstLetter < secondLetter ? -1 : 1;
                }
            }
        } catch (Exception e) {
            // Exceptions are swallowed, leaving result at 0.
            ;
        }

        return result;
    }
}
