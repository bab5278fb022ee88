/*
 * Orders GPS points by record date with the newest first, by swapping the operands of
 * Date.compareTo.
 */
package com.teltelix.cardv.utils;

import com.teltelix.cardv.entity.GPSItem;

import java.util.Comparator;
import java.util.Date;

/**
 * Description : 视频内部gps轨迹比较器－－实现降序
 */
public class GPSComparator implements Comparator<GPSItem> {
    @Override
    public int compare(GPSItem lhs, GPSItem rhs) {
        Date lDate = lhs.getRecordDate();
        Date rDate = rhs.getRecordDate();
        return rDate.compareTo(lDate);
    }
}
