/*
 * Callback contract that receives a RequestData together with an untyped list of items.
 */
package app.callback;

import app.request.RequestData;

import java.util.List;

public interface PayloadCallback {
    void deliver(RequestData request, List items);
}
