package crypto.signing;

/**
 * The HMAC algorithm used in an API request.
 */
public enum HmacAlgorithm {
    HMAC_SHA_256("HmacSHA256");

    public final String value;

    private HmacAlgorithm(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
