package com.raltedex.dial;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits a text into tokens: each Chinese character becomes a PINYIN token whose target is its
 * pinyin in capitals (through the platform's Han-Latin transliterator); each run of Latin letters
 * and each other character are LATIN and UNKNOWN tokens that keep their source.
 */
public class HanziToPinyin
{
	public static final int LATIN = 1;
	public static final int PINYIN = 2;
	public static final int UNKNOWN = 3;

	public static class Token
	{
		public int type;
		public String source;
		public String target;

		Token(int type, String source, String target)
		{
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}

	private static HanziToPinyin sInstance;

	private final Transliterator mTransliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Any-Upper");

	public static synchronized HanziToPinyin getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new HanziToPinyin();
		}
		return sInstance;
	}

	public ArrayList<Token> get(String input)
	{
		ArrayList<Token> tokens = new ArrayList<Token>();
		StringBuilder latin = new StringBuilder();
		for (int i = 0; i < input.length(); i++)
		{
			char c = input.charAt(i);
			if (c < 128 && Character.isLetter(c))
			{
				latin.append(c);
				continue;
			}
			if (latin.length() > 0)
			{
				tokens.add(new Token(LATIN, latin.toString(), latin.toString()));
				latin.setLength(0);
			}
			String source = String.valueOf(c);
			if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)
			{
				String target;
				synchronized (mTransliterator)
				{
					target = mTransliterator.transliterate(source);
				}
				tokens.add(new Token(PINYIN, source, target));
			} else
			{
				tokens.add(new Token(UNKNOWN, source, source));
			}
		}
		if (latin.length() > 0)
		{
			tokens.add(new Token(LATIN, latin.toString(), latin.toString()));
		}
		return tokens;
	}
}
