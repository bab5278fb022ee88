/*
 * Reply fields shared by every response bean. Success is judged from the string result_code alone;
 * is_success is read separately through getIs_success, and responseIsSuccess does not consult it.
 */
package com.teltelix.cardv.http.responsebean;

import java.io.Serializable;

/**
 * Common part of every cloud reply: result_code "1" means success.
 */
public class BaseResponse implements Serializable {
    private String result_code;
    private String msg;
    private boolean is_success;

    /**
     * Calling equals on the literal means a null result_code returns false, so it counts as
     * failure instead of throwing.
     */
    public boolean responseIsSuccess() {
        return "1".equals(result_code);
    }

    public String getResult_code() {
        return result_code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean getIs_success() {
        return is_success;
    }
}
