// Stand-in for the GDT ads SDK (com.qq.e): the size of a native express ad in dp; -1 is the full
// width (or height) of its parent, -2 as tall (or wide) as its content.
package com.qq.e.ads.nativ;

public class ADSize {

    final int mWidth;
    final int mHeight;

    public ADSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
