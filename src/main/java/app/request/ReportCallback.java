package app.request;

public interface ReportCallback {

    void onStart(int method);

    /** result: the reply body. */
    void onSuccess(int method, Object result);

    void onError(int method, String error);
}
