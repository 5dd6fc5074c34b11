package common;

/** A/B config service address: a setting (system property ab.baseUrl), by default a server on this machine. */
public class Config {

    public static String baseUrl = System.getProperty("ab.baseUrl", "http://127.0.0.1:8931/abtestcenter/cfg");

    public static String queryFormat = "?sid=%s&cid=%d&cversion=%d&local=%s&utm_source=%s&entrance=%d&cdays=%d"
            + "&isupgrade=%d&aid=%s&sdk_stat=%d&pkgname=%s&user_from=%s&channel=%d";
}
