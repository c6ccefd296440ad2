package com.ly.utils;

public class HttpResponse {
	private int m_code;
	private String m_message;
	private String m_body;
	private long m_duration;

	public void setCode(int code) {
		m_code = code;
	}

	public void setMessage(String message) {
		m_message = message;
	}

	public void setBody(String body) {
		m_body = body;
	}

	public void setDuration(long duration) {
		m_duration = duration;
	}
}
