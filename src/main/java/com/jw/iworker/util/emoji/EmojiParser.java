/*
 * Scans the text once with a regex, appending the text between matches and each match's
 * replacement to a buffer. The single instance is created lazily under the class lock and holds no
 * state; the context argument is not used.
 */
package com.jw.iworker.util.emoji;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the face codes of chat text, "[e]1f604[/e]", into the emoji characters they name.
 */
public class EmojiParser {
    private static final Pattern CODE = Pattern.compile("\\[e\\]([0-9a-fA-F]{1,6})\\[/e\\]");
    private static EmojiParser instance;

    private EmojiParser() {
    }

    public static synchronized EmojiParser getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiParser();
        }
        return instance;
    }

    public String parseEmoji(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = CODE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // At most six hex digits, so the value always fits an int; e.g. "1f604" gives 0x1F604.
            int code = Integer.parseInt(matcher.group(1), 16);
            // Values above 0x10FFFF, e.g. "ffffff", are not code points, so the code stays as
            // written.
            String emoji = Character.isValidCodePoint(code) ? new String(Character.toChars(code)) : matcher.group();
            // quoteReplacement keeps any "$" or "\" in the replacement literal.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(emoji));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
