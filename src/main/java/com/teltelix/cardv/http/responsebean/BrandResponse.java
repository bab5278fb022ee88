/*
 * Response whose records field is a List of NewBrandItem. It is declared as List, unlike the
 * ArrayList used by the other list responses here.
 */
package com.teltelix.cardv.http.responsebean;

import com.teltelix.cardv.entity.NewBrandItem;

import java.util.List;

public class BrandResponse extends BaseResponse {
    private List<NewBrandItem> records;

    public List<NewBrandItem> getRecords() {
        return records;
    }

    public void setRecords(List<NewBrandItem> records) {
        this.records = records;
    }
}
