package org.linphone;

import com.obvino.lib.FeiyuSipManager;

import java.util.Arrays;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneProxyConfig;

/**
 * The SIP engine's settings: its port and its accounts, one proxy configuration each. A new account
 * is made by setting its user, password and domain, then saveNewAccount().
 */
public class LinphonePreferences
{
	private static LinphonePreferences instance;

	private String newAccountUsername;
	private String newAccountPassword;
	private String newAccountDomain;

	public static synchronized LinphonePreferences instance()
	{
		if (instance == null)
		{
			instance = new LinphonePreferences();
		}
		return instance;
	}

	private LinphoneCore getLc()
	{
		return FeiyuSipManager.getLc();
	}

	public void useRandomPort(boolean random)
	{
		getLc().setSipPort(random ? 0 : 5060);
	}

	public int getAccountCount()
	{
		return getLc().getProxyConfigList().length;
	}

	/** -1 without a default account. */
	public int getDefaultAccountIndex()
	{
		return Arrays.asList(getLc().getProxyConfigList()).indexOf(getLc().getDefaultProxyConfig());
	}

	public void setDefaultAccount(int index)
	{
		getLc().setDefaultProxyConfig(getLc().getProxyConfigList()[index]);
	}

	/** Removes the account, which unregisters it; an index out of range does nothing. */
	public void deleteAccount(int index)
	{
		LinphoneProxyConfig[] proxies = getLc().getProxyConfigList();
		if (index >= 0 && index < proxies.length)
		{
			getLc().removeProxyConfig(proxies[index]);
		}
	}

	/** Changes the account at the index, which registers it again. */
	public void setAccountInfo(int index, String username, String password, String domain) throws LinphoneCoreException
	{
		getLc().getProxyConfigList()[index].setAccount(username, password, domain);
	}

	public void setNewAccountUsername(String username)
	{
		newAccountUsername = username;
	}

	public void setNewAccountPassword(String password)
	{
		newAccountPassword = password;
	}

	public void setNewAccountDomain(String domain)
	{
		newAccountDomain = domain;
	}

	/** Adds the new account to the engine, which registers it. */
	public void saveNewAccount() throws LinphoneCoreException
	{
		getLc().addProxyConfig(new LinphoneProxyConfig(newAccountUsername, newAccountPassword, newAccountDomain));
	}
}
