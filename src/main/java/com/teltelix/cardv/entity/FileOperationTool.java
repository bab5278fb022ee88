/*
 * Pairs an Item with one of four operation codes: delete 0, download 1, share 2 and add 3. Both
 * values are fixed by the constructor, so the DELETE_FILE initializer is always overwritten.
 */
package com.teltelix.cardv.entity;

public class FileOperationTool  {

    private Item item;
    public final static int DELETE_FILE = 0;
    public final static int DOWNLOAD_FILE = 1;
    public final static int SHARE_FILE = 2;
    public final static int ADD_FILE = 3;
    private int operationType = DELETE_FILE;

    public FileOperationTool(Item item, int operationType) {
        this.item = item;
        this.operationType = operationType;
    }

    public Item getItem() {
        return item;
    }

    public int getOperationType() {
        return operationType;
    }

}
