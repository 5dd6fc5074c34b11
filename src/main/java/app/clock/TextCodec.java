package app.clock;

public abstract class TextCodec {

    /**
     * Does not decode: returns its input unchanged.
     */
    public static String decode(String text) {
        return text;
    }
}
