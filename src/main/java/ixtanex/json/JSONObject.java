/*
 * A JSON object that maps key strings to JSONPair entries. It can be parsed from a string, a
 * reader or a shared tokenizer, built with typed set overloads, and read with typed getters that
 * fall back to defaults. Parsing checks for an opening brace, then lets JSONPair read each key,
 * colon and value. JSONPair leaves the tokenizer on the value's last token, so the loop can
 * advance to a comma or a closing brace. Keys live in a HashMap, so a later duplicate key replaces
 * an earlier one, and the serialized key order follows the map rather than the input. Dotted and
 * bracketed paths descend through nested objects and JSONArray indexes to reach an inner object.
 */
package ixtanex.json;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

import ixtanex.numbers.BD;
import ixtanex.numbers.Integers;
import ixtanex.util.DateUtil;

public class JSONObject extends JSONValue
{
    /**
     * addKey does not check that a pair's own key equals the map key. Lookups use the map key,
     * while serialization writes the pair's key.
     */
    HashMap<String, JSONPair> hm = new HashMap<>();


    public JSONObject()
    {
    }
    
    /**
     * Removing a key that is not present does nothing.
     */
    public void removeKey(String strKey)
    {
        hm.remove(strKey);
    }
    
    public void addKey(String str, JSONPair pair)
    {
        hm.put(str, pair);
    }

    /**
     * Expects the tokenizer to be on the opening brace already, and returns with it on the closing
     * brace.
     */
    public JSONObject(JSONTokenizer tk) throws Exception
    {
        parseJSON(tk);
    }
    
    public JSONObject(String strJSON) throws Exception
    {
        // Loads the first token, because parseJSON inspects the current token without reading one.
        JSONTokenizer tk = new JSONTokenizer(strJSON);
        tk.next();
        
        parseJSON(tk);
    }
    public JSONObject(Reader rdr) throws Exception
    {
        JSONTokenizer tk = new JSONTokenizer(rdr);
        tk.next();
                
        parseJSON(tk);
    }
    
    /**
     * Existing pairs are not cleared, so parsed pairs are added to them and overwrite any key with
     * the same name.
     */
    public void parseJSON(Reader rdr) throws Exception
    {
        JSONTokenizer tk = new JSONTokenizer(rdr);
        tk.next();
        
        parseJSON(tk);
    }
    
    public void parseJSON(JSONTokenizer tk) throws Exception
    {
        // When the first token is already end of input, the result is an empty object rather than
        // an error.
        int nToken = tk.getToken();
        if(nToken == JSONTokenizer.TOKEN_LBRACE)
        {
            // looks good
        }   
        else if(nToken == JSONTokenizer.TOKEN_EOF)
        {
            // no token: we have an empty object
        }
        else
        {
            throw new Exception("JSON Exception: Expected left brace {");
        }

        // only an opening brace starts reading pairs
        boolean bDone = (nToken != JSONTokenizer.TOKEN_LBRACE);
        
        while(bDone == false)
        {
            // For "{}" this reads the closing brace at once and stops without building a pair.
            tk.next();

            if(tk.getToken() == JSONTokenizer.TOKEN_RBRACE)
            {
                // closed empty object
                bDone = true;
            }
            else
            {
                JSONPair pair = new JSONPair(tk);
                // put replaces, so for {"a":1,"a":2} the object keeps a=2.
                addKey(pair.getKey().getStringValue(), pair);

                nToken = tk.next();
                switch(nToken)
                {
                    case JSONTokenizer.TOKEN_COMMA:
                        break;

                    case JSONTokenizer.TOKEN_RBRACE:
                        bDone = true;
                        break;

                    default:
                        tk.logBadJSON();
                        throw new Exception("JSON Exception: expected comma or left brace { but found '"+tk.getTokenValue()+"' for key "+pair.getKey().getStringValue());
                }
            }
        }
    }

    @Override public void getJSON(StringBuilder sb)
    {
        sb.append("{");
        boolean bFirst = true;
        // HashMap iteration order decides the key order, so the output order may differ from the
        // input or insertion order.
        for(JSONPair p : hm.values())
        {
            if(bFirst) bFirst = false; else sb.append(",");
            p.getJSON(sb);
        }
        sb.append("}");
    }

    @Override public void writeJSON(OutputStream os) throws IOException
    {
        os.write('{');
        
        boolean bFirst = true;
        for(JSONPair p : hm.values())
        {
            if(bFirst) bFirst = false; else os.write(',');
            p.writeJSON(os);
        }

        os.write('}');
    }

    @Override public String getStringValue()
    {
        return getJSON();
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

    
    public int getSize()
    {
        return hm.size();
    }
    
    /**
     * Keys come out in map iteration order; a pair whose key is null fails the instanceof test and
     * is skipped.
     */
    public ArrayList<String> getKeys()
    {
        ArrayList<String> al = new ArrayList<>();
        
        for(JSONPair p : hm.values())
        {
            if(p.getKey() instanceof JSONString)
            {
                JSONString js = p.getKey();
                al.add(js.getStringValue());
            }
        }
        
        return al;
    }

    public JSONArray getArrayForKey(String str)
    {
        JSONArray ja = null;
        
        JSONValue val = getForKey(str);
        if(val instanceof JSONArray)
        {
            ja = (JSONArray)val;
        }
        
        return ja;
    }

    /**
     * Returns the existing array, or a new empty array stored under the key when the key is
     * absent, or null when the key holds some other type. An existing value is never replaced.
     */
    public JSONArray createArrayForKey(String str)
    {
        JSONArray ja = null;
        
        JSONValue value = getForKey(str);
        if(value == null)
        {
            ja = new JSONArray();
            set(str, ja);
        }
        else
        {
            if(value instanceof JSONArray)
            {
                ja = (JSONArray)value;
            }
        }
        return ja;
    }    
    
    /**
     * Returns null both for a missing key and for a pair whose value is null; a parsed JSON null
     * comes back as a JSONNull instance instead.
     */
    public JSONValue getForKey(String str)
    {
        JSONValue value = null;
        JSONPair pair = hm.get(str);
        if(pair != null)
        {
            value = pair.getValue();
        }
        return value;
    }
    
    /**
     * Each setter replaces any existing entry with the same key.
     */
    public void set(String strName, int nValue)
    {
        addKey(strName, new JSONPair(strName, new JSONNumber(nValue)));
    }

    public void set(String strName, BigDecimal bdValue)
    {
        addKey(strName, new JSONPair(strName, new JSONNumber(bdValue)));
    }
    
    public void set(String strName, float value)
    {
        addKey(strName, new JSONPair(strName, new JSONNumber(value)));
    }
    
    public void set(String strName, double dValue)
    {
        addKey(strName, new JSONPair(strName, new JSONNumber(dValue)));
    }
    
    public void set(String strName, boolean b)
    {
        addKey(strName, new JSONPair(strName, new JSONBoolean(b)));
    }
    
    public void set(String strName, Date date)
    {
        addKey(strName, new JSONPair(strName, new JSONString(DateUtil.getDatabaseStandardDate(date))));
    }
    
    public void set(String strName, JSONObject jo)
    {
        addKey(strName, new JSONPair(strName, jo));
    }
    
    public void set(String strName, JSONArray ja)
    {
        addKey(strName, new JSONPair(strName, ja));
    }

    public String getStringForKey(String str)
    {
        JSONValue val = getForKey(str);
        // Every value type converts through getStringValue, so objects and arrays come back as
        // JSON text.
        return val == null ? null : val.getStringValue();
    }

    public int getIntegerForKey(String str)
    {
        // A missing key or a non-numeric type yields Integers.ERROR_NUM. A JSONString holding
        // digits is parsed, so "42" gives 42.
        int n = Integers.ERROR_NUM;
        JSONValue val = getForKey(str);
        if(val instanceof JSONNumber)
        {
            n = ((JSONNumber)val).getInteger();
        }
        else if(val instanceof JSONString)
        {
            n = Integers.parse(((JSONString)val).getStringValue());
        }
        
        return n;
    }
    public double getDoubleForKey(String str)
    {
        double d = Integers.ERROR_NUM;
        JSONValue val = getForKey(str);
        if(val instanceof JSONNumber)
        {
            d = ((JSONNumber)val).getDouble();
        }
        else if(val instanceof JSONString)
        {
            // A string that is not a number throws NumberFormatException here.
            d = Double.parseDouble(((JSONString)val).getStringValue());
        }
        
        return d;
    }
    public float getFloatForKey(String str)
    {
        float f = Integers.ERROR_NUM;
        JSONValue val = getForKey(str);
        if(val instanceof JSONNumber)
        {
            f = ((JSONNumber)val).getFloat();
        }
        else if(val instanceof JSONString)
        {
            f = Float.parseFloat(((JSONString)val).getStringValue());
        }
        return f;
    }
    public BigDecimal getBigDecimalForKey(String str)
    {
        // Defaults to BD.BD_ZERO when the key is missing or holds neither a number nor a string.
        BigDecimal bd = BD.BD_ZERO;
        JSONValue val = getForKey(str);
        if(val instanceof JSONNumber)
        {
            bd = ((JSONNumber)val).getBigDecimal();
        }
        else if(val instanceof JSONString)
        {
            bd = BD.StringToBD(((JSONString)val).getStringValue());
        }
        
        return bd;
    }
    
    public boolean getBooleanForKey(String str)
    {
        // Only a real JSON boolean counts; a string "true" still gives false.
        boolean b = false;
        
        JSONValue val = getForKey(str);
        if(val instanceof JSONBoolean)
        {
            return ((JSONBoolean)val).getBooleanValue();
        }
        return b;
    }
    
    public JSONObject getObjectForKey(String str)
    {
        JSONObject jo = null;
        
        JSONValue val = getForKey(str);
        if(val instanceof JSONObject)
        {
            jo = (JSONObject)val;
        }
        
        return jo;
    }

    /**
     * Follows the same rules as createArrayForKey: it creates the object when the key is absent
     * and returns null when the key holds something other than an object.
     */
    public JSONObject createObjectForKey(String str)
    {
        JSONObject jo = null;
        
        JSONValue value = getForKey(str);
        if(value == null)
        {
            jo = new JSONObject();
            set(str, jo);
        }
        else
        {
            if(value instanceof JSONObject)
            {
                jo = (JSONObject)value;
            }
        }
        return jo;
    }
    
    public JSONObject getObjectAtPath(String str)
    {
        // Splits on dots and brackets, so "a.list[2].b" becomes the tokens a, list, 2 and b.
        // Adjacent delimiters produce no empty tokens.
        StringTokenizer st = new StringTokenizer(str, ".[]");
        return getObjectAtPath(st);
    }
    
    /**
     * For "a.list[2].b", a must be an object, list must be an array, JSONArray takes 2, and b must
     * be an object inside element 2. Any missing or wrongly typed step gives null. nextToken
     * throws NoSuchElementException when no tokens remain, as with an empty path.
     */
    public JSONObject getObjectAtPath(StringTokenizer st)
    {
        String str = st.nextToken();
        
        JSONObject jo = null;
        
        if(str != null)
        {
            if(st.hasMoreTokens())
            {
                // An object under the key takes precedence over an array. Each lookup runs twice,
                // once to test and once to descend.
                if(getObjectForKey(str) != null)
                {
                    jo = getObjectForKey(str).getObjectAtPath(st);
                }
                else if(getArrayForKey(str) != null)
                {
                    jo = getArrayForKey(str).getObjectAtPath(st);
                }
            }
            else
            {
                jo = getObjectForKey(str);
            }
        }
        return jo;
    }
}
