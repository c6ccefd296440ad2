// Stand-in for the Pangle ad SDK's filter word: one reason of an ad's "not interested" menu.
package com.bytedance.sdk.openadsdk;

public class FilterWord {

    private final String mName;

    FilterWord(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
