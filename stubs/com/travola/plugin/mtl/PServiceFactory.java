// Stand-in for the Travola bidding plugin (com.travola.plugin.mtl): holds the registered service and sends it the
// plugin's commands.
package com.travola.plugin.mtl;

import java.util.Map;

public class PServiceFactory {

    private static volatile PService service;

    public static void register(PService s) {
        service = s;
    }

    /** What the plugin does for a command: false when no service is registered. */
    public static boolean send(int command, Map params) {
        PService s = service;
        if (s == null) {
            return false;
        }
        s.onCommand(command, params);
        return true;
    }
}
