/*
 * Models a SQL SELECT statement as plain objects and leaves the SQL text to other classes: tables,
 * selected columns and aggregate functions, conditions, joins, ORDER BY and GROUP BY entries,
 * limit and offset. Most column-bound calls attach their Column to whatever getFirstTable returns
 * at the moment of the call, so tables should be added before columns, conditions or first-table
 * sorts. Each condition is an SQLRelop that pairs a Column on the left with a typed value
 * (SQLString, SQLInteger, SQLDate, SQLArray or another Column) on the right. AND/OR groups are
 * Conjunction objects kept in the same list. Joins are created with a reference back to this
 * Select.
 */
package ixtanex.sql.query;

import java.util.ArrayList;
import java.util.Date;

import ixtanex.util.StringExtras;

public class Select implements ISQLConditions {
   /**
    * Every list keeps insertion order and nothing removes duplicates, so the getters return items
    * in the order the add calls were made.
    */
   ArrayList<Join>    alJoins     = new ArrayList<Join>();
   ArrayList<OrderBy> alOrderBy   = new ArrayList<OrderBy>();
   ArrayList<GroupBy> alGroupBy   = new ArrayList<GroupBy>();
   ArrayList<Column>  alColumns   = new ArrayList<Column>();
   ArrayList<Table>   alTables    = new ArrayList<Table>();

   /**
    * Both stay zero until set; no range check is made, so negative values are stored as given.
    */
   int nLimit;
   int nOffset;

   /**
    * Holds SQLRelop comparisons and Conjunction groups together, in call order.
    */
   ArrayList<ICondition> alConditions = new ArrayList<ICondition>();

   /**
    * Accepts any Table, null included, without the blank-name check the String overload applies.
    */
   public void addTable ( Table table )
   {
      alTables.add( table );
   }

   public void addTable( String strTableName )
   {
   // A name that StringExtras reports as blank is skipped silently, leaving the table list
   // unchanged.
   if ( !StringExtras.isBlank( strTableName ) ) {
      Table table = new Table ( strTableName );
      alTables.add( table );
   }
   }

   /**
    * Overwrites rather than accumulates, so the last call wins; the same holds for addOffset.
    */
   public void addLimit( int nLimit )
   {
      this.nLimit = nLimit;
   }

   public int getLimit()
   {
      return nLimit;
   }

   public void addOffset( int nOffset )
   {
      this.nOffset = nOffset;
   }

   public int getOffset()
   {
      return nOffset;
   }

   /**
    * Index 0 is the anchor for every first-table method, and tables added later never replace it.
    * Returns null while no table has been added.
    */
   public Table getFirstTable()
   {
   if ( !alTables.isEmpty() ) {
      return alTables.get( 0 );
   }
   return null;
   }

   /**
    * Returns the live list, not a copy, so changes made by the caller alter this query; the other
    * getters behave the same way.
    */
   public ArrayList<Table> getTableList()
   {
      return alTables;
   }

   /**
    * Only the column name is trimmed, not the alias. A null name throws NullPointerException from
    * trim().
    */
   public void addColumn( String strCol, String strAlias )
   {
   Column col = new Column( getFirstTable(), strCol.trim() );
   col.setAlias( strAlias );
   alColumns.add( col );
   }

   public void addColumn( String strCol )
   {
      // No trimming here, unlike the aliased overload, so surrounding spaces are kept in the
      // stored name.
      Column col = new Column( getFirstTable(), strCol );
      alColumns.add( col );
   }

   @Override
   public void addEQColumns( String strColOne, String strColTwo )
   {
   // Both operands are bound to the same first table, so this compares two columns of one table
   // rather than columns across a join.
   ISQLValue vLHS = new Column( getFirstTable(), strColOne );
   ISQLValue vRHS = new Column( getFirstTable(), strColTwo );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.EQ, vRHS ));
   }

   @Override
   public void addNEQColumns ( String strColOne, String strColTwo )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strColOne );
   ISQLValue vRHS = new Column( getFirstTable(), strColTwo );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.NEQ, vRHS ));
   }

   @Override
   public void addEQValue( String strCol, String strValue )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   // The value is wrapped as an SQLString object rather than joined into text, so how it is
   // written out is left to SQLString.
   ISQLValue vRHS = new SQLString( strValue );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.EQ, vRHS ));
   }

   @Override
   public void addEQValue( String strCol, int nValue )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLInteger( nValue );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.EQ, vRHS ));
   }

   @Override
   public void addNEQValue ( String strCol, String strValue )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLString( strValue );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.NEQ, vRHS ));
   }

   @Override
   public void addNEQValue ( String strCol, int nValue )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLInteger( nValue );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.NEQ, vRHS ));
   }

   @Override
   public void addInValues( String strCol, int... nValues )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   // The whole varargs array becomes one SQLArray right operand. A call with no values passes an
   // empty array, which is stored without a check.
   ISQLValue vRHS = new SQLArray( nValues );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.IN, vRHS ));
   }

   @Override
   public void addInValues( String strCol, String... strValues )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLArray( strValues );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.IN, vRHS ));
   }

   @Override
   public void addNotInValue( String strCol, int... nValues )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLArray( nValues );
   // Same as addInValues but with the NOTIN operator.
   alConditions.add( new SQLRelop( vLHS, SQLRelop.NOTIN, vRHS ));
   }

   @Override
   public void addNotInValues( String strCol, String... strValues )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLArray( strValues );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.NOTIN, vRHS ));
   }

   @Override
   public void addLTEQValue( String strCol, String strValue )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLString( strValue );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.LTEQ, vRHS ));
   }

   @Override
   public void addLTEQValue( String strCol, int nValue )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLInteger( nValue );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.LTEQ, vRHS ));
   }

   @Override
   public void addLTEQValue( String strCol, Date date )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   // Date bounds are wrapped in SQLDate; the String and int overloads of this comparison use
   // SQLString and SQLInteger.
   ISQLValue vRHS = new SQLDate( date );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.LTEQ, vRHS ));
   }

   @Override
   public void addLTValue( String strCol, String strValue )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLString( strValue );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.LT, vRHS ));
   }

   @Override
   public void addLTValue( String strCol, int nValue )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLInteger( nValue );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.LT, vRHS ));
   }

   @Override
   public void addLTValue( String strCol, Date date )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLDate( date );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.LT, vRHS ));
   }

   @Override
   public void addGTEQValue( String strCol, String strValue )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLString( strValue );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.GTEQ, vRHS ));
   }

   @Override
   public void addGTEQValue( String strCol, int nValue )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLInteger( nValue );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.GTEQ, vRHS ));
   }

   @Override
   public void addGTEQValue( String strCol, Date date )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLDate( date );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.GTEQ, vRHS ));
   }

   @Override
   public void addGTValue( String strCol, String strValue )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLString( strValue );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.GT, vRHS ));
   }

   @Override
   public void addGTValue( String strCol, int nValue )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLInteger( nValue );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.GT, vRHS ));
   }

   @Override
   public void addGTValue( String strCol, Date date )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLDate( date );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.GT, vRHS ));
   }

   @Override
   public void addLikeValue( String strCol, String strValue )
   {
   ISQLValue vLHS = new Column( getFirstTable(), strCol );
   ISQLValue vRHS = new SQLString( strValue );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.LIKE, vRHS ));
   }

   public void addOrderBy ( String strColumn )
   {
   // The qualifier is the first table's alias, or its table name when the alias is blank. For
   // example, a first table named orders with no alias gives qualifier orders. A first table is
   // required: with none, getFirstTable returns null and the getAlias call throws
   // NullPointerException. The sort is ascending.
   String strAlias = getFirstTable().getAlias();
   if ( StringExtras.isBlank( strAlias )) {
      strAlias = getFirstTable().getTableName();
   }
   alOrderBy.add( new OrderBy( strAlias, strColumn, true ));
   }

   public void addOrderBy ( String strTableAlias, String strColumn )
   {
   // The caller's qualifier is used as given, with no alias or table-name fallback.
   alOrderBy.add( new OrderBy (strTableAlias, strColumn, true) );
   }

   public void addOrderBy( String strColumn, boolean bAscending )
   {
   String strAlias = getFirstTable().getAlias();
   if ( StringExtras.isBlank( strAlias )) {
      strAlias = getFirstTable().getTableName();
   }
   alOrderBy.add( new OrderBy( strAlias, strColumn, bAscending ));
   }

   public void addOrderBy ( String strTableAlias, String strColumn, boolean bAscending )
   {
   alOrderBy.add( new OrderBy ( strTableAlias, strColumn, bAscending ));
   }

   public void addOrderByWithFunction( String strColumn, String strFunction )
   {
   String strAlias = getFirstTable().getAlias();
   if ( StringExtras.isBlank( strAlias )) {
      strAlias = getFirstTable().getTableName();   
   }
   // The function is stored next to the column for the renderer to apply, and the sort is always
   // ascending in this overload.
   alOrderBy.add( new OrderBy( strAlias, strColumn, strFunction, true ));
   }

   public void addOrderByWithFunction ( String strTableAlias, String strColumn, String strFunction, boolean bAscending )
   {
   alOrderBy.add( new OrderBy( strTableAlias, strColumn, strFunction, bAscending ));
   }

   public ArrayList<OrderBy> getOrderByList()
   {
      return alOrderBy;
   }

   public void addAverage( String strColumn )
   {
   // Aggregates go into the column list as SQLFunction entries, which the list's element type
   // requires to be Columns. They keep their place among plain columns in call order.
   SQLFunction func = new SQLFunction( getFirstTable(), "AVG", strColumn.trim() );
   alColumns.add( func );
   }


   public void addAverage( Table table, String strColumn )
   {
   // Binds the aggregate to the given table instead of the first one, so an aggregate can target a
   // table other than the anchor.
   SQLFunction func = new SQLFunction( table, "AVG", strColumn.trim() );
   alColumns.add( func );
   }

   public void addSUM( String strColumn )
   {
   SQLFunction func = new SQLFunction( getFirstTable(), "SUM", strColumn.trim() );
   alColumns.add( func );
   }


   public void addSUM( Table table, String strColumn )
   {
   SQLFunction func = new SQLFunction( table, "SUM", strColumn.trim() );
   alColumns.add( func );
   }

   public void addMAX( String strColumn )
   {
   SQLFunction func = new SQLFunction( getFirstTable(), "MAX", strColumn.trim() );
   alColumns.add( func );
   }

   public void addMAX ( Table table, String strColumn )
   {
   SQLFunction func = new SQLFunction( table, "MAX", strColumn.trim() );
   alColumns.add( func );
   }

   public void addMIN( String strColumn )
   {
   SQLFunction func = new SQLFunction( getFirstTable(), "MIN", strColumn.trim() );
   alColumns.add( func );
   }

   public void addMIN( Table table, String strColumn )
   {
   SQLFunction func = new SQLFunction( table, "MIN", strColumn.trim() );
   alColumns.add( func );
   }

   public void addCOUNT( String strColumn )
   {
   // COUNT has only the first-table form; there is no overload that takes a Table.
   SQLFunction func = new SQLFunction( getFirstTable(), "COUNT", strColumn.trim() );
   alColumns.add( func );
   }

   public Join addFullJoin( String strTable )
   {
   // The Join is stored and also returned, so the caller keeps configuring the same object that
   // sits in the join list.
   Join join = new Join( this, Join.FULL_JOIN, strTable );
   alJoins.add( join );
   return join;
   }

   public Join addLeftOuterJoin( String strTable )
   {
   Join join = new Join( this, Join.LEFT_OUTER_JOIN, strTable );
   alJoins.add( join );
   return join;
   }

   public void addGroupBy ( String strColumn )
   {
   // Only the column name is stored, with no table qualifier, unlike the ORDER BY methods.
   alGroupBy.add( new GroupBy( strColumn ));
   }

   public void addGroupByWithFunction( String strColumn, String strFunction )
   {
   alGroupBy.add( new GroupBy( strColumn, strFunction ));
   }

   public ArrayList<GroupBy> getGroupByList()
   {
      return alGroupBy;
   }

   public ArrayList<Join> getJoinList()
   {
      return alJoins;
   }

   @Override
   public void addEQValue( Join join, String strColumn, String strText )
   {
   // The Column is built from the Join instead of a Table, so the condition refers to the joined
   // table while still going into this query's main condition list.
   ISQLValue vLHS = new Column( join, strColumn );
   ISQLValue vRHS = new SQLString( strText );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.EQ, vRHS ));
   }

   @Override
   public void addEQVaue( Join join, String strColumn, int nValue )
   {
   ISQLValue vLHS = new Column( join, strColumn );
   ISQLValue vRHS = new SQLInteger( nValue );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.EQ, vRHS ));
   }

   @Override
   public void addLikeValue( Join join, String strColumn, String strText )
   {
   ISQLValue vLHS = new Column( join, strColumn );
   ISQLValue vRHS = new SQLString( strText );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.LIKE, vRHS ));
   }

   @Override
   public void addLikeValue( Join join, String strColumn, int nValue )
   {
   ISQLValue vLHS = new Column( join, strColumn );
   ISQLValue vRHS = new SQLInteger( nValue );
   // The integer is wrapped as SQLInteger and compared with LIKE; rendering is left to those
   // classes.
   alConditions.add( new SQLRelop( vLHS, SQLRelop.LIKE, vRHS ));
   }

   @Override
   public void addNEQValue( Join join, String strColumn, String strText )
   {
   ISQLValue vLHS = new Column( join, strColumn );
   ISQLValue vRHS = new SQLString( strText );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.NEQ, vRHS ));
   }

   @Override
   public void addNEQValue( Join join, String strColumn, int nValue )
   {
   ISQLValue vLHS = new Column( join, strColumn );
   ISQLValue vRHS = new SQLInteger( nValue );
   alConditions.add( new SQLRelop( vLHS, SQLRelop.NEQ, vRHS ));
   }

   @Override
   public Conjunction addAnd()
   {
   // The Conjunction is added to the list before it is returned, so conditions the caller puts
   // into it afterwards sit at this position in the condition order. It is built with the first
   // table, which is null if no table has been added yet.
   Conjunction conjunction = new Conjunction ( getFirstTable(), Conjunction.C_AND );
   alConditions.add( conjunction );
   return conjunction;
   }

   @Override
   public Conjunction addOr()
   {
   // Works like addAnd but builds an OR group.
   Conjunction conjunction = new Conjunction( getFirstTable(), Conjunction.C_OR );
   alConditions.add( conjunction );
   return conjunction;
   }

   @Override
   public ArrayList<ICondition> getConditions()
   {
      return alConditions;
   }

   public ArrayList<Column> getColumns()
   {
      return alColumns;
   }

}
