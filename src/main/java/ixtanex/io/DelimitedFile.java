/*
 * Parses delimited text records, with quoting, from a Reader, one record per readLine call. The
 * constructor reads the first record at once and turns it into column headers, so later records
 * can be read by index or by header name. readLine is a small state machine that keeps one
 * character of look-ahead in nLastCharacter between calls, so calls must run in order on one
 * Reader. Each call replaces strLine, and all typed getters read from that current record.
 */
package ixtanex.io;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import ixtanex.numbers.BD;
import ixtanex.numbers.Integers;
import ixtanex.util.DateUtil;
import ixtanex.util.Log;
import ixtanex.util.StringExtras;

/**
 * Class to parse out delimited files that support quotes and escaped characters. Semi-lenient on
 * specific delimiter types so if this doesn't work, go manual.
 */
public class DelimitedFile
{
	/**
	 * Parser states: BASE collects field text, EOLN handles a line-ending pair, READ_QUOTE
	 * collects quoted text, and END stops the loop.
	 */
	static final int BASE = 0;
	static final int EOLN = 1;
	static final int END = 2;
	static final int READ_QUOTE = 3;

	Reader rdr;
	char[] chEOLN = { '\n', '\r' };
	char[] chDelimiters = null;
	char[] chQuotes = { '\"' };
	/**
	 * Look-ahead carried between readLine calls; -1 means no pending character or end of input.
	 */
	int nLastCharacter = -1;
	String[] strLine = null;
	String[] strHeaders = null;
	/**
	 * Maps each trimmed header name to its column index.
	 */
	HashMap<String, Integer> hmLineHeaders = null;

	public DelimitedFile(String str) throws IOException
	{
		this(new StringReader(str));
	}

	/**
	 * The first record is taken as headers right away, so the first readLine call after this
	 * returns the first data record.
	 */
	public DelimitedFile(Reader rdr) throws IOException
	{
		this.rdr = rdr;
		readHeaders();
	}

	public void readHeaders() throws IOException
	{
		String[] strs = readLine();
		if (strs != null)
			setLineHeaders(strs);
	}

	/**
	 * Returns the next record's fields, or null once input is used up. For "a,b\r\nc", BASE adds
	 * "a" at the comma and "b" at '\r'. EOLN then sees '\n', which pairs with '\r', so it reads
	 * 'c' ahead into nLastCharacter, and the next call starts from 'c'.
	 */
	public String[] readLine() throws IOException
	{

		ArrayList<String> al = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		strLine = null;
		int nChar;
		// Resumes from the character read ahead by the previous call.
		if (nLastCharacter > 0)
			nChar = nLastCharacter;
		else
			nChar = rdr.read();
		int nState = BASE;
		char chQuote = 0;
		while (nState != END)
		{
			// At end of input nChar is -1, which casts to Character.MAX_VALUE; isEOLN counts that
			// as a line end.
			char ch = intToChar(nChar);
			switch (nState)
			{
			case BASE:
				if (nChar < 0)
				{
					nState = END;
				}
				else if (isEOLN(ch))
				{
					nState = EOLN;
					al.add(sb.toString());
					sb.setLength(0);
				}
				else if (isEscapeQuote(ch))
				{
					nState = READ_QUOTE;
					chQuote = ch;
				}
				else if (isDelimiter(ch))
				{
					al.add(sb.toString());
					sb.setLength(0);
				}
				else
				{
					sb.append(ch);
				}
				nLastCharacter = nChar;
				nChar = rdr.read();
				break;
			case EOLN:
				// With a repeated terminator such as "\n\n", the second one is not consumed: it
				// stays in nLastCharacter and starts the next call, which then returns one empty
				// field.
				if (nChar == nLastCharacter)
				{
					nState = END;
				}
				else
				{
					if (isEOLN(ch))
						nLastCharacter = rdr.read();
					else
						nLastCharacter = nChar;
					nState = END;
				}
				break;
			case READ_QUOTE:
				// A doubled quote inside quotes gives one literal quote: "say ""hi""" becomes say
				// "hi". A single quote goes back to BASE with the next character already read, so
				// text after a closing quote joins the same field.
				if (ch == chQuote)
				{
					nLastCharacter = nChar;
					nChar = rdr.read();
					if (chQuote == intToChar(nChar))
					{
						sb.append(chQuote);
						nLastCharacter = nChar;
						nChar = rdr.read();
					}
					else
					{
						nState = BASE;
					}
				}
				else if (chQuote == '"' && ch == '\n')
				{
					sb.append(ch);
					nLastCharacter = nChar;
					nChar = rdr.read();
				}
				else if (isEOLN(ch))
				{
					System.err.println("BAD LINE - non-terminated character: " + sb.toString());
					nState = EOLN;
					nLastCharacter = nChar;
					nChar = rdr.read();
				}
				else
				{
					sb.append(ch);
					nLastCharacter = nChar;
					nChar = rdr.read();
				}
				break;
			}
			// At end of input, keeps any partial field and stores -1, so the next call reads the
			// Reader again and gets an empty record, which returns null.
			if (nChar < 0)
			{
				nLastCharacter = nChar;
				if (sb.length() > 0)
					al.add(sb.toString());
				break;
			}
		}
		if (!al.isEmpty())
		{
			strLine = new String[al.size()];
			for (int nIndex = 0; nIndex < strLine.length; nIndex++)
				strLine[nIndex] = al.get(nIndex);
		}
		return strLine;
	}

	public void close() throws IOException
	{
		if (rdr != null)
		{
			rdr.close();
			strLine = null;
			strHeaders = null;
			hmLineHeaders = null;
		}
	}

	public void setEOLN(String str)
	{
		chEOLN = str.toCharArray();
	}

	public void setDelimiters(String str)
	{
		chDelimiters = str.toCharArray();
	}

	public void setEscapeQuotes(String str)
	{
		chQuotes = str.toCharArray();
	}

	/**
	 * Needs a current record from readLine. An index past the last field gives null.
	 */
	public String get(int nCell)
	{
		return nCell < strLine.length ? strLine[nCell] : null;
	}

	/**
	 * Needs headers. An unknown name gives null.
	 */
	public String get(String str)
	{
		Integer nCell = hmLineHeaders.get(str);
		return nCell == null ? null : get(nCell);
	}

	/**
	 * Returns Integers.ERROR_NUM when the name is unknown or no headers are set.
	 */
	public int getHeader(String str)
	{
		int nCol = Integers.ERROR_NUM;
		if (hmLineHeaders != null)
			nCol = hmLineHeaders.getOrDefault(str, nCol);
		return nCol;
	}

	public void setLineHeaders(String[] astrs)
	{
		hmLineHeaders = new HashMap<String, Integer>();
		strHeaders = astrs;
		for (int nIndex = 0; nIndex < astrs.length; nIndex++)
		{
			hmLineHeaders.put(astrs[nIndex].trim(), nIndex);
		}
	}

	public String getHeader(int n)
	{
		return strHeaders[n];
	}

	public String[] getHeaders()
	{
		return strHeaders;
	}

	public int getHeaderCount()
	{
		return strHeaders == null ? 0 : strHeaders.length;
	}

	public int getColumnCount()
	{
		return strLine == null ? 0 : strLine.length;
	}

	boolean isEOLN(char ch)
	{
		if (ch == Character.MAX_VALUE)
			return true;
		for (char c : chEOLN)
		{
			if (ch == c)
				return true;
		}
		return false;
	}

	/**
	 * With no delimiters set, the first tab or comma found becomes the only delimiter for the rest
	 * of the input. In "x\ty,z" the tab wins, and the comma stays as text.
	 */
	boolean isDelimiter(char ch)
	{
		if (chDelimiters == null)
		{
			if (ch == '\t')
			{
				chDelimiters = new char[1];
				chDelimiters[0] = '\t';
				return true;
			}
			if (ch == ',')
			{
				chDelimiters = new char[1];
				chDelimiters[0] = ',';
				return true;
			}
		}
		else
		{
			for (char c : chDelimiters)
			{
				if (ch == c)
					return true;
			}
		}
		return false;
	}

	boolean isEscapeQuote(char ch)
	{
		for (char c : chQuotes)
		{
			if (ch == c)
				return true;
		}
		return false;
	}

	public char intToChar(int n)
	{
		return (char) n;
	}

	/**
	 * Any failure, such as a missing column or bad text, gives Integers.ERROR_NUM.
	 */
	public int getInteger(int n)
	{
		try
		{
			return Integers.parse(get(n));
		}
		catch (Exception ex)
		{

		}
		return Integers.ERROR_NUM;
	}

	public int getInteger(String str)
	{
		try
		{
			return Integers.parse(get(str));
		}
		catch (Exception ex)
		{

		}
		return Integers.ERROR_NUM;
	}

	public BigDecimal getBigDecimal(int n)
	{
		try
		{
			String str = get(n);
			// Takes out currency and grouping characters before parsing. Failures are logged and
			// give null.
			str = StringExtras.removeChars(str, " $,()");
			return BD.StringToBD(str);
		}
		catch (Exception ex)
		{
			Log.getInstance().log(ex);
		}
		return null;
	}

	public BigDecimal getBigDecimal(String s)
	{
		try
		{
			String str = get(s);
			str = StringExtras.removeChars(str, " $,()");
			return BD.StringToBD(str);
		}
		catch (Exception ex)
		{
			Log.getInstance().log(ex);
		}
		return null;
	}

	public Date getDate(int n)
	{
		return DateUtil.parseHumanReadableDate(get(n));
	}

	public Date getDate(String str)
	{
		return DateUtil.parseHumanReadableDate(get(str));
	}

	public boolean isBlank(int n)
	{
		// Safe for any index: no current record, or an index out of range, counts as blank.
		if (strLine == null || n < 0 || n >= strLine.length)
			return true;
		return StringExtras.isBlank(strLine[n]);
	}

	public boolean isBlank(String str)
	{
		Integer n = hmLineHeaders.get(str);
		if (n == null || strLine == null || n >= strLine.length)
			return true;
		return StringExtras.isBlank(strLine[n]);
	}

	/**
	 * Joins the other file's current values in header order with commas and no quoting. A missing
	 * value is added as the text "null".
	 */
	public String getLineAsCSVString(DelimitedFile delFile)
	{
		String str = "";
		String[] headers = delFile.getHeaders();

		for (int nIndex = 0; nIndex < headers.length; nIndex++)
		{
			str += delFile.get(headers[nIndex]);
			if (nIndex != headers.length - 1)
			{
				str += ",";
			}
		}
		return str;
	}

}
