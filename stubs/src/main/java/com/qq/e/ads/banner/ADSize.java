// Stand-in for the GDT ads SDK (com.qq.e): the size of a banner.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
