/* Stand-in for xUtils 2's HttpException: a failed request, with the HTTP status when there was one. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception
{
	private int mExceptionCode;

	public HttpException(int exceptionCode, String message)
	{
		super(message);
		mExceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause)
	{
		super(cause.toString(), cause);
	}

	public int getExceptionCode()
	{
		return mExceptionCode;
	}
}
