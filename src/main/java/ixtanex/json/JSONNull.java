/*
 * Represents JSON null with no state, emitting the unquoted literal null to a StringBuilder, an
 * OutputStream, or as its string value.
 */
package ixtanex.json;

import java.io.IOException;
import java.io.OutputStream;

public class JSONNull extends JSONValue
{
    @Override public void getJSON(StringBuilder sb)
    {
        sb.append("null");
    }

    @Override public void writeJSON(OutputStream os) throws IOException
    {
        os.write("null".getBytes());
    }

    @Override public String getStringValue()
    {
        return "null";
    }
}
