/*
 * Declares a contract for collecting conditions that compare a column with a text, int or Date
 * value, with another column, or with a list of values, and that open And/Or conjunctions, all
 * read back through getConditions.
 */
package ixtanex.sql.query;

import java.util.ArrayList;
import java.util.Date;

public interface ISQLConditions {

	/**
	 * Overloads whose first argument is a Join take the column and value in the same way as the
	 * column-only forms below.
	 */
	public void addEQValue (Join join, String strColumn, String strText);


	public void addEQVaue (Join join, String strColumn, int n);


	public void addLikeValue (Join join, String strColumn, String strText);


	public void addLikeValue (Join join, String strColumn, int n);


	public void addNEQValue (Join join, String strColumn, String strText);


	public void addNEQValue (Join join, String strColumn, int n);
	
	
	/**
	 * Compares two columns with each other rather than a column with a literal value.
	 */
	public void addEQColumns (String strColOne, String strColTwo);
	
	
	public void addNEQColumns (String strColOne, String strColTwo);

	
	public void addEQValue (String strCol, String strValue);
	
	
	public void addEQValue (String strCol, int n);
	
	
	public void addNEQValue (String strCol, String strValue);

	
	public void addNEQValue (String strCol, int n);
	
	
	/**
	 * The values are varargs, so a caller may pass none, several, or an existing array.
	 */
	public void addInValues (String strCol, int... nValues);
	
	
	public void addInValues (String strCol, String... strValues);
	
	
	public void addNotInValue (String strCol, int... nValues);
	

	public void addNotInValues (String strCol, String... strValues);
	

	public void addLTEQValue (String strCol, String strValue);
	

	public void addLTEQValue (String strCol, int n);


	/**
	 * Date overloads exist only for the four ordering comparisons.
	 */
	public void addLTEQValue (String strCol, Date date);


	public void addLTValue (String strCol, String strValue);
	

	public void addLTValue (String strCol, int n);


	public void addLTValue (String strCol, Date date);


	public void addGTEQValue (String strCol, String strValue);
	

	public void addGTEQValue (String strCol, int n);


	public void addGTEQValue (String strCol, Date date);


	public void addGTValue (String strCol, String strValue);
	

	public void addGTValue (String strCol, int n);


	public void addGTValue (String strCol, Date date);


	public void addLikeValue (String strCol, String strValue);
	

	/**
	 * Returns a Conjunction object instead of void.
	 */
	public Conjunction addAnd();


	public Conjunction addOr();


	/**
	 * The element type is ICondition, the type that SQLRelop implements.
	 */
	public ArrayList<ICondition> getConditions();

}
