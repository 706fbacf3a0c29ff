/*
 * Parses integers from text leniently, cutting off any fraction and falling back to a default
 * value on bad input, and also supplies random integers.
 */
package ixtanex.numbers;

import java.util.Random;

import ixtanex.util.Log;
import ixtanex.util.StringExtras;

public class Integers {
    public static final int ERROR_NUM = 80085;

    /**
     * @param str STRING to convert to an INT
     */
    public static int parse(String str){
        // Space, newline, carriage return and tab are passed to removeChars before parsing, and
        // ERROR_NUM is what comes back when parsing fails.
        str = StringExtras.removeChars( str, " \n\r\t" );
        return parse( str, ERROR_NUM );
    }
    
    public static String toString(int n){
    	return n + "";
    }

    public static boolean isNegative( String str ) {
        if ( StringExtras.isBlank( str ) ) {
            return false;
        }
        boolean bNegative = false;
        if ( StringExtras.isNumber( str ) ) {
            // Only a '-' at position 0 counts, and only when StringExtras.isNumber accepts the
            // text.
            int n = str.indexOf( "-" );
            bNegative = (  n == 0 );
        }
        return bNegative;
    }
    
    /**
     * @param str STRING to convert to an INT
     */
    public static int parse(String str, int nDefaultValue){
        try{
        	boolean bNegative = isNegative( str );
        	str = bNegative ? str.substring( 1 ) : str;
        	// The fraction is cut off, not rounded: "-3.7" gives -3, while ".5" becomes empty,
        	// which Integer.parseInt rejects, so the default is returned.
        	int nDecimal = str.indexOf( "." );
        	if ( nDecimal == 0 ) {
        	    str = "";
        	}
        	else if ( nDecimal > 0 ) {
        	    str = str.substring( 0, nDecimal );
        	}        	
        	
        	int n = Integer.parseInt( str );
        	
        	if( bNegative ){
        	    n = n * (-1);
        	}
            return n;
        }
        catch (NumberFormatException nfe){
            Log.getInstance().log( nfe );
            return nDefaultValue;
        }
    }
    
    /**
     * @return random non-negative integer up to Integer.MAX_VALUE
     */
    public static int getRandomInteger(){
        // Math.random stays below 1, so the result ranges from 0 to Integer.MAX_VALUE - 1.
        double dNum = Math.random();
        dNum *= Integer.MAX_VALUE;
        return (int)dNum;
    }
    
    public static int getRandomIntInRange( int nMax ){
        // Returns 0 to nMax - 1; nMax must be positive, or Random.nextInt throws
        // IllegalArgumentException.
        return new Random().nextInt( nMax );
    }
    	
}
