/*
 * Converts between primitive arrays, boxed ArrayLists and String arrays, and tests arrays for zero
 * length, relying on Commons Lang ArrayUtils for boxing and unboxing. All methods are static and
 * keep no state.
 */
package ixtanex.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class ArrayUtil {

	//------------------------------------------------------------------------------------------------------------------------------------------
	public static ArrayList<Integer> toArrayList(int[] aInts) {
		// Arrays.asList only wraps the boxed array in a fixed-size view, so the next line copies
		// it into a growable ArrayList; {1, 2} gives [1, 2].
		List<Integer> al = Arrays.asList(ArrayUtils.toObject(aInts));
		return new ArrayList<Integer>(al);
	}
	
	public static ArrayList<String> toArrayList(String[] aStr) {
		return new ArrayList<String>(Arrays.asList(aStr));
	}
	
	public static ArrayList<Double> toArrayList(double[] aDoubles) {
		List<Double> al = Arrays.asList(ArrayUtils.toObject(aDoubles));
		return new ArrayList<Double>(al);
	}
	
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static int[] toIntArray(List<Integer> al) {
		// The zero-length Integer array lets toArray allocate the right size; toPrimitive then
		// unboxes it, failing on a null element, and an empty list gives an empty int array.
		return ArrayUtils.toPrimitive(al.toArray(new Integer[0]));
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static double[] toDoubleArray(List<Double> al) {
		return ArrayUtils.toPrimitive(al.toArray(new Double[0]));
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static String[] toStringArray(List<String> al) {
		// Each element becomes its toString value.
		return ArrayUtils.toStringArray(al.toArray());
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static boolean isEmpty(String[] aStr) {
		// Only the length is read, so a null array throws NullPointerException instead of counting
		// as empty.
		return (aStr.length == 0);
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static boolean isEmpty(int[] aInts) {
		return (aInts.length == 0);
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static boolean isEmpty(double[] aDoubles) {
		return (aDoubles.length == 0);
	}
//============================================================================================================================================
}
