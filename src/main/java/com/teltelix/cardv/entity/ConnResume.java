/*
 * Class with no fields; an instance signals only through its type.
 */
package com.teltelix.cardv.entity;

public class ConnResume{

    public ConnResume() {
    }
}
