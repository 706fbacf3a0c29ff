/*
 * An ordered JSON array that can be parsed from tokens, built with typed add overloads, read back
 * by index and serialized. Parsing walks the shared JSONTokenizer. Each element goes to the
 * matching value class, which leaves the tokenizer on that element's last token, and the loop then
 * advances to expect a comma or the closing bracket. Serialization writes elements in list order
 * separated by commas, either into a StringBuilder or straight to an OutputStream. getObjectAtPath
 * lets JSONObject path lookups step through numeric indexes.
 */
package ixtanex.json;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import ixtanex.numbers.Integers;
import ixtanex.util.DateUtil;

public class JSONArray extends JSONValue
{
    /**
     * Elements are kept in insertion order. Arrays and objects passed to add are stored as the
     * same instances that getObject and getArray return, so changes made through a getter show up
     * in this array.
     */
    ArrayList<JSONValue> alValues = new ArrayList<>();

    public JSONArray()
    {
    }

    /**
     * Expects the tokenizer to be positioned on the opening bracket already, as it is when
     * JSONPair or an enclosing array dispatches on that token.
     */
    public JSONArray(JSONTokenizer tk) throws Exception
    {
        parseJSON(tk);
    }

    public JSONArray(String strJSON) throws Exception
    {
        JSONTokenizer tk = new JSONTokenizer(strJSON);
        // Loads the first token, because parseJSON checks the current token instead of reading
        // one.
        tk.next();
        
        parseJSON(tk);
    }
    
    public int getSize()
    {
        return alValues.size();
    }

    /**
     * On success the current token is left on the closing bracket, and callers step past it with
     * next().
     */
    private void parseJSON(JSONTokenizer tk) throws Exception
    {
        int nToken = tk.getToken();
        if(nToken != JSONTokenizer.TOKEN_LBRACKET) throw new Exception("Expected '[' at start of array ");

        boolean bDone = false;
        while(bDone == false)
        {
            // Each pass reads one element token. For an empty array "[]" this returns the closing
            // bracket at once, no case matches, and the second switch ends the loop.
            nToken = tk.next();
            switch(nToken)
            {
                case JSONTokenizer.TOKEN_LBRACE:
                    add(new JSONObject(tk));
                    // Nested parsers stop on their own last token, so next() moves on to the
                    // separator.
                    nToken = tk.next();
                    break;
                    
                case JSONTokenizer.TOKEN_STRING:
                    add(tk.getTokenValue());
                    nToken = tk.next();
                    break;
                    
                case JSONTokenizer.TOKEN_NUMBER:
                    alValues.add(new JSONNumber(tk));
                    nToken = tk.next();
                    break;
                    
                case JSONTokenizer.TOKEN_TRUE:
                    add(true);
                    nToken = tk.next();
                    break;

                case JSONTokenizer.TOKEN_FALSE:
                    add(false);
                    nToken = tk.next();
                    break;
                            
                case JSONTokenizer.TOKEN_LBRACKET:
                    add(new JSONArray(tk));
                    nToken = tk.next();
                    break;

                case JSONTokenizer.TOKEN_NULL:
                    alValues.add(new JSONNull());
                    nToken = tk.next();
                    break;
            }

            // After an element, only a comma continues and only a closing bracket finishes. Any
            // other token, including one that was not a recognised value, ends parsing with an
            // exception.
            switch(nToken)
            {
                case JSONTokenizer.TOKEN_COMMA:
                    break;

                case JSONTokenizer.TOKEN_RBRACKET:
                    bDone = true;
                    break;

                default:
                    throw new Exception("Expected comma or right bracket");
            }
        }
    }

    @Override public void getJSON(StringBuilder sb)
    {
        sb.append("[");
        boolean bFirst = true;
        for(JSONValue value : alValues)
        {
            // A comma goes before every element except the first, so three numbers give "[1,2,3]".
            if(bFirst) bFirst = false; else sb.append(",");
            value.getJSON(sb);
        }
        sb.append("]");
    }

    @Override public void writeJSON(OutputStream os) throws IOException
    {
        os.write('[');
        
        boolean bFirst = true;
        for(JSONValue value : alValues)
        {
            if(bFirst) bFirst = false; else os.write(',');
            value.writeJSON(os);
        }
        
        os.write(']');
    }

    @Override public String toString()
    {
        return getJSON();
    }
    public String getJSON()
    {
        StringBuilder sb = new StringBuilder();
        getJSON(sb);
        return sb.toString();
    }

    @Override public String getStringValue()
    {
        return getJSON();
    }

    public void add(int nValue)
    {
        alValues.add(new JSONNumber(nValue));
    }
    public void add(double dValue)
    {
        alValues.add(new JSONNumber(dValue));
    }
    public void add(float fValue)
    {
        alValues.add(new JSONNumber(fValue));
    }
    public void add(BigDecimal bdValue)
    {
        alValues.add(new JSONNumber(bdValue));
    }
    public void add(JSONObject jo)
    {
        alValues.add(jo);
    }
    public void add(JSONArray ja)
    {
        alValues.add(ja);
    }
    public void add(String strValue)
    {
        alValues.add(new JSONString(strValue));
    }
    public void add(boolean b)
    {
        alValues.add(new JSONBoolean(b));
    }
    /**
     * Dates are stored as strings in DateUtil's database format, so they read back through
     * getString.
     */
    public void add(Date date)
    {
        String strDate = DateUtil.getDatabaseStandardDate(date);
        alValues.add(new JSONString(strDate));
    }

    /**
     * Consumes one path token as an index. If more tokens follow, the element at that index must
     * be an object or an array to keep descending; otherwise the element itself must be an object.
     * An index outside 0 to getSize()-1, or a mismatched type, gives null. For "list[1].name",
     * JSONObject consumes "list", this method takes "1", and "name" is then looked up in element
     * 1.
     */
    JSONObject getObjectAtPath(StringTokenizer st)
    {
        String str = st.nextToken();
        
        JSONObject jo = null;
        
        if(str != null)
        {
            int n = Integers.parse(str);
            
            if(n >= 0 && n < getSize())
            {
                if(st.hasMoreTokens())
                {
                    if(alValues.get(n) instanceof JSONObject)
                    {
                        jo = getObject(n).getObjectAtPath(st);
                    }
                    else if(alValues.get(n) instanceof JSONArray)
                    {
                        jo = getArray(n).getObjectAtPath(st);
                    }
                }
                else if(alValues.get(n) instanceof JSONObject)
                {
                    jo = getObject(n);
                }
            }
        }
        return jo;
    }
    
    /**
     * The typed getters cast the element directly, so a wrong type throws ClassCastException and a
     * bad index throws IndexOutOfBoundsException.
     */
    public JSONObject getObject(int n)
    {
        return (JSONObject)alValues.get(n);
    }
    public JSONArray getArray(int n)
    {
        return (JSONArray)alValues.get(n);
    }
    public int getInteger(int n)
    {
        return ((JSONNumber)alValues.get(n)).getInteger();
    }
    public float getFloat(int n)
    {
        return ((JSONNumber)alValues.get(n)).getFloat();
    }
    public double getDouble(int n)
    {
        return ((JSONNumber)alValues.get(n)).getDouble();
    }
    public BigDecimal getBigDecimal(int n)
    {
        return ((JSONNumber)alValues.get(n)).getBigDecimal();
    }
    public String getString(int n)
    {
        return ((JSONString)alValues.get(n)).getStringValue();
    }
    public boolean getBoolean(int n)
    {
        return ((JSONBoolean)alValues.get(n)).getBooleanValue();
    }
}
