/*
 * Constant strings only: the class names of a service and of its factory, the names of the
 * register and listener methods, and the keys of the config params.
 */
package app.sdk;

/** Names of the bidding plugin's service (found by reflection) and of its config params. */
public class ApiPaths {
    public static final String SERVICE_CLASS_NAME = "com.travola.plugin.mtl.PService";
    public static final String SERVICE_FACTORY_CLASS = "com.travola.plugin.mtl.PServiceFactory";
    public static final String REGISTER_METHOD_NAME = "register";
    public static final String LISTENER_METHOD_NAME = "onCommand";

    /**
     * Changing a key's value changes which config param every lookup through that constant reads.
     */
    public static final String APP_ID_KEY = "app_id";
    public static final String APP_SECRET_KEY = "app_secret";
    public static final String MATERIAL_URL_KEY = "material_url";
    public static final String COMPARE_URL_KEY = "compare_url";
    public static final String USER_ID_KEY = "user_id";
    public static final String SEGMENTS_KEY = "segments";
    public static final String HOST_KEY = "host";
}
