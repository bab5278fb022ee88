package com.teltelix.cardv.utils;

/**
 * Reads the Status of a device reply or socket message
 * "<Function><Cmd>NNNN</Cmd><Status>S</Status>...</Function>". Also accepts NetworkGet's
 * "Goon" marker (command skipped because the device is already in the requested state).
 */
public class XmlParserModel {
    /** The Status text, or "Goon" for the marker; "" when there is none. */
    public String resultString;
    private final String response;

    public XmlParserModel(String response) {
        this.response = response;
        resultString = isRespGoon() ? NetworkGet.RESP_GOON : getStatus();
    }

    public String getStatus() {
        if (response == null) {
            return "";
        }
        int start = response.indexOf("<Status>");
        int end = response.indexOf("</Status>", start);
        if (start < 0 || end < 0) {
            return "";
        }
        return response.substring(start + "<Status>".length(), end).trim();
    }

    public boolean isResult() {
        return "0".equals(getStatus());
    }

    public boolean isRespGoon() {
        return NetworkGet.RESP_GOON.equals(response);
    }
}
