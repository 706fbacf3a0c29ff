/*
 * One key and value of a JSON object, either parsed from the shared tokenizer or built from a key
 * string and an existing value. Parsing requires the current token to be the key string, then a
 * colon, then dispatches on the value token to the matching value class. Serialization writes the
 * key, a colon and the value with no whitespace.
 */
package ixtanex.json;

import java.io.IOException;
import java.io.OutputStream;

public class JSONPair
{
    JSONString strKey;
    JSONValue value;

    /**
     * Returns with the tokenizer on the value's last token: the closing brace or bracket for
     * containers, or the token itself for scalars. The caller's next() then reaches the separator.
     */
    public JSONPair(JSONTokenizer tk) throws Exception
    {
        int nToken = tk.getToken();
        
        if(nToken != JSONTokenizer.TOKEN_STRING)
        {
            throw new Exception("JSON Exception: expected starting string");
        }
        
        strKey = new JSONString(tk);
        
        if(tk.next() != JSONTokenizer.TOKEN_COLON)
        {
            throw new Exception("JSON Exception: expected colon for pair");
        }

        // true, false and null are single tokens, so their cases create the value without reading
        // from the tokenizer.
        nToken = tk.next(); // next should be value
        switch(nToken)
        {
            case JSONTokenizer.TOKEN_LBRACE: value = new JSONObject(tk); break;
            case JSONTokenizer.TOKEN_STRING: value = new JSONString(tk); break;
            case JSONTokenizer.TOKEN_NUMBER: value = new JSONNumber(tk); break;
            case JSONTokenizer.TOKEN_TRUE: value = new JSONBoolean(true); break;
            case JSONTokenizer.TOKEN_FALSE: value = new JSONBoolean(false); break;
            case JSONTokenizer.TOKEN_LBRACKET: value = new JSONArray(tk); break;
            case JSONTokenizer.TOKEN_NULL: value = new JSONNull(); break;
        }
    }
    
    public JSONPair(String strKey, JSONValue value)
    {
        this.strKey = new JSONString(strKey);
        this.value = value;
    }

    public String getJSON()
    {
        StringBuilder sb = new StringBuilder();
        getJSON(sb);
        return sb.toString();
    }

    public void getJSON(StringBuilder sb)
    {
        strKey.getJSON(sb);
        sb.append(":");
        value.getJSON(sb);
    }

    public void writeJSON(OutputStream os) throws IOException
    {
        strKey.writeJSON(os);
        os.write(':');
        value.writeJSON(os);
    }

    public JSONString getKey()
    {
        return strKey;
    }

    public JSONValue getValue()
    {
        return value;
    }
    
    public boolean isKey(String str)
    {
        // Compares the raw key text exactly, including case.
        return strKey.getStringValue().equals(str);
    }
    public String getStringValue()
    {
        StringBuilder sb = new StringBuilder();
        getJSON(sb);
        return sb.toString();
    }
}
