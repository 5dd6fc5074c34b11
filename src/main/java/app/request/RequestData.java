package app.request;

/**
 * A request handed to app.callback.PayloadCallback; no member of it is used.
 */
public class RequestData {
}
