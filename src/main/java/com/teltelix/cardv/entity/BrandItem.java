/*
 * Describes one row of a brand list. rowType holds one of the six type constants, numbered 1 to 6.
 * A row also carries title text, arrays of ids and logo URLs, and a row index, all unset until
 * assigned.
 */
package com.teltelix.cardv.entity;

import java.io.Serializable;

public class BrandItem implements Serializable {
    public final static int titleRowType = 1;
    public final static int bigBrandType = 2;
    public final static int separateType = 3;
    public final static int letterType = 4;


    public final static int smallType = 5;

    public final static int smallAndSeparateType = 6;

    private int rowType;
    public String titleString;
    public String[] strIds;
    public String[] logoUrl;

    public int rowIndex;

    public int getRowType() {

        return rowType;
    }

    public void setRowType(int rowType) {
        this.rowType = rowType;
    }

    public BrandItem() {

    }
}
