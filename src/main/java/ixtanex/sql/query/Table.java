/*
 * Holds a table name and an optional alias, both assigned in the constructors and read back
 * through getters.
 */
package ixtanex.sql.query;

public class Table {
   String       strTableName;
   /**
    * Stays null when the one-argument constructor is used, so callers of getAlias must handle a
    * missing alias.
    */
   String       strAlias;

   public Table ( String strTableName )
   {
      this.strTableName = strTableName;
   }

   public Table ( String strTableName, String strAlias )
   {
      this.strTableName = strTableName;
      this.strAlias     = strAlias;
   }

   public String getTableName()
   {
      return strTableName;
   }

   public String getAlias()
   {
      return strAlias;
   }
   
}
