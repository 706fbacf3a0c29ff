package ixtanex.numbers;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ixtanex.util.Log;
import ixtanex.util.StringExtras;

public class BD{
	
	public static final BigDecimal BD_ZERO = BigDecimal.ZERO;
	public static final BigDecimal ONE_HUNDRED = new BigDecimal("100");
	public static final double PI = 3.1415926;
	private static final RoundingMode DEFAULT_ROUND = RoundingMode.HALF_UP; //change this to change all storage
	private static final int DEFAULT_SCALE = 2; //change this to change all storage
	
    /**
     * Blank or non-numeric input returns zero, but a parse failure returns null. Every '-' is
     * removed and the sign reapplied, then the value is rounded to two places: "-3.456" gives
     * -3.46.
     */
    public static BigDecimal StringToBD( String str ) {
        if (StringExtras.isBlank(str)) {
            return BD_ZERO;
        }
        if (!StringExtras.isNumber(str)) { //if not a number return 0 (to protect from anything previously typed in);
            return BD_ZERO;
        }
        try {
            BigDecimal dec = new BigDecimal( StringExtras.removeChars( str, "-" ) );
            dec = dec.setScale(DEFAULT_SCALE, DEFAULT_ROUND);
            if (isNegative(str)){
                dec = dec.negate();
            }
            return dec;
        } catch (Exception e) {
            System.out.println("Cannot convert "+ str + " to BigDecimal. BAD DATA");
            Log.getInstance().log(e);
            return null;
        }

    }
    
    /**
     * @return BigDecimal of int i with the default scale
     */
    public static BigDecimal intToBigDecimal(int i){
    	BigDecimal dec = new BigDecimal(i);
    	// Raising a whole number's scale is exact, so no rounding mode is needed.
    	dec = dec.setScale( DEFAULT_SCALE ); 
    	return dec;
    }
    public static BigDecimal intToBigDecimal(int i, int nScale){
    	BigDecimal dec = new BigDecimal(i);
    	// A negative nScale throws ArithmeticException unless only zeros are dropped.
    	dec = dec.setScale( nScale ); 
    	return dec;
    }
    
    public static BigDecimal doubleToBigDecimal( double d ){
    	// new BigDecimal(double) keeps the exact binary value, so 1.005, stored just below, rounds
    	// to 1.00, while 0.125 rounds to 0.13.
    	BigDecimal dec = new BigDecimal(d);
    	dec = dec.setScale( DEFAULT_SCALE, DEFAULT_ROUND );
    	return dec;
    }
    public static BigDecimal doubleToBigDecimal( double d, int nScale ){
    	BigDecimal dec = new BigDecimal(d);
    	dec = dec.setScale( nScale, DEFAULT_ROUND );
    	return dec;
    }
    
    public static BigDecimal floatToBigDecimal( float num ){
    	BigDecimal dec = new BigDecimal(num);
    	dec = dec.setScale( DEFAULT_SCALE, DEFAULT_ROUND );
    	return dec;
    }
    public static BigDecimal floatToBigDecimal( float num, int nScale){
    	BigDecimal dec = new BigDecimal(num);
    	dec = dec.setScale( nScale, DEFAULT_ROUND );
    	return dec;
    }
    
    /**
     * Unlike the one-argument form, this keeps the parsed scale and returns bdDefault on every
     * failure: "-3.456" gives -3.456.
     */
    public static BigDecimal StringToBD(String str, BigDecimal bdDefault){
        if ( StringExtras.isBlank(str) ) {
            return bdDefault;
        }
        if(!StringExtras.isNumber(str)){
            return bdDefault;
        }
        try{
            BigDecimal dec = new BigDecimal(StringExtras.removeChars(str, "-"));
            if(isNegative(str)){
                dec = dec.negate();
            }
            return dec;
        }
        catch(Exception e){
            Log.getInstance().log(e);
            return bdDefault;
        }
        
    }
    
    public static boolean isNegative(String str){
        if(StringExtras.isBlank(str)){
            return false;
        }
        boolean bNegative = false;
        if(StringExtras.isNumber(str)){
            // A '-' anywhere makes it negative, not only a leading one.
            bNegative = str.contains("-");
        }
        return bNegative;
    }
    
    public static boolean isNegative(BigDecimal bd){
        if(bd == null){
            return false;
        }
        return (bd.compareTo(BigDecimal.ZERO) < 0);
    }
    public static boolean isPositive(BigDecimal bd) {
        if ( bd == null ) {
            return false;
        }
        return (bd.compareTo(BigDecimal.ZERO) > 0);
    }
    public static boolean isZero(BigDecimal bd) {
        if ( bd == null ) {
            return false;
        }
        return (bd.compareTo(BigDecimal.ZERO) == 0);
    }    
    public static boolean equals(BigDecimal bd1, BigDecimal bd2 ){
        // compareTo ignores scale, so 1.0 equals 1.00. Null counts as zero.
        if ( bd1 == null ) bd1 = BigDecimal.ZERO;
        if ( bd2 == null ) bd2 = BigDecimal.ZERO;
        return bd1.compareTo( bd2 ) == 0;
    }
    
    public static BigDecimal add( BigDecimal bd1, BigDecimal bd2 ) {
        // The result is null only when both are null; otherwise a lone operand is returned as is.
        if ( bd1 == null ) {
            return bd2;
        }
        if ( bd2 == null ) {
            return bd1;
        }
        return bd1.add( bd2 );
    }
    
    /**
     * The result is null only when both are null; otherwise it is rounded to nScale.
     */
    public static BigDecimal add(BigDecimal bdLeft, BigDecimal bdRight, int nScale){
    	BigDecimal bdResult;
    	
    	  if ( bdLeft == null ) {
              bdResult = bdRight;
          }
          else if ( bdRight == null ) {
              bdResult = bdLeft;
          }
          else{
        	  bdResult = bdLeft.add( bdRight );
          }
          
          
          if(bdResult != null){
        	  bdResult = bdResult.setScale(nScale, DEFAULT_ROUND);
          }
          return bdResult;
    }
    public static BigDecimal divide(BigDecimal bd1, BigDecimal bd2){
    	BigDecimal bdResult = null;
    	
    	if(bd1 == null || bd2 == null ){
    		bdResult = null;
    	}
    	else{
    		if(bd2.doubleValue() != 0.0 ){
    			// The quotient keeps the dividend's scale of 4, and that is then rounded to 2: 1 /
    			// 3 gives 0.3333, then 0.33.
    			bd1 = bd1.setScale( DEFAULT_SCALE * 2 , DEFAULT_ROUND ); //to keep accuracy, increase to 4 then reduce
    			bd2 = bd2.setScale( DEFAULT_SCALE * 2 ,DEFAULT_ROUND ); 
    			bdResult = bd1.divide( bd2, DEFAULT_ROUND );
    		}
    		else{
    			bdResult = null;
    		}
    	}
    	
    	if( bdResult != null ){
    		bdResult = bdResult.setScale(DEFAULT_SCALE, DEFAULT_ROUND);
    	}
    	return bdResult;
    }
    
    /**
     * Divides with a higher working scale, then rounds to the requested scale.
     * @param bdDividend First number to divide
     * @param bdDivisor Second number to divide
     * @param nFinalScale Set to number of decimal places you want in final result.
     * @return BigDecimal, or null if either value is null or the divisor is zero
     */
    public static BigDecimal divide(BigDecimal bdDividend, BigDecimal bdDivisor, int nFinalScale){
    	BigDecimal bdResult = null;
    	
    	if(bdDividend == null || bdDivisor == null ){
    		bdResult = null;
    	}
    	else{ 
    		if(bdDivisor.doubleValue() != 0.0 ){
    			// With nFinalScale 0 the working scale is also 0: 7 / 2 gives 4.
    			bdDividend = bdDividend.setScale( nFinalScale * 2 , DEFAULT_ROUND ); //to keep accuracy, increase scale then reduce
    			bdDivisor = bdDivisor.setScale( nFinalScale * 2 ,DEFAULT_ROUND ); 
    			bdResult = bdDividend.divide( bdDivisor, DEFAULT_ROUND ); 
    		}
    		else{
    			bdResult = null;
    		}
    	}
    	
    	if( bdResult != null ){
    		bdResult = bdResult.setScale(nFinalScale, DEFAULT_ROUND);
    	}
    	return bdResult;
    }
    
    public static BigDecimal subtract(BigDecimal bd1, BigDecimal bd2){
    	if( bd2 == null){
    		return bd1;
    	}
    	// With only bd1 null the result is -bd2. Both null gives null.
    	if( bd1 == null){
    		return bd2.negate();
    	}
    	return bd1.subtract(bd2);
    }
    
    /** 
     * Note: both values are rounded to 4 decimal places before multiplying and the result to 2,
     * so precision beyond that is lost.
     */
    public static BigDecimal multiply(BigDecimal bdLeft, BigDecimal bdRight){
    	BigDecimal bdResult;
    	
    	if( bdLeft == null || bdRight == null){
    		bdResult = null;
    	}
    	else{
			bdLeft = bdLeft.setScale( DEFAULT_SCALE * 2 , DEFAULT_ROUND ); //to keep accuracy, increase to 4 then reduce
			bdRight = bdRight.setScale( DEFAULT_SCALE * 2 , DEFAULT_ROUND ); 
			// Two scale-4 values give a scale-8 product before rounding: 1.23456 * 2 becomes
			// 1.2346 * 2.0000 = 2.46920000, then 2.47.
			bdResult = bdLeft.multiply( bdRight );
    	}
    	
    	if( bdResult != null ){
    		bdResult = bdResult.setScale(DEFAULT_SCALE, DEFAULT_ROUND );
    	}
    	return bdResult;
    }
    
    /**
     * Multiplies with a higher working scale, then rounds to the requested scale.
     * @param bdLeft First number to multiply
     * @param bdRight Second number to multiply
     * @param nScale Set to number of decimal places you want in final result.
     * @return BigDecimal, or null if either value is null
     */
    public static BigDecimal multiply(BigDecimal bdLeft, BigDecimal bdRight, int nScale){
    	BigDecimal bdResult;
    	
    	if( bdLeft == null || bdRight == null){
    		bdResult = null;
    	}
    	else{
			bdLeft = bdLeft.setScale( nScale * 2 , DEFAULT_ROUND ); //to keep accuracy, increase scale then reduce
			bdRight = bdRight.setScale( nScale * 2 , DEFAULT_ROUND ); 
			bdResult = bdLeft.multiply( bdRight ); 
    	}
    	
    	if( bdResult != null ){
    		bdResult = bdResult.setScale(nScale, DEFAULT_ROUND );
    	}
    	return bdResult;
    }
    

}
