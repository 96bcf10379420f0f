// Stand-in for xUtils 2 (com.lidroid.xutils): HttpUtils, HTTP with HttpURLConnection on a worker thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 发送请求：在后台线程执行，回调在主线程。不做缓存。
 * 
 * 查询参数拼在url后面（url已有查询串时用&连接）；POST的请求体见RequestParams.getBody()。
 * 响应体按UTF-8读成String；非2xx响应和IO异常都走onFailure。
 */
public class HttpUtils {

	private static final int TIMEOUT = 15 * 1000;
	private static final int UPLOAD_CHUNK = 32 * 1024;

	/**
	 * An unbounded pool of daemon threads runs requests here, unlike xUtils, whose default pool
	 * runs three at once.
	 */
	private static final Executor EXECUTOR = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "HttpUtils");
		thread.setDaemon(true);
		return thread;
	});

	private final Client httpClient = new Client();

	public HttpUtils() {
	}

	/** 没有缓存，调用无效果 */
	public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
		return this;
	}

	/** 没有缓存，调用无效果 */
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		return this;
	}

	public Client getHttpClient() {
		return httpClient;
	}

	/**
	 * callBack可以为null。onStart在当前线程上立即调用
	 */
	public void send(final HttpMethod method, final String url, RequestParams params, final RequestCallBack<String> callBack) {
		final RequestParams requestParams = params != null ? params : new RequestParams();
		// 查询参数在发送时取下快照，之后对params的修改只影响下一次请求
		final List<NameValuePair> query = new ArrayList<NameValuePair>(requestParams.getQueryStringParams());
		final Handler handler = new Handler(Looper.getMainLooper());
		if (callBack != null) {
			callBack.onStart();
		}
		EXECUTOR.execute(() -> {
			HttpException error;
			try {
				String fullUrl = buildUrl(url, query, requestParams.getCharset());
				final String result = execute(method, fullUrl, requestParams, handler, callBack);
				if (callBack != null) {
					handler.post(() -> callBack.onSuccess(new ResponseInfo<String>(result)));
				}
				return;
			} catch (HttpException e) {
				error = e;
			} catch (IOException e) {
				error = new HttpException(e);
			}
			final HttpException failure = error;
			if (callBack != null) {
				handler.post(() -> callBack.onFailure(failure, failure.getMessage()));
			}
		});
	}

	private static String buildUrl(String url, List<NameValuePair> query, String charset) throws IOException {
		StringBuilder builder = new StringBuilder(url);
		for (NameValuePair pair : query) {
			char last = builder.charAt(builder.length() - 1);
			if (builder.indexOf("?") < 0) {
				builder.append('?');
			} else if (last != '?' && last != '&') {
				builder.append('&');
			}
			RequestParams.appendEncoded(builder, pair, charset);
		}
		return builder.toString();
	}

	/**
	 * Each send makes one attempt, unlike xUtils, which retries a failed request by default, so an
	 * IO error reaches onFailure at once.
	 */
	private String execute(HttpMethod method, String url, RequestParams params, Handler handler,
			final RequestCallBack<String> callBack) throws IOException, HttpException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(!Boolean.FALSE.equals(httpClient.params.get("http.protocol.handle-redirects")));
			conn.setRequestMethod(method.name());
			byte[] body = null;
			if (method == HttpMethod.POST) {
				body = params.getBody();
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", params.getContentType());
			}
			for (NameValuePair header : params.getHeaders()) {
				conn.setRequestProperty(header.getName(), header.getValue());
			}
			try {
				conn.connect();
			} catch (SocketTimeoutException e) {
				// HttpExcutor按消息中的"ConnectTimeout"提示连接超时
				throw new HttpException("ConnectTimeoutException: " + e.getMessage(), e);
			}
			if (body != null) {
				OutputStream out = conn.getOutputStream();
				for (int written = 0; written < body.length;) {
					int n = Math.min(UPLOAD_CHUNK, body.length - written);
					out.write(body, written, n);
					written += n;
					final long total = body.length, current = written;
					if (callBack != null) {
						handler.post(() -> callBack.onLoading(total, current, true));
					}
				}
				out.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				String reason = conn.getResponseMessage();
				throw new HttpException(code, reason != null ? reason : "HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, n);
				}
				return bytes.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 代替xUtils的HttpClient，只有getParams().setParameter。
	 * 只读取"http.protocol.handle-redirects"：为false时不跟随重定向
	 */
	public static class Client {
		private final Map<String, Object> params = new HashMap<String, Object>();

		public Client getParams() {
			return this;
		}

		public Client setParameter(String name, Object value) {
			params.put(name, value);
			return this;
		}
	}
}
