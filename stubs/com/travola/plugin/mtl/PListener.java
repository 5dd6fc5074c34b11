// Stand-in for the Travola bidding plugin (com.travola.plugin.mtl): receives prices (code 0) and bid results (code 1).
package com.travola.plugin.mtl;

import java.util.Map;

public interface PListener {
    void onCallback(int code, Map data);
}
