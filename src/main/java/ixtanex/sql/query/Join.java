package ixtanex.sql.query;

import java.util.ArrayList;

public class Join extends Table {
public static final int FULL_JOIN = 1;
public static final int LEFT_OUTER_JOIN = 2;

int nType;
ArrayList<ICondition> alConditions = new ArrayList<ICondition>();
Select sel;



public Join (Select sel, int nType, String strTable) {
	super (strTable);
	this.sel = sel;
	this.nType = nType;
}



public Join (int nType, String strTable, String strAlias){
	super( strTable, strAlias );
	this.nType = nType;
}



public void addOn (String strColOne, String strColTwo) {
	ISQLValue vLHS = new Column (sel.getFirstTable(), strColOne);
	ISQLValue vRHS = new Column (this, strColTwo);
	alConditions.add (new SQLRelop (vLHS, SQLRelop.EQ, vRHS));
}



/**Add a condition to the on-clause equating two columns from two different tables.*/
public void addOn( Table table, String strColOne, String strColTwo ){
	ISQLValue vLHS = new Column( table, strColOne );
	ISQLValue vRHS = new Column( this, strColTwo );
	alConditions.add( new SQLRelop( vLHS, SQLRelop.EQ, vRHS ));
}



/**Add a condition to the on-clause where the two columns have the same name from the two tables.*/
public void addOn(String strColumn) {
	ISQLValue vLHS = new Column( sel.getFirstTable(), strColumn );
	ISQLValue vRHS = new Column( this, strColumn );
	alConditions.add( new SQLRelop( vLHS, SQLRelop.EQ, vRHS ));
}


public int getType() {
	return( nType );
}


public ArrayList<ICondition> getConditions(){
	return( alConditions );
}


}
