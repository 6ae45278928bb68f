/*
 * Ranks BrandItem objects by category for sorting. Categories compare in String order, "#" comes
 * after every letter, and equal categories tie at 0.
 */
package com.zenvono.carapp.view.location;

import java.util.Comparator;

/**
 * Orders brands by category letter, A to Z, with "#" last. Brands under the same letter keep their
 * order, since Collections.sort is stable.
 */
public class BrandPinyinComparator implements Comparator<BrandItem> {

    @Override
    public int compare(BrandItem o1, BrandItem o2) {
        String l1 = o1.getCategory();
        String l2 = o2.getCategory();
        if (l1.equals(l2)) {
            return 0;
        }
        // This check comes after the equality check, so two "#" brands tie instead of each
        // claiming to come last.
        if (l1.equals("#")) {
            return 1;
        }
        if (l2.equals("#")) {
            return -1;
        }
        return l1.compareTo(l2);
    }
}
