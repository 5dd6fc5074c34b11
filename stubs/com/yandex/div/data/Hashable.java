// Stand-in for Yandex DivKit (com.yandex.div.data.Hashable; DivKit is not served): the one member that is called.
package com.yandex.div.data;

public interface Hashable {
    int hash();
}
