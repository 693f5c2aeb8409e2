/*
 * Holds the library's version string as a mutable static field.
 */
package com.obvino.lib;

public class FeiyuVersion {
	public static String version = "2.0.0";
}
