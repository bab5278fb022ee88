/*
 * Class with no fields; an instance carries meaning only through its type.
 */
package com.teltelix.cardv.entity;

public class BegainRecordRequest {

    public BegainRecordRequest() {
    }

}
