/*
 * Checks that GPSComparator orders GPSItem records newest first by recordDate. Three items dated
 * 1000, 2000 and 3000 ms are added out of order.
 */
package com.teltelix.cardv.utils;

import static org.junit.Assert.assertSame;

import com.teltelix.cardv.entity.GPSItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class GPSComparatorTest {

    private static GPSItem item(long time) {
        GPSItem item = new GPSItem();
        item.setRecordDate(new Date(time));
        return item;
    }

    @Test
    public void sortsGpsLogsNewestFirst() {
        GPSItem oldest = item(1000L), middle = item(2000L), newest = item(3000L);
        List<GPSItem> items = new ArrayList<>();
        items.add(middle);
        items.add(oldest);
        items.add(newest);
        Collections.sort(items, new GPSComparator());
        // assertSame checks the very objects, so items equal by value could not pass by accident.
        assertSame(newest, items.get(0));
        assertSame(middle, items.get(1));
        assertSame(oldest, items.get(2));
    }
}
