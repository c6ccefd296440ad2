/*
 * Picks a pay agent for a request and routes the outcome to native code. pay selects an agent by
 * payType from the loaded plugin list, or the market's agent when payType is empty; a missing or
 * uninitialised agent yields an immediate failure response through onPayFinish, otherwise the
 * agent's pay runs on the UI thread.
 */
package com.ly.core.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.ly.child.BaseAgent;
import com.ly.child.BasePayAgent;
import com.ly.child.pay.PayRequest;
import com.ly.child.pay.PayResponse;
import com.ly.core.base.BaseManager;
import com.ly.core.market.MarketManager;
import com.ly.core.nativ.JniPayManager;
import com.ly.core.utils.ThreadUtil;

import java.util.Iterator;

public class PayManager extends BaseManager {

	private static PayManager mInstance = null;
	private String PAY_DEFAULT_OPERATOR_CMCC = "";
	private String PAY_DEFAULT_OPERATOR_UNICOM = "";
	private String PAY_DEFAULT_OPERATOR_TELECOM = "";
	private String PAY_DEFAULT_OPERATOR_OTHER = "";
	private String mCurrentPayType;
	private String mPayTypes = "";
	
	/**
	 * Lazily creates the single instance and runs init once on creation.
	 */
	public static PayManager getInstance() {
		if (mInstance == null ) {
			mInstance = new PayManager();
			mInstance.init();
		}
		return mInstance;
	}
	
	@Override
	public void init() {
		super.init();
	}
	
	@Override
	protected String getPluginsPackagePath() {
		return "pay";
	}
	
	@Override
	protected Class getPluginBaseClass() {
		return BasePayAgent.class;
	}
	
	public boolean isSupportPay(){
		BasePayAgent payAgent = MarketManager.getInstance().getMarketPayAgent();
		if(payAgent != null) {
			return true;
		}
		// Otherwise support depends on at least one plugin agent being in mAgentList.
		return ((mAgentList.size() > 0) ? true : false);
	}
	
	public BasePayAgent getPayAgent(String payType){
		if(!TextUtils.isEmpty(payType)) {
			// The first case-insensitive match wins; every list entry is cast to BasePayAgent.
			for(Iterator<BaseAgent> iter = mAgentList.iterator(); iter.hasNext();) {
				BasePayAgent payAgent = (BasePayAgent)iter.next();
				if(payType.equalsIgnoreCase(payAgent.getPayType())) {
					return payAgent;
				}
			}
		}
		return null;
	}
	
	public void pay(final Activity activity, final PayRequest payRequest) {
		String payType = payRequest.getValue("payType");
		BasePayAgent payAgent = null;
		if(!TextUtils.isEmpty(payType)) {
			payAgent = getPayAgent(payType);
		} else {
			payAgent = MarketManager.getInstance().getMarketPayAgent();
		}
		if(payAgent == null) {
			final PayResponse payResponse = PayFactory.createPayResponse();
			payResponse.setResultFail();
			payResponse.setError_NoPay();
			onPayFinish(payAgent, payRequest, payResponse);
		} else if(payAgent.getInitStatus() != 2){
			payAgent.init(activity);
			final PayResponse payResponse = PayFactory.createPayResponse();
			payResponse.setResultFail();
			payResponse.setError_Initing();
			onPayFinish(payAgent, payRequest, payResponse);
		} else {
			final BasePayAgent finalPayAgent = payAgent;
			ThreadUtil.runOnUiThread(()->{
				finalPayAgent.pay(activity, payRequest);
			});
		}
	}
	
	public void onPayFinish(BasePayAgent agent, final PayRequest payRequest, final PayResponse payResponse) {
		// The native callback is posted to the UI thread rather than run on the caller's thread.
		ThreadUtil.runOnUiThread(()->{
			JniPayManager.nativeOnPayFinish(payRequest.getId(), payResponse.getResult(), payResponse.getErrorCode(), payResponse.getErrorMsg(),
											payResponse.getOrderNum(), payResponse.getExtraParams());
		});
	}
	
}
