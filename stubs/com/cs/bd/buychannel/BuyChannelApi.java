// Stand-in for the buy-channel SDK (com.cs.bd.buychannel): init attributes the user (organic) and tells the registered
// listeners on the main looper; with the push API enabled it then asks the push-API service (through
// pushapi.PushApiRequester, the SDK's request code): a matched campaign makes a buy user, and listeners hear again.
package com.cs.bd.buychannel;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import com.cs.bd.buychannel.buyChannel.pushapi.bean.PushApiResultBean;
import pushapi.PushApiListener;
import pushapi.PushApiRequester;

public class BuyChannelApi {
    public interface BuyChannelListener { void onBuyChannelUpdate(String utmSource); }

    public static boolean preInitDone;
    public static BuySdkInitParams params;
    private static final List<BuyChannelListener> listeners = new ArrayList<>();
    private static final BuyChannelBean bean = new BuyChannelBean();

    public static void preInit(boolean isMainProcess, Application app) { preInitDone = true; }

    public static void init(Context context, BuySdkInitParams p) {
        params = p;
        if (p.mInitListener != null) p.mInitListener.onFinished();
        attributed();
        PushApiListener appListener = p.mPushApiListener;
        if (appListener == null) return;
        p.mPushApiListener = new PushApiListener() {
            @Override public void onNotFirstRequest(boolean ifRequest) { appListener.onNotFirstRequest(ifRequest); }
            @Override public void onRequestFailed(int times, long duration) { appListener.onRequestFailed(times, duration); }
            @Override public void onRequestSuccess(PushApiResultBean result, int times, long duration) {
                String campaign = result.data == null ? null : result.data.campaignType;
                if (campaign != null && !"unmatch".equals(campaign)) {
                    bean.buyChannel = result.data.mediaSource == null ? "" : result.data.mediaSource;
                    bean.campaign = campaign;
                    bean.userBuy = true;
                }
                appListener.onRequestSuccess(result, times, duration);
                attributed();
            }
        };
        PushApiRequester.getInstance().start(context, p);
    }

    private static void attributed() {
        bean.successCheck = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BuyChannelListener l : new ArrayList<>(listeners)) l.onBuyChannelUpdate(bean.buyChannel);
        });
    }

    public static void registerBuyChannelListener(Application app, BuyChannelListener listener) { listeners.add(listener); }

    public static BuyChannelBean getBuyChannelBean(Context context) { return bean; }

    public static boolean isBuyUser(Context context) { return bean.userBuy; }
}
