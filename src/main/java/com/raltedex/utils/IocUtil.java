package com.raltedex.utils;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills every field marked with ViewInject, in the class and its superclasses, with the view of
 * that id. Running it twice on the same root gives the same result.
 */
public class IocUtil
{
	public static void initInjectedView(Activity activity)
	{
		initInjectedView(activity, activity.getWindow().getDecorView());
	}

	public static void initInjectedView(Object target, View root)
	{
		for (Class<?> clazz = target.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass())
		{
			for (Field field : clazz.getDeclaredFields())
			{
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject != null)
				{
					try
					{
						field.setAccessible(true);
						field.set(target, root.findViewById(inject.id()));
					} catch (IllegalAccessException e)
					{
						LogUtil.e("initInjectedView " + field.getName() + ": " + e);
					}
				}
			}
		}
	}
}
