/*
 * Holds a mutable boolean as a JSON value and emits it as the bare literal true or false, either
 * into a StringBuilder or as bytes to an OutputStream.
 */
package ixtanex.json;

import java.io.IOException;
import java.io.OutputStream;

public class JSONBoolean extends JSONValue
{
    private boolean b;

    public JSONBoolean(boolean b)
    {
        this.b = b;
    }

    public void setValue(boolean b)
    {
        this.b = b;
    }

    @Override public void getJSON(StringBuilder sb)
    {
        sb.append(getStringValue());
    }
    
    public String getJSON()
    {
        StringBuilder sb = new StringBuilder();
        getJSON(sb);
        return sb.toString();
    }

    @Override public void writeJSON(OutputStream os) throws IOException
    {
        os.write(getStringValue().getBytes());
    }

    @Override public String getStringValue()
    {
        // Concatenation yields true or false, which are already valid JSON literals, so no quoting
        // is added.
        return ""+b;
    }

    public boolean getBooleanValue()
    {
        return b;
    }
}
