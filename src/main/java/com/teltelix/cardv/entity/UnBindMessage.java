/*
 * No fields; the class has only a no-argument constructor.
 */
package com.teltelix.cardv.entity;

/***
 *    解除绑定的消息
 *
 * ***/
public class UnBindMessage {
    public UnBindMessage() {
        super();
    }
}
