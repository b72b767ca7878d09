/*
 * Orders keys by plain String.compareTo, so the signing TreeMap in RequestUtils lists params in a
 * fixed order.
 */
package com.alvavan.penglife.network;

import java.util.Comparator;

final class ParamKeyComparator implements Comparator {
    public int compareKeys(String lkey, String rkey) {
        return lkey.compareTo(rkey);
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareKeys((String) obj1, (String) obj2);
    }
}
