/*
 * Splits JSON text into tokens with a hand-written state machine that keeps one character of
 * lookahead. Each constructor wraps its input in a Reader and reads the first character, so next()
 * always starts with the current character already loaded. A call to next() runs states until one
 * token is complete, stores its kind in nCurrentToken and its text in the shared buffer sb, then
 * returns the kind. getToken and getTokenValue report that same token until next() is called
 * again. Lexing problems come back as TOKEN_ERROR with a message in strError rather than as
 * exceptions, apart from I/O failures and a malformed hexadecimal escape.
 */
package ixtanex.json;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import ixtanex.util.Log;

public class JSONTokenizer
{
    /**
     * Internal scanner states used only inside next(); they are separate from the TOKEN_ constants
     * returned to callers.
     */
    static final int BASE = 0;
    static final int STRING_BASE = 100;
    static final int NUMBER_BASE = 200;
    static final int NUMBER_POST_DECIMAL = 201;
    static final int NUMBER_E = 202;
    static final int TRUE_BASE = 300;
    static final int FALSE_BASE = 400;
    static final int NULL_BASE = 500;

    /**
     * Token kinds returned by next() and getToken(); the two negative values mark end of input and
     * a lexing error.
     */
    public static final int TOKEN_EOF = -1;
    public static final int TOKEN_ERROR = -2;
    public static final int TOKEN_LBRACE = 1;
    public static final int TOKEN_RBRACE = 2;
    public static final int TOKEN_COLON = 3;
    public static final int TOKEN_COMMA = 4;
    public static final int TOKEN_LBRACKET = 5;
    public static final int TOKEN_RBRACKET = 6;
    public static final int TOKEN_STRING = 7;
    public static final int TOKEN_NUMBER = 8;
    public static final int TOKEN_TRUE = 9;
    public static final int TOKEN_FALSE = 10;
    public static final int TOKEN_NULL = 11;

    Reader rdr;

    /**
     * Used only by logBadJSON; the Reader constructor stores a fixed label here instead of the
     * text.
     */
    String strJSON = null;
    /**
     * Starts at 0, which matches no TOKEN_ constant, so the first next() call is not treated as
     * already at end of input.
     */
    int nCurrentToken;
    /**
     * Text of the most recent token, reused across calls and cleared when a new token starts; for
     * strings it holds the unescaped contents without quotes.
     */
    StringBuilder sb = new StringBuilder();
    String strError = null;
    /**
     * Raw result of the last read, kept beside chCurrentChar because the char cast turns -1 into
     * 65535 and would hide end of input.
     */
    int nCurrentChar;
    char chCurrentChar;

    /**
     * Reads the first character at once so that next() finds it waiting.
     */
    public JSONTokenizer(String strInput) throws IOException
    {
        strJSON = strInput;
        this.rdr = new StringReader(strInput);
        accept();
    }

    public JSONTokenizer(Reader rdr) throws IOException
    {
        strJSON = "(java.io.Reader)";
        this.rdr = rdr;
        accept();
    }

    /**
     * True only after next() has returned TOKEN_EOF; before the first call it is false even for
     * empty input.
     */
    public boolean isEOF()
    {
        return (nCurrentToken == TOKEN_EOF);
    }

    /**
     * Once TOKEN_EOF has been returned, later calls return it again without reading. A token ends
     * on the first character that cannot belong to it, and that character stays current for the
     * following call, so input 12, gives TOKEN_NUMBER with value 12 and then TOKEN_COMMA.
     */
    public int next() throws IOException
    {
        if (!isEOF())
        {
            boolean bDone = false;
            // Each call starts in BASE; the other states only carry a token in progress and never
            // last past the return.
            int nCurrentState = BASE;
            while (!bDone)
            {
                switch (nCurrentState)
                {
                    case BASE:
                        // End of input between tokens yields TOKEN_EOF with an empty value.
                        if (nCurrentChar < 0)
                        {
                            nCurrentToken = TOKEN_EOF;
                            sb.setLength(0);
                            bDone = true;
                        }
                        else
                        {
                            switch (chCurrentChar)
                            {
                                // Whitespace is consumed and skipped; the state stays BASE so the
                                // loop examines the following character.
                                case ' ':
                                case '\t':
                                case '\n':
                                case '\r':
                                    accept();
                                    break;
                                // A number may begin with '-' or a digit; that first character is
                                // stored and scanning continues in NUMBER_BASE.
                                case '-':
                                case '0':
                                case '1':
                                case '2':
                                case '3':
                                case '4':
                                case '5':
                                case '6':
                                case '7':
                                case '8':
                                case '9':
                                    nCurrentState = NUMBER_BASE;
                                    sb.setLength(0);
                                    sb.append(chCurrentChar);
                                    accept();
                                    break;
                                // Single-character tokens are consumed and finished at once, with
                                // the character itself as the value.
                                case '{':
                                    nCurrentToken = TOKEN_LBRACE;
                                    sb.setLength(0);
                                    sb.append(chCurrentChar);
                                    accept();
                                    bDone = true;
                                    break;
                                case '}':
                                    nCurrentToken = TOKEN_RBRACE;
                                    sb.setLength(0);
                                    sb.append(chCurrentChar);
                                    accept();
                                    bDone = true;
                                    break;
                                case '[':
                                    nCurrentToken = TOKEN_LBRACKET;
                                    sb.setLength(0);
                                    sb.append(chCurrentChar);
                                    accept();
                                    bDone = true;
                                    break;
                                case ']':
                                    nCurrentToken = TOKEN_RBRACKET;
                                    sb.setLength(0);
                                    sb.append(chCurrentChar);
                                    accept();
                                    bDone = true;
                                    break;
                                case ':':
                                    nCurrentToken = TOKEN_COLON;
                                    sb.setLength(0);
                                    sb.append(chCurrentChar);
                                    accept();
                                    bDone = true;
                                    break;
                                case ',':
                                    nCurrentToken = TOKEN_COMMA;
                                    sb.setLength(0);
                                    sb.append(chCurrentChar);
                                    accept();
                                    bDone = true;
                                    break;
                                // The opening quote is consumed but not stored, so the value holds
                                // only the string body.
                                case '"':
                                    nCurrentState = STRING_BASE;
                                    sb.setLength(0);
                                    accept();
                                    break;
                                // Keyword states collect a fixed count of characters first and
                                // compare afterwards; 't' starts a four-character check for true.
                                case 't':
                                    nCurrentState = TRUE_BASE;
                                    sb.setLength(0);
                                    sb.append(chCurrentChar);
                                    accept();
                                    break;
                                case 'f':
                                    nCurrentState = FALSE_BASE;
                                    sb.setLength(0);
                                    sb.append(chCurrentChar);
                                    accept();
                                    break;
                                case 'n':
                                    nCurrentState = NULL_BASE;
                                    sb.setLength(0);
                                    sb.append(chCurrentChar);
                                    accept();
                                    break;

                                // The bad character is not consumed, so calling next() again
                                // reports the same error.
                                default:
                                    nCurrentToken = TOKEN_ERROR;
                                    strError = "Bad character found: " + chCurrentChar;
                                    bDone = true;
                                    break;
                            }
                        }
                        break;
                    // Appends characters until sb holds four, whatever they are, then compares
                    // with null; input nule gives TOKEN_ERROR quoting 'nule', and the character
                    // after the fourth stays current.
                    case NULL_BASE:
                        sb.append(chCurrentChar);
                        accept();
                        if (sb.length() == 4)
                        {
                            bDone = true;
                            if (sb.toString().equals("null"))
                                nCurrentToken = TOKEN_NULL;
                            else
                            {
                                nCurrentToken = TOKEN_ERROR;
                                strError = "Expected 'null' but found '" + sb.toString() + "' instead";
                            }
                        }
                        break;
                    // Same fixed-length check as NULL_BASE, compared with true.
                    case TRUE_BASE:
                        sb.append(chCurrentChar);
                        accept();
                        if (sb.length() == 4)
                        {
                            bDone = true;
                            if (sb.toString().equals("true"))
                                nCurrentToken = TOKEN_TRUE;
                            else
                            {
                                nCurrentToken = TOKEN_ERROR;
                                strError = "Expected 'true' but found '" + sb.toString() + "' instead";
                            }
                        }
                        break;
                    // Five characters are needed for false, so this check waits one character
                    // longer than those for null and true.
                    case FALSE_BASE:
                        sb.append(chCurrentChar);
                        accept();
                        if (sb.length() == 5)
                        {
                            bDone = true;
                            if (sb.toString().equals("false"))
                                nCurrentToken = TOKEN_FALSE;
                            else
                            {
                                nCurrentToken = TOKEN_ERROR;
                                strError = "Expected 'false' but found '" + sb.toString() + "' instead";
                            }
                        }
                        break;
                    // Integer part: digits extend it, '.' moves to the fraction, 'e' or 'E' to the
                    // exponent, and anything else ends the number without consuming that
                    // character. Tracing 12.5e-3, the digits 1 and 2 stay here, '.' moves on, 5
                    // follows, 'e' moves to NUMBER_E, '-' and 3 are kept, and the comma ends the
                    // token with value 12.5e-3.
                    case NUMBER_BASE:
                        switch (chCurrentChar)
                        {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                sb.append(chCurrentChar);
                                accept();
                                break;
                            case '.':
                                nCurrentState = NUMBER_POST_DECIMAL;
                                sb.append(chCurrentChar);
                                accept();
                                break;
                            case 'E':
                            case 'e':
                                sb.append(chCurrentChar);
                                accept();
                                nCurrentState = NUMBER_E;
                                break;
                            default:
                                bDone = true;
                                nCurrentToken = TOKEN_NUMBER;
                                break;
                        }
                        break;
                    // Fraction part; a second '.' is appended to the value and reported as an
                    // error, so 1.2.3 fails with value 1.2. and the 3 left unread.
                    case NUMBER_POST_DECIMAL:
                        switch (chCurrentChar)
                        {
                            case '.':
                                bDone = true;
                                nCurrentToken = TOKEN_ERROR;
                                strError = "Too many decimal points in one number";
                                sb.append(chCurrentChar);
                                accept();
                                break;
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                sb.append(chCurrentChar);
                                accept();
                                break;
                            case 'E':
                            case 'e':
                                sb.append(chCurrentChar);
                                accept();
                                nCurrentState = NUMBER_E;
                                break;
                            default:
                                bDone = true;
                                nCurrentToken = TOKEN_NUMBER;
                                break;
                        }
                        break;
                    // Exponent part; signs and digits are accepted in any order and count here,
                    // while another '.' or 'e' ends the token with an error.
                    case NUMBER_E:
                        switch (chCurrentChar)
                        {
                            case '.':
                                bDone = true;
                                nCurrentToken = TOKEN_ERROR;
                                strError = "More than one decimal in number";
                                sb.append(chCurrentChar);
                                accept();
                                break;
                            case 'E':
                            case 'e':
                                bDone = true;
                                nCurrentToken = TOKEN_ERROR;
                                strError = "More than one 'E' in number";
                                sb.append(chCurrentChar);
                                accept();
                                break;
                            case '-':
                            case '+':
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                sb.append(chCurrentChar);
                                accept();
                                break;
                            default:
                                bDone = true;
                                nCurrentToken = TOKEN_NUMBER;
                                break;
                        }
                        break;
                    case STRING_BASE:
                        // End of input before the closing quote gives an error; the value keeps
                        // the text read so far.
                        if (nCurrentChar < 0)
                        {
                            nCurrentToken = TOKEN_ERROR;
                            strError = "Non-terminated String";
                            bDone = true;
                        }
                        else
                        {
                            switch (chCurrentChar)
                            {
                                // The closing quote is consumed, so the next call starts just
                                // after the string.
                                case '"':
                                    bDone = true;
                                    nCurrentToken = TOKEN_STRING;
                                    accept();
                                    break;
                                // The backslash is dropped and the character after it decides what
                                // is appended.
                                case '\\':
                                    accept();
                                    switch (chCurrentChar)
                                    {
                                        case 'b':
                                            sb.append('\b');
                                            accept();
                                            break;
                                        case 'f':
                                            sb.append('\f');
                                            accept();
                                            break;
                                        case 't':
                                            sb.append('\t');
                                            accept();
                                            break;
                                        case 'n':
                                            sb.append('\n');
                                            accept();
                                            break;
                                        case 'r':
                                            sb.append('\r');
                                            accept();
                                            break;
                                        case '"':
                                            sb.append('"');
                                            accept();
                                            break;
                                        case '\\':
                                            sb.append('\\');
                                            accept();
                                            break;
                                        // Reads exactly four characters after the 'u' and parses
                                        // them as hexadecimal into one char, so digits 0041 give
                                        // 'A'; non-hex characters make Integer.parseInt throw
                                        // NumberFormatException out of next().
                                        case 'u':
                                            StringBuilder sbHex = new StringBuilder();
                                            for (int nDigit = 0; nDigit < 4; nDigit++)
                                            {
                                                accept();
                                                sbHex.append(chCurrentChar);
                                            }
                                            sb.append((char) Integer.parseInt(sbHex.toString(), 16));
                                            accept();
                                            break;
                                        // Any other escaped character is kept as-is, so a
                                        // backslash before '/' yields '/'.
                                        default:
                                            sb.append(chCurrentChar);
                                            accept();
                                            break;
                                    }
                                    break;
                                default:
                                    sb.append(chCurrentChar);
                                    accept();
                                    break;
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        }

        return nCurrentToken;
    }

    /**
     * Advances the one-character lookahead; every state relies on the current character having
     * been read before it is examined.
     */
    private void accept() throws IOException
    {
        nCurrentChar = rdr.read();
        chCurrentChar = (char) nCurrentChar;
    }

    public String getError()
    {
        return strError;
    }

    /**
     * Logs the stored input text, or the Reader label, to help diagnose a failed parse.
     */
    public void logBadJSON()
    {
        Log.getInstance().log("BAD JSON: " + this.strJSON);
    }

    public int getToken()
    {
        return this.nCurrentToken;
    }

    /**
     * Returns the buffer at call time: punctuation gives its own character, numbers and keywords
     * their literal text, strings their unescaped body.
     */
    public String getTokenValue()
    {
        return this.sb.toString();
    }
}
