/*
 * Static helpers pull the non-null keys of a raw java.util.HashMap into a sorted array. Instance
 * wrappers turn those arrays into ArrayLists through ArrayUtil. This class shares its simple name
 * with java.util.HashMap, which is why the library type is written out in full.
 */
package ixtanex.util;

import java.util.ArrayList;
import java.util.Arrays;

public class HashMap {

	//------------------------------------------------------------------------------------------------------------------------------------------
    public static String[] getAndSortKeys(java.util.HashMap hm) {
        // The array is sized for every key and later trimmed to the count actually filled, because
        // null keys are skipped. For example, keys b, null and a give a length-3 array with two
        // filled slots, which becomes the sorted result a, b.
        String[] aStr = new String[hm.size()];
        int nIndex = 0;
        
        for (Object obj : hm.keySet()) {
        	if (obj != null) {
        		aStr[nIndex++] = (String)obj;
        	}
        }
        aStr = Arrays.copyOf(aStr, nIndex);
        Arrays.sort(aStr);
        return aStr;
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
    public static int[] getAndSortIntegerKeys(java.util.HashMap hm) {
        int[] aInts = new int[hm.size()];
        int nIndex = 0;
        
        for (Object obj : hm.keySet()) {
        	if (obj != null) {
        		// Each non-null key is unboxed as an Integer; a key of any other type throws
        		// ClassCastException.
        		aInts[nIndex++] = (Integer)obj;
        	}
        }
        aInts = Arrays.copyOf(aInts, nIndex);
        Arrays.sort(aInts);
        return aInts;
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
    public ArrayList<String> getAndSortKeystoAL(java.util.HashMap hm) {
        return ArrayUtil.toArrayList(getAndSortKeys(hm));
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
    public ArrayList<Integer> getAndSortIntegerKeystoAL(java.util.HashMap hm) {
        return ArrayUtil.toArrayList(getAndSortIntegerKeys(hm));
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
}
