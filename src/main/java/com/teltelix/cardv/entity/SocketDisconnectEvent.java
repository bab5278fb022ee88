/*
 * Holds no state; its only member is a no-argument constructor that calls super().
 */
package com.teltelix.cardv.entity;

public class SocketDisconnectEvent {
    public SocketDisconnectEvent() {
        super();
    }
}
