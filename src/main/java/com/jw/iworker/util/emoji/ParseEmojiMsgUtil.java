package com.jw.iworker.util.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Chat text with faces: faces are emoji characters, in the editor as in sent messages.
 */
public class ParseEmojiMsgUtil {
    /** Most faces one message may hold. */
    private static final int MAX_FACES = 20;

    /**
     * The message text to send for what the editor holds.
     */
    public static String convertToMsg(Editable text, Context context) {
        return text.toString();
    }

    public static boolean canAddFace(Editable text, Context context) {
        return countFaces(text.toString()) < MAX_FACES;
    }

    /**
     * The text with every face drawn at size pixels.
     */
    public static SpannableString getExpressionString(Context context, String text, int size) {
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            if (isFace(text.codePointAt(i))) {
                spannable.setSpan(new AbsoluteSizeSpan(size), i, text.offsetByCodePoints(i, 1),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    private static int countFaces(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            if (isFace(text.codePointAt(i))) {
                count++;
            }
        }
        return count;
    }

    private static boolean isFace(int codePoint) {
        return codePoint >= 0x1F300 || (codePoint >= 0x2600 && codePoint <= 0x27BF);
    }
}
