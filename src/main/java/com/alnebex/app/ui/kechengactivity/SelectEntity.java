/*
 * Plain holder that pairs one option text with an int Right value; these are null and 0 until set.
 */
package com.alnebex.app.ui.kechengactivity;

public class SelectEntity {

    private String Option;
    private int Right;

    public String getOption() {
        return Option;
    }

    public void setOption(String Option) {
        this.Option = Option;
    }

    public int getRight() {
        return Right;
    }

    public void setRight(int Right) {
        this.Right = Right;
    }
}
