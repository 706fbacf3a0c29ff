/*
 * Describes one column reference in a query: a column name, an optional alias, its owning table or
 * join, and an optional data value. The data value drives getType, which maps the value's Java
 * class to a DML type code. getTableAlias picks the name by which the owning table is qualified.
 */
package ixtanex.sql.query;

import java.math.BigDecimal;
import java.util.Date;

import ixtanex.util.StringExtras;

public class Column implements ISQLValue
{
    public Column( Table table, String strColumn )
    {
        this.table = table;
        this.strColumn = strColumn;
    }

    /**
     * The join is stored both as the join and as the table, so getTable returns it as well; this
     * assignment only compiles because Join is a Table subtype.
     */
    public Column( Join join, String strColumn )
    {
        this.join = join;
        this.table = join;
        this.strColumn = strColumn;
    }

    public Join getJoin()
    {
        return join;
    }

    public String getColumn()
    {
        return strColumn;
    }

    public void setAlias( String strAlias )
    {
        strColumnAlias = strAlias;
    }

    public String getAlias()
    {
        return strColumnAlias;
    }

    public Table getTable()
    {
        return table;
    }

    /**
     * Prefers the table alias and falls back to the table name when the alias is blank; with no
     * table it returns null.
     */
    public String getTableAlias()
    {
        Table t = getTable();
        if( t == null )
            return null;
        if( StringExtras.isBlank( t.getAlias() ) )
            return t.getTableName();
        return t.getAlias();
    }

    public void setData( Object value )
    {
        data = value;
    }

    public Object getData()
    {
        return data;
    }

    // Type code derived from the data; unknown or null data keeps the previous code
    public int getType()
    {
        // Example: data 5 sets INTEGER_TYPE; setting data to null afterwards still reports
        // INTEGER_TYPE, and before any match the code is 0, the int default.
        if( getData() instanceof Integer )
            nType = DML.INTEGER_TYPE;
        else if( getData() instanceof Double )
            nType = DML.DOUBLE_TYPE;
        else if( getData() instanceof BigDecimal )
            nType = DML.BIG_DECIMAL_TYPE;
        else if( getData() instanceof Float )
            nType = DML.FLOAT_TYPE;
        else if( getData() instanceof Date )
            nType = DML.DATE_TYPE;
        else if( getData() instanceof String )
            nType = DML.STRING_TYPE;
        else if( getData() instanceof byte[] )
            nType = DML.BINARY_TYPE;
        else if( getData() instanceof Long )
            nType = DML.LONG_TYPE;
        return nType;
    }

    ///////////////////////////////////////////////////////////////////////////

    private String strColumn;
    private String strColumnAlias;
    /**
     * Cached type code, written only by getType.
     */
    private int nType;
    private Table table;
    private Join join;
    private Object data;
}
