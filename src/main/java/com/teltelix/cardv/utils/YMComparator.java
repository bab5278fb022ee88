package com.teltelix.cardv.utils;

import com.teltelix.cardv.entity.Item;

import java.util.Comparator;

/**
 * Oldest first by date, then time, then name, so items of one date are adjacent. Callers reverse
 * the result for newest first. A missing field sorts first.
 */
public class YMComparator implements Comparator<Item> {

    @Override
    public int compare(Item a, Item b) {
        int result = compareText(a.getDate(), b.getDate());
        if (result == 0) {
            result = compareText(a.getTime(), b.getTime());
        }
        return result != 0 ? result : compareText(a.getName(), b.getName());
    }

    private static int compareText(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    }
}
