/*
 * Null-tolerant string helpers for blank tests, case-insensitive comparison, tokenizing,
 * substitution, character filtering, number checks and conversion from bytes or chars. The
 * comparison helpers trim both sides and treat null as the empty string, but they differ when both
 * sides are null: contains, startsWith and endsWith return false while equals returns true. remove
 * is replaceAll with an empty replacement, and the list tokenizers build on tokenizeString.
 */
package ixtanex.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class StringExtras {
	public static final String EMPTY_STRING = "";
	public static final String SINGLE_SPACE = " ";
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static boolean isBlank(String str) {
		// Whitespace-only text counts as blank, since trim strips every leading and trailing
		// character at or below a space.
		return ((str == null) || (str.trim().length() == 0));
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static String trim(String str) {
		return (str == null) ? StringExtras.EMPTY_STRING :str.trim();
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static boolean contains(String str1, String str2) {
		if ((str1 == null) && (str2 == null)) {
			return false;
		}
		// If only one side is null, it is compared as the empty string. So contains("abc", null)
		// is true, because every string contains the empty string, and " Hello " contains "ell"
		// once both are trimmed and upper-cased.
		str1 = (str1 == null) ? StringExtras.EMPTY_STRING : str1.trim().toUpperCase();
		str2 = (str2 == null) ? StringExtras.EMPTY_STRING : str2.trim().toUpperCase();
		return str1.contains(str2);
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static boolean startsWith(String strReference, String strStart) {
		if ((strReference == null) && (strStart == null)) {
			return false;
		}
		strReference = (strReference == null) ? StringExtras.EMPTY_STRING : strReference.trim().toUpperCase();
		strStart = (strStart == null) ? StringExtras.EMPTY_STRING : strStart.trim().toUpperCase();
		return strReference.startsWith(strStart);
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static boolean endsWith(String strReference, String strEnd) {
		if ((strReference == null) && (strEnd == null)) {
			return false;
		}
		strReference = (strReference == null) ? StringExtras.EMPTY_STRING : strReference.trim().toUpperCase();
		strEnd = (strEnd == null) ? StringExtras.EMPTY_STRING : strEnd.trim().toUpperCase();
		return strReference.endsWith(strEnd);
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static boolean isVowel(char ch) {
		switch(Character.toLowerCase(ch)) {
			case 'a':
			case 'e':
			case 'i':
			case 'o':
			case 'u': {
				return true;
			}
			default: {
				return false;
			}
		}
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static boolean isPrintableChar(char ch) {
		// Accepts codes 32 to 126 and 160 to 255, leaving out the control ranges below 32 and from
		// 127 to 159.
		return ((ch >= 32) && (ch < 127)) || ((ch > 159) && (ch <= 255));
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static boolean equals(String str1, String str2) {
		// Two nulls are equal. Null also equals any whitespace-only string, since both become the
		// empty string after trimming.
		if ((str1 == null) && (str2 == null)) {
			return true;
		}
		str1 = (str1 == null) ? StringExtras.EMPTY_STRING : str1.trim();
		str2 = (str2 == null) ? StringExtras.EMPTY_STRING : str2.trim();
		return str1.equalsIgnoreCase(str2);
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static boolean notEquals(String str1, String str2) {
		return !equals(str1, str2);
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static String[] tokenizeString(String strData, String strDelimiter) {
		if ((strData == null) || (strDelimiter == null)) {
			return null;
		}
		
		// StringTokenizer treats each character of the delimiter as a separate separator and never
		// returns empty tokens. So "a,,b" with "," gives a and b, and the array sized by
		// countTokens is filled exactly by the loop.
		StringTokenizer st = new StringTokenizer(strData, strDelimiter);
		String[] aStr = new String[st.countTokens()];
		int nIndex = 0;
		
		while (st.hasMoreTokens()) {
			aStr[nIndex++] = st.nextToken();
		}
		return aStr;
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static List<String> tokenizeStringToList(String strData, String strDelimiter) {
		// Arrays.asList returns a fixed-size list backed by the array, so adding or removing
		// elements throws UnsupportedOperationException.
		return Arrays.asList(tokenizeString(strData, strDelimiter));
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static ArrayList<String> tokenizeStringToAL(String strData, String strDelimiter) {
        return ArrayUtil.toArrayList(tokenizeString(strData, strDelimiter));
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static boolean convertStringToBoolean(String str) {
		// possible values for True: Y Yes On True T
		boolean b = false;
		
		if (str != null) {
			// Matching ignores case but does not trim, so " yes" gives false. Any value not
			// listed, null included, gives false.
			if ((str.equalsIgnoreCase("yes") || str.equalsIgnoreCase("Y") || str.equalsIgnoreCase("true") || 
    			(str.equalsIgnoreCase("t") || str.equalsIgnoreCase("on")))) {
				b = true;
			}				
		}
		return b;
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static String convertBooleanToString(boolean b) {
		return b ? "Y" : "N";
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static String replace(String strSource, String strTarget, String strReplace) {
		String strStart, strEnd;
		int nLength;
		// Only the first occurrence is replaced.
		int n = strSource.indexOf(strTarget);
		
		if (n >= 0) {
			nLength = strTarget.length();
			strStart = strSource.substring(0, n);
			strEnd = strSource.substring(n+nLength, strSource.length());
			strSource = strStart + strReplace + strEnd;
		}
		return strSource;
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static String replaceAll(String strSource, String strTarget, String strReplace) {
		if (strSource == null) {
			return null;
		}
		
		// prevent infinite loop
		if (strTarget.equals(strReplace)) {
			return strSource;
		}
		
		String strStart, strEnd;
		int nLength;
		int nLastFrom;
		int n = strSource.indexOf(strTarget);

		while (n >= 0) {
			nLength = strTarget.length();
			strStart = strSource.substring(0, n);
			strEnd = strSource.substring(n+nLength, strSource.length());
			strSource = strStart + strReplace + strEnd;
			// The search resumes after the inserted replacement, so a replacement that contains
			// the target is not matched again. For example, replaceAll("aa", "a", "ab") gives
			// "aba" after the first pass, resumes at index 2 and ends as "abab".
			nLastFrom = n + strReplace.length();
			n = strSource.indexOf(strTarget, nLastFrom);
		}
		return strSource;
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static String removeChars(String strSource, String strTarget) {
		if (strSource == null) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		
		for (int nIndex=0; nIndex < strSource.length(); nIndex++) {
			char ch = strSource.charAt(nIndex);
			// strTarget is a set of characters, not a substring: every character appearing
			// anywhere in it is dropped, so removeChars("a-b c", "- ") gives "abc".
			if (strTarget.indexOf(ch) < 0) {
				sb.append(ch);
			}
		}
		return sb.toString();
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static boolean isNumber(String str) {
		// Allows an optional leading minus, at least one digit, at most one dot and optional
		// digits after it. So "-12.5" and "7." match, while ".5", "+1" and "1e3" do not.
		return ((str != null) && (str.matches("-?[0-9]+[\\.]?[0-9]*")));
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static String toString(byte[] bytes) {
	    // Bytes are decoded as UTF-8, and a null array gives the empty string rather than null.
	    return toString(bytes, StandardCharsets.UTF_8);
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static String toString(byte[] bytes, Charset charset) {
		return (bytes != null) ? new String(bytes, charset) : StringExtras.EMPTY_STRING;
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static String toString(char[] chars) {
		return (chars != null) ? new String(chars) : StringExtras.EMPTY_STRING;
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static String remove(String strSource, String strTarget) {
		// An empty target equals the empty replacement, so replaceAll's early return hands back
		// the source unchanged.
		return replaceAll(strSource, strTarget, StringExtras.EMPTY_STRING);
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
}
