/*
 * Mutable pay result that starts as a failure with the default error code and an empty message,
 * order number and extra map. Callers set only the parts that differ.
 */
package com.ly.child.pay;

import java.util.HashMap;

/**
 * 支付结果
 */
public class PayResponse {

    private int mResult = PayDef.PAY_RESULT_FAIL;
    private int mErrorCode = PayDef.PAY_ERRORCODE_Default;
    private String mErrorMsg = "";
    private String mOrderNum = "";
    private HashMap<String, String> mExtraParams = new HashMap<>();

    public void setResultFail() {
        mResult = PayDef.PAY_RESULT_FAIL;
    }

    /**
     * Sets the error code and message but leaves the result unchanged, which is failure by
     * default.
     */
    public void setError_NoPay() {
        mErrorCode = PayDef.PAY_ERRORCODE_NoPay;
        mErrorMsg = "没有可用的支付方式";
    }

    public void setError_Initing() {
        mErrorCode = PayDef.PAY_ERRORCODE_Initing;
        mErrorMsg = "支付初始化中";
    }

    public int getResult() {
        return mResult;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public String getOrderNum() {
        return mOrderNum;
    }

    /**
     * Returns the live map, so callers add extra parameters by changing it directly.
     */
    public HashMap<String, String> getExtraParams() {
        return mExtraParams;
    }
}
