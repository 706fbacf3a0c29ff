package ixtanex.net;

import java.nio.charset.StandardCharsets;

import ixtanex.util.StringExtras;

public class Internet {
	/**
	 * Uppercase hex digits, indexed by a nibble value from 0 to 15.
	 */
	public static final char[] HEX_CHARS = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
	
	public static String url_encode(String str){
		StringBuilder sb = new StringBuilder();
		String strHttp = "";
		int nIndex, nLow, nHigh;
		char ch;
		
		if(str != null){
			if(StringExtras.startsWith(str, "http://")){
				strHttp = "http://";
				str = StringExtras.remove(str, strHttp);
			}
			else if(StringExtras.startsWith(str, "https://")){
				strHttp = "https://";
				str = StringExtras.remove(str, strHttp);
			}
			
			for(nIndex=0; nIndex<str.length(); nIndex++){
				ch = str.charAt(nIndex);
				if(ch == ' '){
					sb.append("%20");
				}
				else if( (ch >= '0') && (ch <= '9') ){
					sb.append(ch);
				}
				else if( (ch >= 'a') && (ch <= 'z') ){
					sb.append(ch);
				}
				else if( (ch >= 'A') && (ch <= 'Z') ){
					sb.append(ch);
				}
				else if( (ch == '-') || (ch == '_') || (ch == '.') || (ch == '*') ){
					sb.append(ch);
				}
				else if(ch > 255){
					//above one byte: the UTF-8 bytes of the whole character, each escaped
					int nCount = Character.charCount(str.codePointAt(nIndex));
					for(byte b : str.substring(nIndex, nIndex + nCount).getBytes(StandardCharsets.UTF_8)){
						sb.append('%');
						sb.append(HEX_CHARS[(b >> 4) & 15]);
						sb.append(HEX_CHARS[b & 15]);
					}
					// A surrogate pair counts as two chars, so this skips the second half and the
					// loop's own increment then moves past the whole code point.
					nIndex += nCount - 1;
				}
				else{
					sb.append('%');
					// A char up to 255 becomes a single escape of its own value; ':' (58) gives a
					// high digit of 3 and a low digit of 10, so "%3A".
					nLow = ch % 16;
					ch /= 16;
					nHigh = ch % 16;
					sb.append(HEX_CHARS[nHigh]);
					sb.append(HEX_CHARS[nLow]);
				}
			}
		}
					
		return strHttp + sb.toString();		
	}
	
	public static String url_decode(String str){
		StringBuilder sb = new StringBuilder();
		int nIndex;
		char ch;
		// State 0 reads literals, 1 expects the first hex digit after '%', and 2 expects the
		// second; chFirst keeps the raw first digit so a broken escape can be written back
		// unchanged.
		int nState;
		char chFirst = ' '; 
		int nFirst = 0;		
		
		if(str != null){
			nState = 0;

			for(nIndex=0; nIndex<str.length(); nIndex++){
				ch = str.charAt(nIndex);
				switch(nState){
				case 0: //literals
					if(ch == '%'){
						nState = 1;
					}
					else if( ch == '+' ){
						sb.append(' ');
					}
					else{
						sb.append(ch);
					}
					break;
					
				case 1: //after %, 1st char
					if( (ch >= '0') && (ch <= '9')){
						chFirst = ch;
						nFirst = ch - '0';
						nState = 2;
					}
					else if( (ch >= 'a') && (ch <= 'f') ){
						chFirst = ch;
						nFirst = ch - 'a' + 10;
						nState = 2;
					}
					else if( (ch >= 'A') && (ch <= 'F') ){
						chFirst = ch;
						nFirst = ch - 'A' + 10;
						nState = 2;
					}
					else{
						//not hex, just append the char as is and bounce back to literals
						sb.append('%');
						sb.append(ch);
						nState = 0;
					}
					break;
					
				case 2: //after %, 2nd char
					if( (ch >= '0') && (ch <= '9')){
						// Each escape yields one char with a value from 0 to 255, so "%4a" gives
						// 4*16+10 = 74, which is 'J'; several escaped bytes in a row stay separate
						// chars.
						ch = (char)((nFirst*16) + (ch - '0'));
						sb.append(ch);
						nState = 0;
					}
					else if( (ch >= 'a') && (ch <= 'f') ){
						ch = (char)((nFirst*16) + (ch - 'a' + 10));
						sb.append(ch);
						nState = 0;
					}
					else if( (ch >= 'A') && (ch <= 'F') ){
						ch = (char)((nFirst*16) + (ch - 'A' + 10));
						sb.append(ch);
						nState = 0;
					}
					else{
						//not hex, just append the chars as is and bounce back to literals
						sb.append('%');
						sb.append(chFirst);
						sb.append(ch);
						nState = 0;
					}					
					
				}
			}
			//an escape left unfinished at the end is kept as is, like one broken in the middle
			if(nState == 1){
				sb.append('%');
			}
			else if(nState == 2){
				sb.append('%');
				sb.append(chFirst);
			}
		}
		
		return sb.toString();
	}
	
	public static boolean IsEncoded(String str){
		// True when decoding changes the text, as with "a+b"; a bare "%" or "%zz" decodes back to
		// itself, so it gives false.
		return !url_decode(str).equals(str);
	}

	
	public static String getRGBColor(int nR, int nG, int nB){
		String str = "#";
		// Each component must be 0 to 255, or the digit lookup goes outside the table; (255, 128,
		// 0) gives "#FF8000".
		str += HEX_CHARS[nR/16];
		str += HEX_CHARS[nR%16];
		
		str += HEX_CHARS[nG/16];
		str += HEX_CHARS[nG%16];
		
		str += HEX_CHARS[nB/16];
		str += HEX_CHARS[nB%16];
		
		return str;
	}
	
}
