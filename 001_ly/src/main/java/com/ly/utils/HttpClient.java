/*
 * Wraps an OkHttpClient whose timeouts come from HttpOptions. It offers blocking GET and POST
 * calls that return an HttpResponse, and async variants that run the blocking call on a new thread
 * for each request and then pass the result to the callback through ThreadUtil.runOnUiThread.
 * Failures are never thrown; the exception text becomes the response message. Query strings are
 * built by urlJoint, and every POST body type goes through the private post(url, RequestBody).
 */
package com.ly.utils;

import android.net.Uri;

import com.ly.core.utils.ThreadUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpClient {

	private HttpOptions m_options;
	private OkHttpClient m_okHttpClient;

	public interface HttpCallback {
		public void onRequestFinish(HttpResponse response);
	}

	public HttpClient() {
		m_options = new HttpOptions();
		init();
	}

	public HttpClient(HttpOptions options) {
		m_options = options;
		init();
	}

	/**
	 * Runs only from the constructors, so options changed later through Options() do not affect
	 * this client; all three timeouts are read as seconds.
	 */
	private void init() {
		m_okHttpClient = new OkHttpClient().newBuilder()
				.connectTimeout(m_options.connectTimeout, TimeUnit.SECONDS)
				.readTimeout(m_options.readTimeout, TimeUnit.SECONDS)
				.writeTimeout(m_options.writeTimeout, TimeUnit.SECONDS)
				.build();
	}

	public HttpOptions Options() {
		return m_options;
	}

	public HttpResponse get(String url) {
		return get(url, null);
	}

	/**
	 * get请求
	 */
	public HttpResponse get(String url, Map<String, String> params) {
		String doUrl = urlJoint(url, params);
		Request request = new Request.Builder()
				.url(doUrl)
				.build();
		HttpResponse response = new HttpResponse();
		try {
			// execute() blocks the calling thread until a response arrives or a timeout fires.
			Response rsp = m_okHttpClient.newCall(request).execute();
			response.setCode(rsp.code());
			response.setMessage(rsp.message());
			// string() reads the whole body into memory; the duration is the gap in milliseconds
			// between OkHttp's send and receive timestamps.
			response.setBody(rsp.body().string());
			response.setDuration(rsp.receivedResponseAtMillis() - rsp.sentRequestAtMillis());
		} catch (Exception e) {
			response.setMessage(e.toString());
		}
		return response;
	}

	public void getAsync(final String url, final HttpCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final HttpResponse response = get(url);
				ThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onRequestFinish(response);
					}
				});
			}
		}).start();
	}

	/**
	 * Params are merged into the URL first, so the inner get(url) passes null params and urlJoint
	 * returns the URL unchanged.
	 */
	public void getAsync(String url, Map<String, String> params, HttpCallback callback) {
		String doUrl = urlJoint(url, params);
		getAsync(doUrl, callback);
	}

	public HttpResponse post(String url, String param) {
		MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
		RequestBody requestBody = RequestBody.create(mediaType, param);
		return post(url, requestBody);
	}

	public void postAsync(final String url, final String param, final HttpCallback callback) {
		new Thread(() -> {
			final HttpResponse response = post(url, param);
			ThreadUtil.runOnUiThread(() -> callback.onRequestFinish(response));
		}).start();
	}

	public HttpResponse postForm(final String url, final Map<String, String> param) {
		// A null map yields an empty form body, and null values are sent as empty strings.
		Map<String, String> p = param == null ? new HashMap<>() : param;
		FormBody.Builder builder = new FormBody.Builder();
		Set<Map.Entry<String, String>> entrySet = p.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			String key = entry.getKey();
			String value = entry.getValue() == null ? "" : entry.getValue();
			builder.add(key, value);
		}
		RequestBody requestBody = builder.build();
		return post(url, requestBody);
	}

	public void postFormAsync(final String url, final Map<String, String> param, final HttpCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final HttpResponse response = postForm(url, param);
				ThreadUtil.runOnUiThread(() -> callback.onRequestFinish(response));
			}
		}).start();
	}

	public HttpResponse postJson(String url, String param) {
		final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		RequestBody requestBody = RequestBody.create(JSON, param);
		return post(url, requestBody);
	}

	public HttpResponse postJson(String url, Map<String, String> param) {
		// Each map entry becomes a string field of one JSON object, for example {"a":"1"}.
		return postJson(url, new JSONObject(param).toString());
	}

	public void postJsonAsync(final String url, final String param, final HttpCallback callback) {
		new Thread(() -> {
				final HttpResponse response = postJson(url, param);
				ThreadUtil.runOnUiThread(() -> callback.onRequestFinish(response));
		}).start();
	}

	public void postJsonAsync(final String url, final Map<String, String> param, final HttpCallback callback) {
		new Thread(() -> {
				final HttpResponse response = postJson(url, param);
				ThreadUtil.runOnUiThread(() -> callback.onRequestFinish(response));
		}).start();
	}

	private HttpResponse post(String url, RequestBody requestBody) {
		Request request = new Request.Builder()
				.url(url)
				.post(requestBody)
				.build();
		HttpResponse response = new HttpResponse();
		try {
			Response rsp = m_okHttpClient.newCall(request).execute();
			response.setCode(rsp.code());
			response.setMessage(rsp.message());
			response.setBody(rsp.body().string());
			response.setDuration(rsp.receivedResponseAtMillis() - rsp.sentRequestAtMillis());
		} catch (Exception e) {
			response.setMessage(e.toString());
		}
		return response;
	}

	public static String urlJoint(String url, Map<String, String> params) {
		if (params != null) {
			StringBuilder endUrl = new StringBuilder(url);
			boolean isFirst=true;
			Set<Map.Entry<String, String>> entrySet = params.entrySet();
			for (Map.Entry<String, String> entry : entrySet) {
				if(isFirst&&!url.contains("?")) {
					isFirst=false;
					endUrl.append("?");
				}else {
					endUrl.append("&");
				}
				endUrl.append(Uri.encode(entry.getKey()));
				endUrl.append("=");
				endUrl.append(Uri.encode(entry.getValue()));
			}
			return endUrl.toString();
		}
		return url;
	}
}
