package cn.vellador.sdk.json.sc;

/**
 * The server's answer: 1 for success, a negative error code otherwise.
 */
public class ResponseData {
    public int result;
}
