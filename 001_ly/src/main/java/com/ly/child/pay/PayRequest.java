/*
 * Wraps a caller-supplied parameter map in a BaseMapParam and offers typed getters and setters
 * over fixed keys such as productId, price, count and userData, with every read and write locking
 * on the wrapped map. The id is read once in the constructor, so a later change to the id key does
 * not change getId.
 */
package com.ly.child.pay;

import com.ly.core.base.BaseMapParam;

import java.util.HashMap;

public class PayRequest {

	private BaseMapParam mParams;
	private int mId;

	public PayRequest(HashMap<String, Object> param) {
		mParams = new BaseMapParam(param);
		mId = getValueInt("id", 0);
	}

	public int getId() {
		return mId;
	}

	public void setValue(String key, String value) {
		if (key != null) {
			synchronized (mParams) {
				mParams.putObject(key, value);
			}
		}
	}

	/**
	 * Passes the empty string as the default for a missing key, so the getters built on this one
	 * never receive the default as null.
	 */
	public String getValue(String key) {
		synchronized (mParams) {
			return mParams.getString(key, "");
		}
	}

	public int getValueInt(String key, int defValue) {
		synchronized (mParams) {
			return mParams.getInt(key, defValue);
		}
	}

	public String getProductId() {
		return getValue("productId");
	}

	public void setProductId(String productId) {
		setValue("productId", productId);
	}

	public String getProductName() {
		return getValue("productName");
	}

	public void setProductName(String productName) {
		setValue("productName", productName);
	}

	public String getProductDesc() {
		return getValue("productDesc");
	}

	public void setProductDesc(String productDesc) {
		setValue("productDesc", productDesc);
	}

	public String getPrice() {
		return getValue("price");
	}

	public void setPrice(String price) {
		setValue("price", price);
	}
	
	/**
	 * Converts a yuan price string to fen by reading exactly one digit each for jiao and fen after
	 * the dot: "12.34" gives 12*100 + 3*10 + 4 = 1234. A price with no dot or a leading dot
	 * returns 0 directly. Fewer than two decimals, such as "12.5", or non-digit characters make
	 * the substring or parse throw, and the catch then returns 0. Digits past the second decimal
	 * are ignored.
	 */
	public int getPriceInt() {
		try {
			String price = getPrice();
			int index = price.indexOf(".");
			if (index > 0) {
				int yuan = Integer.parseInt(price.substring(0, index));
				int jiao = Integer.parseInt(price.substring(index + 1, index + 2));
				int fen = Integer.parseInt(price.substring(index + 2, index + 3));
				int priceInt = yuan * 100 + jiao * 10 + fen;
				return priceInt;
			}
		} catch(Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}
	
	public int getCount() {
		return getValueInt("count", 1);
	}
	
	public void setCount(int count) {
		// Count is stored as a string and read back through getValueInt, which falls back to 1.
		setValue("count", String.valueOf(count));
	}
	
	public String getUserCallbackUrl() {
		return getValue("userCallbackUrl");
	}
	
	public void setUserCallbackUrl(String userCallbackUrl) {
		setValue("userCallbackUrl", userCallbackUrl);
	}
	
	public String getUserData() {
		return getValue("userData");
	}
	
	public void setUserData(String userData) {
		setValue("userData", userData);
	}
	
}
