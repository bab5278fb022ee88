/*
 * Five public int settings, each starting at -1 until it is assigned; the class has only an empty
 * constructor.
 */
package com.teltelix.cardv.entity;

public class Status {
    public int movie_size = -1;
    public int cyclic_time = -1;
    public int capture_size = -1;
    public int movie_audio = -1;
    public int movie_gsensor = -1;

    public Status() {

    }

}
