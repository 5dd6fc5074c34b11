// Stand-in for the Travola bidding plugin (com.travola.plugin.mtl): the plugin's listener.
package com.travola.plugin.mtl;

public class PConfig {

    private static volatile PListener listener;

    public static PListener getListener() {
        return listener;
    }

    public static void setListener(PListener l) {
        listener = l;
    }
}
