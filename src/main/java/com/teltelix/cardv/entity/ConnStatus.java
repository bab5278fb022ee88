/*
 * Holds one connection flag, set by the constructor and changeable later through setConn.
 */
package com.teltelix.cardv.entity;

public class ConnStatus {

    public boolean isConn() {
        return conn;
    }

    public void setConn(boolean conn) {
        this.conn = conn;
    }

    private boolean conn;
    
    public ConnStatus(boolean conn) {
    	this.conn = conn;
    }

}
