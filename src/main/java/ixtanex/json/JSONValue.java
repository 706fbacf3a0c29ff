/*
 * The common contract for JSON values: write into a StringBuilder or a stream, or return a string
 * form.
 */
package ixtanex.json;

import java.io.IOException;
import java.io.OutputStream;

public abstract class JSONValue
{
    public abstract void getJSON(StringBuilder sb);
    public abstract void writeJSON(OutputStream os) throws IOException;
    public abstract String getStringValue();
}
