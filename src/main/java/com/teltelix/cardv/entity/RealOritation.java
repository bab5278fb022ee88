/*
 * Wraps one boolean, currentScreenOri. It is given at construction and can be read and replaced
 * afterwards; the class has no other logic.
 */
package com.teltelix.cardv.entity;

public class RealOritation {
    private boolean currentScreenOri;


    public boolean isCurrentScreenOri() {
        return currentScreenOri;
    }

    public void setCurrentScreenOri(boolean currentScreenOri) {
        this.currentScreenOri = currentScreenOri;
    }

    public RealOritation(boolean currentScreenOri) {
        this.currentScreenOri = currentScreenOri;
    }
}
