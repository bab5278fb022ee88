/*
 * Photo post request. The uid and content are fixed at construction, while the location and the
 * nine file slots are each set separately and stay null if never set.
 */
package com.teltelix.cardv.http.requestbean;

// photo publish, 2006; file1..file9 name the uploaded parts
public class PublishPhoto extends BaseRequest {
    private String uid;
    private String content;
    private String location;
    /**
     * One name per slot gives a single post room for at most nine uploaded files; any slot left
     * unfilled stays null.
     */
    private String file1;
    private String file2;
    private String file3;
    private String file4;
    private String file5;
    private String file6;
    private String file7;
    private String file8;
    private String file9;

    public PublishPhoto(String app_action, String uid, String content) {
        super(app_action);
        this.uid = uid;
        this.content = content;
    }

    /**
     * Optional; the location stays null when the caller never sets it.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    public void setFile1(String file1) {
        this.file1 = file1;
    }

    public void setFile2(String file2) {
        this.file2 = file2;
    }

    public void setFile3(String file3) {
        this.file3 = file3;
    }

    public void setFile4(String file4) {
        this.file4 = file4;
    }

    public void setFile5(String file5) {
        this.file5 = file5;
    }

    public void setFile6(String file6) {
        this.file6 = file6;
    }

    public void setFile7(String file7) {
        this.file7 = file7;
    }

    public void setFile8(String file8) {
        this.file8 = file8;
    }

    public void setFile9(String file9) {
        this.file9 = file9;
    }
}
