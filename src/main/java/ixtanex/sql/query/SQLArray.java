/*
 * Holds several values as one operand; each constructor wraps every varargs element as SQLString,
 * SQLInteger or SQLDate, in argument order.
 */
package ixtanex.sql.query;

import java.util.ArrayList;
import java.util.Date;

public class SQLArray implements ISQLValue{
ArrayList<ISQLValue> alValues = new ArrayList<ISQLValue>();


public SQLArray( String... strs ){
	// A null array leaves the list empty instead of throwing.
	if( strs != null ){
		for( String str: strs ){
			alValues.add( new SQLString( str ));
		}
	}
}


public SQLArray( int... nVals ){
	if( nVals != null ){
		for( int n: nVals ){
			alValues.add( new SQLInteger( n ));
		}
	}
}


public SQLArray( Date... dates ){
	if( dates != null ){
		for( Date date: dates ){
			alValues.add( new SQLDate( date ));
		}
	}
}


/**
 * Returns the internal list itself, so changes to it affect this operand.
 */
public ArrayList<ISQLValue> getValues(){
	return( alValues );
}

}
