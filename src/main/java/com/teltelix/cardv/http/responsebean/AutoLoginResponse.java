/*
 * Adds no fields, so the reply's result code and message come only from BaseResponse.
 */
package com.teltelix.cardv.http.responsebean;

public class AutoLoginResponse extends BaseResponse {
}
