/*
 * Adds no fields or methods to BaseResponse; only its type differs.
 */
package com.teltelix.cardv.http.responsebean;

public class BindDeviceResultResponse extends BaseResponse {
}
