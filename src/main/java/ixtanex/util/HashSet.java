/*
 * Turns the String elements of a set into a sorted array, ArrayList or delimited string, skipping
 * null elements. Every variant funnels through getAndSortKeys(Set), which copies the non-null
 * elements and sorts them in natural String order; the string and list forms only reshape its
 * result.
 */
package ixtanex.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public class HashSet {

	//------------------------------------------------------------------------------------------------------------------------------------------
    public static String getAndSortKeysString(java.util.HashSet hs, String strDelim) {
        // str stays null until the first element, so an empty or all-null set returns null rather
        // than an empty string; for {"b","a"} and ", " the result is "a, b".
        String str = null;
        String[] aStr = getAndSortKeys(hs);
        
        if (aStr != null) {
        	for (String string : aStr) {
        		if (str == null) {
					str = StringExtras.EMPTY_STRING;
				} else {
					str += strDelim;
				}
				str += string;
        	}
        }
        return str;
    }

	//------------------------------------------------------------------------------------------------------------------------------------------
    public static String getAndSorKeysAsString(java.util.HashSet hs) {
        return getAndSortKeysString(hs, "," + StringExtras.SINGLE_SPACE);
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
    public static String[] getAndSortKeys(java.util.HashSet hs) {
        // The cast selects the Set overload; without it this call would resolve to this same
        // method and recurse forever.
        return getAndSortKeys((Set)hs);
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
    public static String[] getAndSortKeys(Set set) {
        ArrayList<String> al = new ArrayList<String>();
        Iterator<String> itr = set.iterator();
        
        while (itr.hasNext()) {
        	// The set is raw, so a non-String element fails with ClassCastException here.
        	String str = itr.next();
        	if (str != null) {
        		al.add(str);
        	}
        }
        String[] aStr = new String[al.size()];
        int nIndex = 0;
        
        for (String str : al) {
        	aStr[nIndex++] = str;
		}
        // Natural String ordering is case-sensitive, so "Zeta" sorts before "alpha".
        Arrays.sort(aStr);
        return aStr;
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static ArrayList<String> getAndSortKeystoAL(Set set) {
        String[] aStr = getAndSortKeys(set);
        ArrayList<String> al = new ArrayList<String>();
        
        al.addAll(Arrays.asList(aStr));
        return al;
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
}
