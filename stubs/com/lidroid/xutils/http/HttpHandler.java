/* Stand-in for xUtils 2's HttpHandler: the handle of a request sent by HttpUtils. */
package com.lidroid.xutils.http;

public class HttpHandler<T>
{
}
