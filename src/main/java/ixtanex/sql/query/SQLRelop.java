/*
 * One comparison condition that stores a left operand, an operator code and a right operand
 * exactly as given and returns them unchanged.
 */
package ixtanex.sql.query;

public class SQLRelop implements ICondition{
/**
 * The operator codes run from 1 to 12, and the constructor does not check that nOperator is one of
 * them.
 */
public static final int 
	EQ = 1,
	NEQ = 2,
	LT = 3,
	LTEQ = 4,
	GT = 5, 
	GTEQ = 6, 
	LIKE = 7, 
	IN = 8,
	NOTIN = 9,
	NOTLIKE = 10,
    IsNULL = 11,
    IsNotNULL = 12;


ISQLValue vLHS;
ISQLValue vRHS;
int nOperator;


public SQLRelop( ISQLValue vLHS, int nOperator, ISQLValue vRHS ){
	this.vLHS = vLHS;
	this.nOperator = nOperator;
	this.vRHS = vRHS;
}

public ISQLValue getLHS(){
	return( vLHS );
}


public ISQLValue getRHS(){
	return( vRHS );
}


public int getOperator(){
	return( nOperator );
}

}
