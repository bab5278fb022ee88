package com.teltelix.cardv.http.responsebean;

import java.util.ArrayList;
import java.util.Map;

/**
 * Report reasons; each record holds its text under "name".
 */
public class ReportResponse extends BaseResponse {
    private ArrayList<Map<String, String>> records;

    public ArrayList<Map<String, String>> getRecords() {
        return records;
    }
}
