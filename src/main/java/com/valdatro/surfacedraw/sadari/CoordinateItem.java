/*
 * Plain mutable holder for the start and end coordinates of one board line; its fields have no
 * access modifier, so code in this package can read or set them without the getters and setters.
 */
package com.valdatro.surfacedraw.sadari;

/**
 * One line of the board as MakeSadariLine records it. For a rung endX holds its length, not an x.
 */
public class CoordinateItem {

    int startX;

    int startY;

    int endX;

    int endY;

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public int getEndX() {
        return endX;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public int getEndY() {
        return endY;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }
}
