/*
 * Response carrying four ports: http, socket, video and rtsp. Each is stored as a string, so code
 * that needs a number must parse it itself and handle null or non-numeric text.
 */
package com.teltelix.cardv.http.responsebean;

public class BindPortResponse extends BaseResponse{
    private String http_port;
    private String socket_port;
    private String video_port;
    private String rtsp_port;

    public String getHttp_port() {
        return http_port;
    }

    public void setHttp_port(String http_port) {
        this.http_port = http_port;
    }

    public String getSocket_port() {
        return socket_port;
    }

    public void setSocket_port(String socket_port) {
        this.socket_port = socket_port;
    }

    public String getVideo_port() {
        return video_port;
    }

    public void setVideo_port(String video_port) {
        this.video_port = video_port;
    }

    public String getRtsp_port() {
        return rtsp_port;
    }

    public void setRtsp_port(String rtsp_port) {
        this.rtsp_port = rtsp_port;
    }
}
