package cn.vellador.sdk.storage;

/**
 * The report server's base URL and its two endpoints under it.
 */
public final class ServerUrl {
    private static String url;

    public static void setUrl(String url) {
        ServerUrl.url = url;
    }

    public static String getUrl() {
        return url;
    }

    public static String getBreakDownUrl() {
        return url + "/breakDown";
    }

    public static String getFirstStartUpUrl() {
        return url + "/firstStartUp";
    }
}
