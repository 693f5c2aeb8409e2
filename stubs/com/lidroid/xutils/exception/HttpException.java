/* Stand-in for xUtils 2's HttpException: a failed request, or an answer that was not 2xx. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception
{
	public HttpException(String message)
	{
		super(message);
	}

	public HttpException(Throwable cause)
	{
		super(cause.toString(), cause);
	}
}
