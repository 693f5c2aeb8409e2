package com.raltedex.model.act;

/**
 * The down_region_conf answer: whether a region file exists ("1") and where to download it.
 */
public class Down_region_confActModel extends BaseActModel
{
	private String file_exists;
	private String file_url;

	public String getFile_exists()
	{
		return file_exists;
	}

	public void setFile_exists(String file_exists)
	{
		this.file_exists = file_exists;
	}

	public String getFile_url()
	{
		return file_url;
	}

	public void setFile_url(String file_url)
	{
		this.file_url = file_url;
	}
}
