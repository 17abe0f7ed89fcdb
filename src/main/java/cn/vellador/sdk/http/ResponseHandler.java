package cn.vellador.sdk.http;

/**
 * Receives the outcome of one request: the response text, or the HTTP code (0 without a response)
 * and a message.
 */
public abstract class ResponseHandler {

    public abstract void onSuccess(Object body);

    public abstract void onFailure(int httpCode, String error);
}
