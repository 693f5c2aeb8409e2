/*
 * The three title-bar layouts a screen can ask for.
 */
package com.raltedex.constant;

public class Constant
{
	public enum TitleType
	{
		TITLE_NONE, TITLE_SIMPLE, TITLE_TWO_RIGHT_BUTTON
	}
}
