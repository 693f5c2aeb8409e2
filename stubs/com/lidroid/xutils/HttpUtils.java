/*
 * Stand-in for xUtils 2's HttpUtils (no plain jar of xUtils is served): a small working
 * replacement written from the app's calls. Requests run on a background thread over
 * HttpURLConnection; the callback gets onStart, then onSuccess or onFailure, then onFinish, on the
 * main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils
{
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private static final int TIMEOUT_MS = 15000;

	public <T> HttpHandler<T> send(HttpMethod method, final String url, final RequestParams params, final RequestCallBack<T> callBack)
	{
		final String verb = method == null ? "GET" : method.name();
		return start(callBack, new Work<T>()
		{
			@SuppressWarnings("unchecked")
			@Override
			public T run() throws Exception
			{
				return (T) new String(exchange(verb, url, params, null), "UTF-8");
			}
		});
	}

	/**
	 * Unlike xUtils, which can resume a partial file and rename it from the response, autoResume
	 * and autoRename are ignored here: the whole body always overwrites target.
	 */
	public HttpHandler<File> download(final String url, final String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack)
	{
		return start(callBack, new Work<File>()
		{
			@Override
			public File run() throws Exception
			{
				File file = new File(target);
				if (file.getParentFile() != null)
				{
					file.getParentFile().mkdirs();
				}
				exchange("GET", url, null, file);
				return file;
			}
		});
	}

	private interface Work<T>
	{
		T run() throws Exception;
	}

	private <T> HttpHandler<T> start(final RequestCallBack<T> callBack, final Work<T> work)
	{
		if (callBack != null)
		{
			callBack.onStart();
		}
		EXECUTOR.execute(new Runnable()
		{
			@Override
			public void run()
			{
				T result = null;
				HttpException error = null;
				try
				{
					result = work.run();
				} catch (HttpException e)
				{
					error = e;
				} catch (Exception e)
				{
					error = new HttpException(e);
				}
				final T finalResult = result;
				final HttpException finalError = error;
				MAIN.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (callBack == null)
						{
							return;
						}
						if (finalError == null)
						{
							callBack.onSuccess(new ResponseInfo<T>(finalResult));
						} else
						{
							callBack.onFailure(finalError, finalError.getMessage());
						}
						callBack.onFinish();
					}
				});
			}
		});
		// The handle is empty and cannot cancel the request, unlike the HttpHandler of xUtils.
		return new HttpHandler<T>();
	}

	/** Sends the request; the body goes to the file when one is given, else it is returned. */
	private byte[] exchange(String verb, String url, RequestParams params, File file) throws IOException, HttpException
	{
		String query = params == null ? "" : params.getQueryString();
		if (query.length() > 0)
		{
			url = url + (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		conn.setRequestMethod(verb);
		if (params != null && !"GET".equals(verb))
		{
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", params.getContentType());
			OutputStream out = conn.getOutputStream();
			params.writeBody(out);
			out.close();
		}
		int code = conn.getResponseCode();
		if (code < 200 || code >= 300)
		{
			conn.disconnect();
			throw new HttpException(code + " " + conn.getResponseMessage());
		}
		InputStream in = conn.getInputStream();
		OutputStream sink = file == null ? new ByteArrayOutputStream() : new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
		{
			sink.write(buffer, 0, n);
		}
		in.close();
		sink.close();
		conn.disconnect();
		return file == null ? ((ByteArrayOutputStream) sink).toByteArray() : null;
	}
}
