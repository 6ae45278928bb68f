/*
 * Ranks CityItem objects by index letter for sorting. Letters compare in String order, "#" comes
 * after every letter, and equal letters tie at 0.
 */
package com.zenvono.carapp.view.location;

import java.util.Comparator;

/**
 * Orders cities by index letter, A to Z, with "#" last. Cities under the same letter keep their
 * order, since Collections.sort is stable.
 */
public class PinyinComparator implements Comparator<CityItem> {

    @Override
    public int compare(CityItem o1, CityItem o2) {
        String l1 = o1.getLetter();
        String l2 = o2.getLetter();
        if (l1.equals(l2)) {
            return 0;
        }
        if (l1.equals("#")) {
            return 1;
        }
        if (l2.equals("#")) {
            return -1;
        }
        // Neither letter is "#" here, so for single letters "B" against "C" gives a negative
        // result.
        return l1.compareTo(l2);
    }
}
