/*
 * Video publish request built in a single constructor call under a caller-chosen action code. It
 * carries uid, two file strings, file_size, duration, title and location, all as plain strings, so
 * numeric size and duration must already be formatted as text.
 */
package com.teltelix.cardv.http.requestbean;

// video publish
public class PublishVideo extends BaseRequest {
    private String uid;
    private String file1; //file type
     private String file2; //file type
    private String file_size;
    private String duration;
    private String title;
    private String location;


    public PublishVideo(String app_action,String uid,String file1,String file2,String file_size, String duration,String title,String location){
        super(app_action);
        this.uid=uid;
        this.file1=file1;
        this.file2=file2;
        this.file_size=file_size;
        this.duration=duration;
        this.title=title;
        this.location=location;
    }
}
