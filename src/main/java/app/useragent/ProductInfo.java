/*
 * Immutable name-and-version pair built through of(), compared and hashed by both fields.
 */
package app.useragent;

public final class ProductInfo {

    private final String name;
    private final String version;

    private ProductInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static ProductInfo of(String name, String version) {
        return new ProductInfo(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProductInfo)) {
            return false;
        }
        ProductInfo other = (ProductInfo) o;
        // Equal only when both name and version match; a null o fails the instanceof check and
        // gives false.
        return name.equals(other.name) && version.equals(other.version);
    }

    @Override
    public int hashCode() {
        // Combines both fields so equal instances hash alike; for example name "a" and version "b"
        // give 97 * 31 + 98 = 3105.
        return name.hashCode() * 31 + version.hashCode();
    }
}
