/*
 * Part of stubs/server, the stand-in for the app's servers: a minimal JSON reader and writer
 * (JDK only). Objects are LinkedHashMaps, arrays are Lists, numbers are Longs or Doubles.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json
{
	private final String text;
	private int pos;

	private Json(String text)
	{
		this.text = text;
	}

	public static Object parse(String text)
	{
		Json json = new Json(text);
		Object value = json.value();
		json.skipSpace();
		if (json.pos != text.length())
		{
			throw new IllegalArgumentException("trailing text at " + json.pos);
		}
		return value;
	}

	public static String write(Object value)
	{
		StringBuilder sb = new StringBuilder();
		write(sb, value);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object value)
	{
		if (value == null)
		{
			sb.append("null");
		} else if (value instanceof Map)
		{
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
			{
				sb.append(first ? "" : ",");
				first = false;
				writeString(sb, String.valueOf(entry.getKey()));
				sb.append(':');
				write(sb, entry.getValue());
			}
			sb.append('}');
		} else if (value instanceof Iterable)
		{
			sb.append('[');
			boolean first = true;
			for (Object item : (Iterable<?>) value)
			{
				sb.append(first ? "" : ",");
				first = false;
				write(sb, item);
			}
			sb.append(']');
		} else if (value instanceof Number || value instanceof Boolean)
		{
			sb.append(value);
		} else
		{
			writeString(sb, value.toString());
		}
	}

	private static void writeString(StringBuilder sb, String s)
	{
		sb.append('"');
		for (char c : s.toCharArray())
		{
			switch (c)
			{
				case '"':
					sb.append("\\\"");
					break;
				case '\\':
					sb.append("\\\\");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				case '\t':
					sb.append("\\t");
					break;
				default:
					if (c < 0x20)
					{
						sb.append(String.format("\\u%04x", (int) c));
					} else
					{
						sb.append(c);
					}
			}
		}
		sb.append('"');
	}

	private void skipSpace()
	{
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
		{
			pos++;
		}
	}

	private Object value()
	{
		skipSpace();
		if (pos >= text.length())
		{
			throw new IllegalArgumentException("unexpected end");
		}
		char c = text.charAt(pos);
		if (c == '{')
		{
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			pos++;
			skipSpace();
			if (text.charAt(pos) == '}')
			{
				pos++;
				return map;
			}
			do
			{
				skipSpace();
				String key = string();
				skipSpace();
				expect(':');
				map.put(key, value());
				skipSpace();
			} while (text.charAt(pos++) == ',');
			if (text.charAt(pos - 1) != '}')
			{
				throw new IllegalArgumentException("expected } at " + (pos - 1));
			}
			return map;
		}
		if (c == '[')
		{
			List<Object> list = new ArrayList<Object>();
			pos++;
			skipSpace();
			if (text.charAt(pos) == ']')
			{
				pos++;
				return list;
			}
			do
			{
				list.add(value());
				skipSpace();
			} while (text.charAt(pos++) == ',');
			if (text.charAt(pos - 1) != ']')
			{
				throw new IllegalArgumentException("expected ] at " + (pos - 1));
			}
			return list;
		}
		if (c == '"')
		{
			return string();
		}
		if (text.startsWith("true", pos))
		{
			pos += 4;
			return Boolean.TRUE;
		}
		if (text.startsWith("false", pos))
		{
			pos += 5;
			return Boolean.FALSE;
		}
		if (text.startsWith("null", pos))
		{
			pos += 4;
			return null;
		}
		int start = pos;
		while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0)
		{
			pos++;
		}
		String number = text.substring(start, pos);
		if (number.isEmpty())
		{
			throw new IllegalArgumentException("unexpected " + c + " at " + start);
		}
		// Any run of the characters +-0123456789.eE counts as a number, so text that the JSON
		// grammar rejects, such as "+5" or "1.", still parses (as the Doubles 5.0 and 1.0). An
		// integer outside the range of long throws NumberFormatException rather than becoming a
		// Double.
		return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
	}

	private String string()
	{
		expect('"');
		StringBuilder sb = new StringBuilder();
		while (true)
		{
			char c = text.charAt(pos++);
			if (c == '"')
			{
				return sb.toString();
			}
			if (c == '\\')
			{
				char e = text.charAt(pos++);
				switch (e)
				{
					case 'n':
						sb.append('\n');
						break;
					case 'r':
						sb.append('\r');
						break;
					case 't':
						sb.append('\t');
						break;
					case 'b':
						sb.append('\b');
						break;
					case 'f':
						sb.append('\f');
						break;
					case 'u':
						sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
						pos += 4;
						break;
					default:
						// JSON allows only the escapes above plus \", \\ and \/. Here any other
						// escaped character is kept as it is, so \x reads as x.
						sb.append(e);
				}
			} else
			{
				sb.append(c);
			}
		}
	}

	private void expect(char c)
	{
		if (pos >= text.length() || text.charAt(pos) != c)
		{
			throw new IllegalArgumentException("expected " + c + " at " + pos);
		}
		pos++;
	}
}
