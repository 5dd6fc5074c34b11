// Stand-in for the Travola bidding plugin (com.travola.plugin.mtl): the service the app registers; the plugin sends it
// commands (0 config, 1 price request, 2 bid result) with their params.
package com.travola.plugin.mtl;

import java.util.Map;

public interface PService {
    void onCommand(int command, Map params);
}
