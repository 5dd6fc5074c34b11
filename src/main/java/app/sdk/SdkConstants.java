/*
 * Holds one shared constant, named as a default value.
 */
package app.sdk;

public class SdkConstants {
    public static final String DEFAULT_VALUE = "";
}
