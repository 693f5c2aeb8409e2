/*
 * Stand-in for xUtils 2's RequestParams: query parameters go into the URL; body parameters are
 * sent as a UTF-8 form, or as multipart when a file is among them.
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams
{
	private static final String BOUNDARY = "----xutils-stub-boundary";

	private final List<NameValuePair> mQueryStringParams = new ArrayList<NameValuePair>();
	private final List<NameValuePair> mBodyParams = new ArrayList<NameValuePair>();
	private final Map<String, File> mFileParams = new LinkedHashMap<String, File>();

	public void addQueryStringParameter(String name, String value)
	{
		mQueryStringParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, String value)
	{
		mBodyParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, File file)
	{
		mFileParams.put(name, file);
	}

	public List<NameValuePair> getQueryStringParams()
	{
		return mQueryStringParams;
	}

	public HttpEntity getEntity()
	{
		try
		{
			// File parameters are left out of this entity even when some were added, unlike
			// xUtils, which then builds a multipart entity; only writeBody sends them.
			return new UrlEncodedFormEntity(mBodyParams, "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public String getQueryString()
	{
		return encode(mQueryStringParams);
	}

	public String getContentType()
	{
		return mFileParams.isEmpty() ? "application/x-www-form-urlencoded; charset=UTF-8" : "multipart/form-data; boundary=" + BOUNDARY;
	}

	public void writeBody(OutputStream out) throws IOException
	{
		if (mFileParams.isEmpty())
		{
			out.write(encode(mBodyParams).getBytes(StandardCharsets.UTF_8));
			return;
		}
		for (NameValuePair pair : mBodyParams)
		{
			writePartHeader(out, pair.getName(), null);
			out.write(String.valueOf(pair.getValue() == null ? "" : pair.getValue()).getBytes(StandardCharsets.UTF_8));
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		for (Map.Entry<String, File> entry : mFileParams.entrySet())
		{
			writePartHeader(out, entry.getKey(), entry.getValue().getName());
			InputStream in = new FileInputStream(entry.getValue());
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
			{
				out.write(buffer, 0, n);
			}
			in.close();
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
	}

	private static void writePartHeader(OutputStream out, String name, String fileName) throws IOException
	{
		String header = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
				+ (fileName == null ? "" : "; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream") + "\r\n\r\n";
		out.write(header.getBytes(StandardCharsets.UTF_8));
	}

	private static String encode(List<NameValuePair> pairs)
	{
		StringBuilder sb = new StringBuilder();
		try
		{
			for (NameValuePair pair : pairs)
			{
				if (sb.length() > 0)
				{
					sb.append('&');
				}
				sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
				if (pair.getValue() != null)
				{
					sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
