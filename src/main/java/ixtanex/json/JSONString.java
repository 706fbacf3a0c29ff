/*
 * Holds one string and renders it as a double-quoted JSON string literal. The value comes either
 * from the tokenizer's current string token or from a plain Java string. The escaping happens in
 * getJSON(StringBuilder), and the no-argument getJSON and writeJSON both go through it.
 */
package ixtanex.json;

import java.io.IOException;
import java.io.OutputStream;

import ixtanex.util.StringExtras;

public class JSONString extends JSONValue
{
    String strValue;

    public JSONString(JSONTokenizer tk) throws Exception
    {
        int nToken = tk.getToken();
        if (nToken != JSONTokenizer.TOKEN_STRING)
            throw new Exception("Expected string");
        this.strValue = tk.getTokenValue();
    }

    public JSONString(String strValue)
    {
        this.strValue = strValue;
    }

    public void setValue(String strValue)
    {
        this.strValue = strValue;
    }

    @Override
    public String getStringValue()
    {
        return this.strValue;
    }

    public String getJSON()
    {
        StringBuilder sb = new StringBuilder();
        getJSON(sb);
        return sb.toString();
    }

    @Override
    public void getJSON(StringBuilder sb)
    {
        // A null value still yields the empty literal "", because only the character loop is
        // skipped.
        sb.append('"');
        if (strValue != null)
        {
            for (int nIndex = 0; nIndex < strValue.length(); nIndex++)
            {
                char ch = strValue.charAt(nIndex);
                // A tab becomes a space, curly double quotes become an escaped straight quote, and
                // a right curly single quote becomes an apostrophe. For example, a, tab, “b” comes
                // out as "a \"b\"". Any other character that StringExtras.isPrintableChar rejects
                // is replaced by a space.
                switch (ch)
                {
                    case '\t':
                        sb.append(" ");
                        break;
                    case '\n':
                        sb.append("\\n");
                        break;
                    case '\\': // backslash
                        sb.append("\\\\");
                        break;
                    case '"':
                    case '\u201C':  //   "
                    case '\u201D':  //   "
                        sb.append("\\\"");
                        break;
                    case '\u2019': // '
                        sb.append("'");
                        break;
                    default:
                        if (!StringExtras.isPrintableChar(ch))
                            ch = ' ';
                        sb.append(ch);
                        break;
                }
            }
        }
        sb.append('"');
    }


    @Override
    public void writeJSON(OutputStream os) throws IOException
    {
        StringBuilder sb = new StringBuilder();
        getJSON(sb);
        // getBytes() uses the JVM's default charset, so the bytes written for non-ASCII characters
        // depend on that setting.
        os.write(sb.toString().getBytes());
    }

}
