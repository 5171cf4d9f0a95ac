package com.telsavio.telsavio.ad.list;

import java.util.ArrayList;

/**
 * Cache of loaded ad objects kept in priority order: add inserts each ad after those that compare
 * lower or equal (IAdObject orders by weight, the lower first), so the first usable ad is the
 * preferred one.
 */
public class CustomAdCacheList extends ArrayList<Object> {

    /**
     * Only this add keeps the order. ArrayList.addAll and add(int, Object) insert without sorting.
     */
    @Override
    public boolean add(Object adObject) {
        int index = size();
        // Steps back past greater items, so ads of equal weight keep their insertion order. An
        // element that is not Comparable throws ClassCastException.
        while (index > 0 && ((Comparable) get(index - 1)).compareTo(adObject) > 0) {
            index--;
        }
        super.add(index, adObject);
        // Always true, as the List contract for add requires.
        return true;
    }
}
