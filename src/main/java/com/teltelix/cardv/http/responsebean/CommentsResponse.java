/*
 * Response holding CommentModel entries in records. The field starts null, not empty.
 */
package com.teltelix.cardv.http.responsebean;

import java.util.ArrayList;

//评论列表
public class CommentsResponse extends BaseResponse {
    private ArrayList<CommentModel> records;

    public ArrayList<CommentModel> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<CommentModel> records) {
        this.records = records;
    }
}
