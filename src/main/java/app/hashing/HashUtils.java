/*
 * Returns whatever hash the given Hashable computes for itself.
 */
package app.hashing;

import com.yandex.div.data.Hashable;

public abstract class HashUtils {

    public static int hashOf(Hashable rawData) {
        return rawData.hash();
    }
}
