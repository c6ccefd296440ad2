/*
 * Base for a payment agent whose subclass implements pay, builds the result with createPayResponse
 * and reports it through onPayFinish. onPayFinish passes the agent, the request and the response
 * to the shared PayManager instance. The agent name is the pay type.
 */
package com.ly.child;

import android.app.Activity;

import com.ly.child.pay.PayRequest;
import com.ly.child.pay.PayResponse;
import com.ly.core.pay.PayFactory;
import com.ly.core.pay.PayManager;

public abstract class BasePayAgent extends BaseAgent {

    @Override
    public String getAgentName() {
        return getPayType();
    }

    /**
     * 创建支付回调信息
     */
    protected final PayResponse createPayResponse() {
        return PayFactory.createPayResponse();
    }

    /**
     * 回调支付结果
     *
     * @param payRequest  支付请求
     * @param payResponse 支付结果
     */
    protected final void onPayFinish(PayRequest payRequest, PayResponse payResponse) {
        // Passing this lets the manager tell which agent finished the payment.
        PayManager.getInstance().onPayFinish(this, payRequest, payResponse);
    }

    /**
     * 获取支付属性
     */
    public abstract int getPayAttribute();

    /**
     * 获取支付类型
     */
    public abstract String getPayType();

    /**
     * 支付
     *
     * @param activity   当前Activity
     * @param payRequest 支付请求
     */
    public abstract void pay(Activity activity, PayRequest payRequest);
}
