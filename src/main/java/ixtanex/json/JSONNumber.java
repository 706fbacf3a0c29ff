/*
 * Holds a JSON number as its literal text and converts it only when a typed getter is called. A
 * parsed number keeps the tokenizer's text unchanged, while the constructors and setters store the
 * Java string form of the given value. Both serializers write that text as it is.
 */
package ixtanex.json;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;

import ixtanex.numbers.BD;
import ixtanex.numbers.Integers;
import ixtanex.util.StringExtras;

public class JSONNumber extends JSONValue
{
    /**
     * Null when the number is built from a null BigDecimal. getJSON then appends the text null,
     * and writeJSON writes it via String.valueOf, so the output is the JSON null literal.
     */
    String strValue;

    public JSONNumber(JSONTokenizer tk) throws Exception
    {
        int nToken = tk.getToken();
        
        if(nToken != JSONTokenizer.TOKEN_NUMBER)
        {
            throw new Exception("JSON Exception: expected number");
        }
        
        strValue = tk.getTokenValue();
    }

    public JSONNumber(int num)
    {
        strValue = ""+num;
    }

    public JSONNumber(double d)
    {
        // Double.toString can use exponent form: 1e10 becomes "1.0E10", which getBigDecimal routes
        // to the BigDecimal constructor.
        strValue = ""+d;
    }
    public JSONNumber(float f)
    {
        strValue = ""+f;
    }
    public JSONNumber(BigDecimal bd)
    {
        if(bd == null)
        {
            strValue = null;
        }
        else
        {
            strValue = bd.toString();
        }
    }

    
    public void setStringValue(String strValue)
    {
        // Text that StringExtras.isNumber rejects is ignored, and the previous value is kept.
        if(StringExtras.isNumber(strValue))
        {
            this.strValue = strValue;
        }
    }

    public String getJSON()
    {
        StringBuilder sb = new StringBuilder();
        getJSON(sb);
        return sb.toString();
    }
    @Override public void getJSON(StringBuilder sb)
    {
        sb.append(strValue);
    }

    @Override public void writeJSON(OutputStream os) throws IOException
    {
        // getBytes uses the platform charset, which is enough for digits, signs, points and
        // exponent letters.
        os.write(String.valueOf(strValue).getBytes());
    }

    @Override public String getStringValue()
    {
        return strValue;
    }

    public void setInteger(int num)
    {
        strValue = ""+num;
    }
    public int getInteger()
    {
        return Integers.parse(strValue);
    }
    
    public void setBigDecimal(BigDecimal bd)
    {
        strValue = ""+bd;
    }
    public BigDecimal getBigDecimal()
    {
        BigDecimal bd;
        // Plain decimals go through BD.StringToBD. Exponent forms such as "1.0E10" use the
        // BigDecimal constructor, which accepts scientific notation.
        if(strValue.contains("E") == false && strValue.contains("e") == false)
        {
            bd = BD.StringToBD(strValue);
        }
        else
        {
            bd = new BigDecimal(strValue);
        }
        return bd;
    }

    public void setDouble(double d)
    {
        strValue = ""+d;
    }
    public double getDouble()
    {
        // Throws NumberFormatException when the text is not a valid double.
        return Double.parseDouble(strValue);
    }

    public void setFloat(float f)
    {
        strValue = ""+f;
    }
    public float getFloat()
    {
        return Float.parseFloat(strValue);
    }
}
