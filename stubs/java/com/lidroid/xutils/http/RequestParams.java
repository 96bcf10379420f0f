// Stand-in for xUtils 2 (com.lidroid.xutils): RequestParams, query/body/file parameters and headers of a request.
package com.lidroid.xutils.http;

import com.lidroid.xutils.task.Priority;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 请求参数。查询参数拼在url上（POST也一样）；有文件时请求体为multipart/form-data，
 * 否则为url编码的表单字段
 */
public class RequestParams {

	private final String charset;
	private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	private final List<FilePart> fileParams = new ArrayList<FilePart>();
	private final List<NameValuePair> headers = new ArrayList<NameValuePair>();
	private final String boundary = "----xUtilsFormBoundary" + Long.toHexString(System.nanoTime());
	private Priority priority;

	public RequestParams() {
		this("UTF-8");
	}

	public RequestParams(String charset) {
		this.charset = charset;
	}

	public String getCharset() {
		return charset;
	}

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new BasicNameValuePair(name, value));
	}

	/** 返回内部列表本身，删除其中的项会改变请求 */
	public List<NameValuePair> getQueryStringParams() {
		return queryStringParams;
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new BasicNameValuePair(name, value));
	}

	/** 文件以multipart上传，Content-Type为mimeType，文件名为file.getName() */
	public void addBodyParameter(String name, File file, String mimeType) {
		fileParams.add(new FilePart(name, file, mimeType));
	}

	public void addHeader(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));
	}

	/** 替换同名的header */
	public void setHeader(String name, String value) {
		for (Iterator<NameValuePair> it = headers.iterator(); it.hasNext();) {
			if (it.next().getName().equalsIgnoreCase(name)) {
				it.remove();
			}
		}
		addHeader(name, value);
	}

	public List<NameValuePair> getHeaders() {
		return headers;
	}

	public Priority getPriority() {
		return priority;
	}

	public void setPriority(Priority priority) {
		this.priority = priority;
	}

	public String getContentType() {
		if (fileParams.isEmpty()) {
			return "application/x-www-form-urlencoded; charset=" + charset;
		}
		return "multipart/form-data; boundary=" + boundary;
	}

	/** 请求体（POST用），没有body参数和文件时为空 */
	public byte[] getBody() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (fileParams.isEmpty()) {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : bodyParams) {
				if (form.length() > 0) {
					form.append('&');
				}
				appendEncoded(form, pair, charset);
			}
			out.write(form.toString().getBytes(charset));
			return out.toByteArray();
		}
		for (NameValuePair pair : bodyParams) {
			writeText(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair.getName()
					+ "\"\r\n\r\n" + pair.getValue() + "\r\n");
		}
		byte[] buffer = new byte[8192];
		for (FilePart part : fileParams) {
			writeText(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.name
					+ "\"; filename=\"" + part.file.getName() + "\"\r\nContent-Type: " + part.mimeType + "\r\n\r\n");
			InputStream in = new FileInputStream(part.file);
			try {
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			writeText(out, "\r\n");
		}
		writeText(out, "--" + boundary + "--\r\n");
		return out.toByteArray();
	}

	/** name=value按charset做url编码；value为null时只写name */
	public static void appendEncoded(StringBuilder builder, NameValuePair pair, String charset) throws IOException {
		builder.append(URLEncoder.encode(pair.getName(), charset));
		if (pair.getValue() != null) {
			builder.append('=').append(URLEncoder.encode(pair.getValue(), charset));
		}
	}

	private void writeText(ByteArrayOutputStream out, String text) throws IOException {
		out.write(text.getBytes(charset));
	}

	private static class FilePart {
		final String name;
		final File file;
		final String mimeType;

		FilePart(String name, File file, String mimeType) {
			this.name = name;
			this.file = file;
			this.mimeType = mimeType;
		}
	}
}
