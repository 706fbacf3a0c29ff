/*
 * Turns Java values into SQL literal text and builds SQL function-call fragments by string
 * concatenation, so callers can splice the results into query text. The quote overloads taking
 * objects return the text NULL for null input. Strings, dates and byte arrays become quoted,
 * CONVERT-wrapped or hex literals. A shared instance is created lazily through getInstance, and
 * getServerTime is the only method that queries the database.
 */
package ixtanex.sql;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Date;

import ixtanex.net.Internet;

public class Quoter
{

	static Quoter instance;

	public static Quoter getInstance()
	{
		if (instance == null)
		{
			instance = new Quoter();

		}
		return instance;

	}

	public String quote(int n)
	{
		return "" + n;
	}

	public String quote(String str)
	{
		if (str == null) { return "NULL"; }
		StringBuilder sb = new StringBuilder();
		sb.append('\'');

		for (char ch : str.toCharArray())
		{
			// Each single quote is doubled, so O'Brien becomes 'O''Brien'.
			if (ch == '\'')
			{
				sb.append('\'');
			}
			sb.append(ch);
		}
		sb.append('\'');

		return sb.toString();
	}

	public String quote(java.math.BigDecimal bd)
	{
		if (bd == null)
		{
			return "NULL";
		}
		else
		{
			return bd.toString();
		}
	}

	public String quote(Date date)
	{
		return quote(date, false);
	}

	public String quote(Date date, boolean bDateTime)
	{
		if (date == null) { return "NULL"; }
		String strDate = "";

		try
		{
			// Fields are not zero-padded, so month index 2 and day 5 yield -3-5; the offsets turn
			// getYear's count from 1900 and getMonth's zero-based index into calendar values.
			strDate += "CONVERT(DATETIME, '" + (date.getYear() + 1900) + "-" + (date.getMonth() + 1) + "-" + (date.getDate());

			if (bDateTime)
			{
				strDate += " " + date.getHours() + ":" + date.getMinutes() + ":" + date.getSeconds();
			}
		}
		catch (Exception e)
		{
			// do nothing;
		}

		// strDate is empty only when the try block failed before its first append, which yields
		// NULL; style 120 tells CONVERT to read yyyy-mm-dd hh:mi:ss text.
		if (strDate.length() > 0)
		{
			strDate += "', 120)";
		}
		else
		{
			strDate = "NULL";
		}

		return strDate;
	}

	public String quoteArray(Collection<String> strs)
	{
		StringBuilder sb = new StringBuilder();

		for (String str : strs)
		{
			if (sb.length() > 0)
			{
				sb.append(", ");
			}
			sb.append(quote(str));
		}

		return sb.toString();
	}

	public String quote(byte[] bytes)
	{
		// An empty array is also rendered as NULL rather than as a bare 0x.
		if (bytes == null || bytes.length == 0)
			return "NULL";
		StringBuilder sb = new StringBuilder();
		sb.append("0x");
		for (int nIndex = 0; nIndex < bytes.length; nIndex++)
		{
			int nValue = bytes[nIndex];
			// map signed bytes to 0..255
			if (nValue < 0)
				nValue += 256;

			// A signed byte of -85 becomes 171, giving HEX_CHARS indexes 10 and 11, so each byte
			// adds two characters.
			sb.append(Internet.HEX_CHARS[nValue / 16]);
			sb.append(Internet.HEX_CHARS[nValue % 16]);
		}

		return sb.toString();
	}

	public String wrapDaysBetweenDates(String strDateOne, String strDateTwo)
	{
		return "(" + strDateOne + " - " + strDateTwo + ")";
	}

	public String fnSTDDEV(String strColumn)
	{
		return "STDDEV(" + strColumn + ")";
	}

	public String fnConcat(String... strs)
	{
		String strConcat = "";
		// Two or more parts go inside CONCAT(...), a single part is returned unchanged, and zero
		// parts give an empty string.
		if (strs.length > 1)
		{
			strConcat = strConcat + "CONCAT(";
			for (int nIndex = 0; nIndex < strs.length; nIndex++)
			{
				strConcat += strs[nIndex];
				if (nIndex != strs.length - 1)
				{
					strConcat += ", ";
				}
			}
			strConcat += ")";
		}
		else if (strs.length == 1)
		{
			return strs[0];
		}
		else if (strs == null)
		{
			strConcat = "";
			return strConcat;
		}
		return strConcat;
	}

	public String getYear(String strField)
	{
		return "YEAR(" + strField + ")";
	}

	public String getMonth(String strField)
	{
		return "MONTH(" + strField + ")";
	}

	public String getDay(String strField)
	{
		return "DAY(" + strField + ")";
	}

	public String wrapToString(String strField)
	{
		return "STR(" + strField + ")";
	}

	public Date getServerTime(Connection conn) throws SQLException
	{
		// The local clock is returned when conn is null or the query yields no row.
		Date date = new Date();

		if (conn != null)
		{
			try (Statement stmt = conn.createStatement())
			{
				try (ResultSet rset = stmt.executeQuery(getTimeQuery()))
				{
					if (rset.next())
					{
						date = rset.getTimestamp(1);
					}
				}
			}
		}

		return date;
	}

	private String getTimeQuery()
	{
		return "SELECT CURRENT_TIMESTAMP";
	}

}
