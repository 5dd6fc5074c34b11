/*
 * A plain mutable holder for one key and value, with its group and an enabled flag.
 */
package glinfo;

public final class EntryInfo {
    public String key;
    public String value;
    public String group;
    public boolean enabled;
}
