/*
 * Integer and string constants for the payment code: result codes, carrier identifiers, payment
 * attribute kinds, error codes, and short string keys naming payment channels. Error codes are
 * grouped by hundreds: 1xx for general state, 2xx for fetching a charge number, 3xx for daily and
 * monthly limits and 4xx for the payment SDK, so a code's hundreds digit gives its group. The
 * tables reuse small values, so 0 is at once success, unknown carrier, self attribute and the
 * default error code, and an int alone does not say which table it came from.
 */
package com.ly.child.pay;

public class PayDef {
	public static final int PAY_RESULT_SUCCESS = 0;
	public static final int PAY_RESULT_FAIL = 1;
	public static final int PAY_RESULT_CANCEL = 2;
	
	public static final int PAY_OPERATOR_UNKNOW = 0;
	public static final int PAY_OPERATOR_CMCC = 1;// 中国移动
	public static final int PAY_OPERATOR_UNICOM = 2;// 中国联通
	public static final int PAY_OPERATOR_TELECOM = 3;// 中国电信
	
	/**
	 * Other is -1, outside the 0 to 2 range used by the remaining attribute kinds.
	 */
	public static final int PAY_Attribute_Other = -1;
	public static final int PAY_Attribute_Self = 0;
	public static final int PAY_Attribute_Operator = 1;
	public static final int PAY_Attribute_Market = 2;
	
	public static final int PAY_ERRORCODE_Default = 0;
	public static final int PAY_ERRORCODE_NoPay = 101;
	public static final int PAY_ERRORCODE_Initing = 102;
	public static final int PAY_ERRORCODE_InitFail = 103;
	public static final int PAY_ERRORCODE_IsAirMode = 104;
	public static final int PAY_ERRORCODE_PayCodeError = 105;
	/* 已经结算完成 */
	public static final int PAY_ERRORCODE_SellFinish = 106;
	/* 支付太频繁 */
	public static final int PAY_ERRORCODE_Frequent = 107;
	/** ----------------- 获取计费编号网络失败相关 --------------- */
	public static final int PAY_ERRORCODE_OrderNumFail = 200;
	/* 获取超时 */
	public static final int PAY_ERRORCODE_OrderNumTimeout = 201;
	/* 获取的网络错误 */
	public static final int PAY_ERRORCODE_OrderNumNetError = 202;
	/** 传入参数错误 */
	public static final int PAY_ERRORCODE_OrderNumFail_ParamError = 203;
	/** 版本过低，需要更新版本 */
	public static final int PAY_ERRORCODE_OrderNumFail_UpdateVersion = 204;
	/** ----------------- 达到支付限制相关 --------------- */
	public static final int PAY_ERRORCODE_ReachDayLimit = 300;
	public static final int PAY_ERRORCODE_ReachMonthLimit = 301;
	/** ----------------- 支付SDK相关 --------------- */
	public static final int PAY_ERRORCODE_SDKInitFail = 400;
	public static final int PAY_ERRORCODE_SDKPayFail = 401;
	public static final int PAY_ERRORCODE_SDKPayError = 402;
	public static final int PAY_ERRORCODE_SDKPayTimeout = 403;

	public static final String PAY_TYPE_MM = "mm"; // 移动
	public static final String PAY_TYPE_Migu = "migu"; // 咪咕
	public static final String PAY_TYPE_Egame = "egame"; // 电信
	public static final String PAY_TYPE_Xiaowo = "wo"; // 小沃话费
	public static final String PAY_TYPE_Free = "free"; // 完全免费
	public static final String PAY_TYPE_NOFEE = ""; // 没有费用
	public static final String PAY_TYPE_AliPay = "zfb"; // 支付宝
	public static final String PAY_TYPE_WXPay = "wx"; // 微信支付
}
