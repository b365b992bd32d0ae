/*
 * Holds a participant's name and index; MakeSadariLine reads names through getmName to label each
 * axis.
 */
package com.valdatro.surfacedraw.sadari;

public class Player {

    int idx;

    String mName;



    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }
}
