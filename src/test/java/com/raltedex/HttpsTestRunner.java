package com.raltedex;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner for the tests that reach the calling platform: org.apache.http is taken
 * from the class path. The host's android-all holds a few classes of the platform's Apache HTTP
 * client, and its SSLSocketFactory is not the one that the class path's httpclient asks for https.
 */
public class HttpsTestRunner extends RobolectricTestRunner
{
	public HttpsTestRunner(Class<?> testClass) throws InitializationError
	{
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method)
	{
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").build();
	}
}
