/*
 * Static helpers that return a new empty PayResponse, or a new PayRequest built from the given
 * map.
 */
package com.ly.core.pay;

import com.ly.child.pay.PayRequest;
import com.ly.child.pay.PayResponse;

import java.util.HashMap;

public class PayFactory {

    public static PayResponse createPayResponse() {
        return new PayResponse();
    }

    public static PayRequest createPayRequest(HashMap<String, Object> data) {
        return new PayRequest(data);
    }
}
