/*
 * Holds a host string set by the configuration command and turns it into compare and material
 * URLs, falling back to fixed defaults while no host is set. It also resolves the setting value
 * for the current placement.
 */
package app.bidding;

import android.text.TextUtils;

import app.config.ConfigRepository;
import app.config.PlacementConfig;
import app.sdk.SdkConstants;
import app.sdk.SdkContext;

public class HostConfig {

    public static volatile HostConfig instance = null;

    public static HostConfig getInstance() {
        if (instance == null) {
            synchronized (HostConfig.class) {
                if (instance == null) {
                    instance = new HostConfig();
                }
            }
        }
        return instance;
    }


    public String host;
    public void setHost(String host) {
        this.host = host;
    }

    // 获取 compare url
    public String getCompareUrl() {
        if (!TextUtils.isEmpty(host)) {
            return (host.startsWith("http") ? "" : "https://") + host + "/bp/compare";
        }
        return "https://bp.adplatform.example/bp/compare";
    }

    // 获取 meta data
    public String getMaterialUrl() {
        if (!TextUtils.isEmpty(host)) {
            return (host.startsWith("http") ? "" : "https://") + host + "/bp/material";
        }
        return "https://bp.adplatform.example/bp/material";
    }

    // 获取自定义的KeyValue
    public String getSettingValue() {
        String placementId = SdkContext.getInstance().getPlacementId();
        // Falls back to SdkConstants.DEFAULT_VALUE when the placement has no config or its value
        // is empty.
        PlacementConfig config = ConfigRepository.getPlacement(placementId);
        if (config != null) {
            String tmpValue = config.getValue();
            if (!TextUtils.isEmpty(tmpValue)) {
                return tmpValue;
            }
        }
        return SdkConstants.DEFAULT_VALUE;
    }
}
