package app.codec;

/** Hidden values of the bid service: no decoder here, values pass as they are. */
public class Encoder {

    public static String decode(String value) {
        return value;
    }

    public static String getSecret() {
        return "";
    }
}
