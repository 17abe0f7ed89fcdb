package com.baidu.security.acs;

/**
 * One threat found by libacs, which creates it and fills the fields. The int arrays index the
 * description tables that getDescription returns.
 */
public class ThreatInfo {
    public String name;
    public int rating;
    public int[] privacies;
    public int[] risks;
    public int[] styles;
    public int[] actions;
    public int[] behaviors;

    /**
     * @param type 0 rating, 1 privacy, 2 risk, 3 style, 4 action, 5 behavior
     */
    public static native String[] getDescription(int type);
}
