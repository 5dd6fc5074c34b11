package pushapi;

import com.cs.bd.buychannel.buyChannel.pushapi.bean.PushApiResultBean;

/** Outcome of the AppsFlyer push-API request chain. */
public interface PushApiListener {

    void onNotFirstRequest(boolean ifRequest);

    void onRequestFailed(int times, long duration);

    void onRequestSuccess(PushApiResultBean result, int times, long duration);
}
