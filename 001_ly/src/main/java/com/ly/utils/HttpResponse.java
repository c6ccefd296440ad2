/*
 * Plain holder for an HTTP result: status code, message, body and duration. Fields never set stay
 * 0 or null, which HttpClientTest expects after a refused connection.
 */
package com.ly.utils;

public class HttpResponse {
	private int m_code;
	private String m_message;
	private String m_body;
	private long m_duration;

	public int getCode() {
		return m_code;
	}

	public void setCode(int code) {
		m_code = code;
	}

	public String getMessage() {
		return m_message;
	}

	public void setMessage(String message) {
		m_message = message;
	}

	public String getBody() {
		return m_body;
	}

	public void setBody(String body) {
		m_body = body;
	}

	public long getDuration() {
		return m_duration;
	}

	public void setDuration(long duration) {
		m_duration = duration;
	}
}
