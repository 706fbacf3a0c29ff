package ixtanex.json;

import java.io.IOException;
import java.io.OutputStream;

public class JSONPair
{
    JSONString strKey;
    JSONValue value;

    public JSONPair(JSONTokenizer tk) throws Exception
    {
        int nToken = tk.getToken();
        
        // 7 is the string token
        if(nToken != 7)
        {
            throw new Exception("JSON Exception: expected starting string");
        }
        
        strKey = new JSONString(tk);
        
        // 3 is the colon token
        if(tk.next() != 3)
        {
            throw new Exception("JSON Exception: expected colon for pair");
        }

        nToken = tk.next(); // next should be value
        switch(nToken)
        {
                                    case 1: // {
                                        value = new JSONObject(tk);
                                        break;
                            
            case 7:  value = new JSONString(tk); break;
            case 8:  value = new JSONNumber(tk); break;
            case 9:  value = new JSONBoolean(true); break;
            case 10: value = new JSONBoolean(false); break;
            case 5:  value = new JSONArray(tk); break;
            case 11: value = new JSONNull(); break;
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
        return strKey.getStringValue().equals(str);
    }
    public String getStringValue()
    {
        StringBuilder sb = new StringBuilder();
        getJSON(sb);
        return sb.toString();
    }
}
