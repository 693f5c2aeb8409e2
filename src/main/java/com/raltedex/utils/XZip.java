package com.raltedex.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class XZip
{
	/**
	 * Returns a stream of the named entry of the zip file; closing it closes the file.
	 */
	public static InputStream UpZip(String zipFileString, String fileString) throws IOException
	{
		ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFileString));
		for (ZipEntry entry; (entry = zip.getNextEntry()) != null;)
		{
			if (entry.getName().equals(fileString))
			{
				return zip;
			}
		}
		zip.close();
		throw new FileNotFoundException(fileString + " not in " + zipFileString);
	}
}
