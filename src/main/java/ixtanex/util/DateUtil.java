/*
 * Converts between Date values and strings in a fixed set of patterns, using one SimpleDateFormat
 * per thread that parse and format re-point at the wanted pattern before every use. The named
 * parse helpers wrap parse, log any ParseException through the shared Log and return null, so a
 * null result means the input was either blank or malformed. The named format helpers pass through
 * to format and yield null for a null Date. Day and month names come from a default-zone Calendar
 * rather than the formatter, so they are always in English whatever the default locale.
 */
package ixtanex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	//------------------------------------------------------------------------------------------------------------------------------------------
	static final String strDatabaseStandardDate = "yyyy-MM-dd";
	/**
	 * The database patterns use the 24-hour HH field, so an hour of 13 prints as 13, and the text
	 * sorts in the same order as the instants it stands for.
	 */
	static final String strDatabaseStandardDateTime = "yyyy-MM-dd HH:mm:ss";
	/**
	 * hh is the 12-hour clock, 01 to 12, paired with the a marker, so an hour of 13 prints as 01
	 * followed by the PM marker. zzz appends the formatter's time zone name.
	 */
	static final String strHumanReadableDateTimeTZ = "MMM dd, yyyy hh:mm a zzz";
	static final String strHumanReadableDateTime = "MMM dd, yyyy hh:mm a";
	static final String strHumanReadableDate = "MMM dd, yyyy";
	static final String strHumanReadableTime = "hh:mm a";
	/**
	 * The calendar patterns put the month first: the first number is read as the month and the
	 * second as the day.
	 */
	static final String strCalendarDateFormat = "MM/dd/yyyy";
	static final String strCalendarDateTimeFormat = "MM/dd/yyyy HH:mm:ss";
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance. That instance is
	 * shared by every pattern, so its pattern is whatever the last call left behind and must be
	 * applied again before each parse or format.
	 */
	static final ThreadLocal<SimpleDateFormat> sdf = ThreadLocal.withInitial(SimpleDateFormat::new);
	//------------------------------------------------------------------------------------------------------------------------------------------
    public static Date parse(String strPattern, String strDate) throws ParseException {
        Date date = null;
        
        // Null, empty or whitespace-only text yields null without touching the formatter, so blank
        // input never throws.
        if (!StringExtras.isBlank(strDate)) {
        	sdf.get().applyPattern(strPattern);
        	// The formatter keeps its default leniency, so an out-of-range field rolls over: month
        	// 13 becomes the first month of the next year. Parsing starts at the beginning of the
        	// text and stops once the pattern is satisfied, so characters left after it are
        	// ignored.
        	date = sdf.get().parse(strDate);
        }
        return date;
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
    public static String format(String strPattern, Date date) {
    	String str = null;
    	
    	// A null Date gives null rather than the text "null". The formatter's default time zone
    	// and locale decide the output, for example the month abbreviation and the AM/PM marker.
    	if (date != null) {
    		sdf.get().applyPattern(strPattern);
    		str = sdf.get().format(date);
    	}
    	return str;
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
    public static Date today() {
    	// Returns the current instant with its time of day, not midnight of the current day.
    	Calendar cal = Calendar.getInstance();
    	return cal.getTime();
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
    public static Date parseDateDatabaseStandard(String strDate) {
    	Date date = null;
    	
        try {
			date = parse(strDatabaseStandardDate, strDate);
		} catch (ParseException ex) {
			// Malformed text is logged with its stack trace and turned into null. The caller sees
			// the same null it would get for blank input.
			Log.getInstance().log(ex);
		}
        return date;
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
    public static Date parseDateTimeDatabaseStandard(String strDate) {
    	Date date = null;
    	
        try {
			date = parse(strDatabaseStandardDateTime, strDate);
		} catch (ParseException ex) {
			Log.getInstance().log(ex);
		}
        return date;
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
    public static Date parseHumanReadableDate(String strDate) {
    	Date date = null;
    	
        try {
			date = parse(strHumanReadableDate, strDate);
		} catch (ParseException ex) {
			Log.getInstance().log(ex);
		}
        return date;
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static Date parseHumanReadableDateTime(String strDate) {
    	Date date = null;
    	
        try {
			date = parse(strHumanReadableDateTime, strDate);
		} catch (ParseException ex) {
			Log.getInstance().log(ex);
		}
        return date;
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static Date parseHumanReadableDateTimeTimeZone(String strDate) {
    	Date date = null;
    	
        try {
			date = parse(strHumanReadableDateTimeTZ, strDate);
		} catch (ParseException ex) {
			Log.getInstance().log(ex);
		}
        return date;
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
    public static Date parseDateStandard(String strDate) {
        // The date-time pattern is tried first because parse stops reading once its pattern is
        // satisfied. The date-only pattern would accept a value that carries a time and silently
        // drop the time.
        Date date = null;
        
        try {
			date = parse(strCalendarDateTimeFormat, strDate);
		} catch (ParseException ex) {
			Log.getInstance().log(ex);
		}
        // Text with no time part fails the first attempt, which is logged as an error, and is then
        // parsed here by the date-only pattern. If both attempts fail, both exceptions are logged
        // and null is returned.
        if (date == null) {
            try {
    			date = parse(strCalendarDateFormat, strDate);
    		} catch (ParseException ex) {
    			Log.getInstance().log(ex);
    		}
        }
        return date;
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
    public static String getDatabaseStandardDate(Date date) {
    	String str = null;
    	
    	if (date != null) {
    		str = format(strDatabaseStandardDate, date);
    	}
        return str;
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
    public static String getDatabaseStandardDateTime(Date date) {
    	String str = null;
    	
    	if (date != null) {
    		str = format(strDatabaseStandardDateTime, date);
    	}
        return str;
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
    public static String getHumanReadable(Date date) {
        // These getters have no null check of their own, unlike the database getters, and rely on
        // format returning null for a null Date.
        return format(strHumanReadableDate, date);
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static String getHumanReadableDateTime(Date date) {
        return format(strHumanReadableDateTime, date);
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static String getHumanReadableDateTimeTimeZone(Date date) {
        return format(strHumanReadableDateTimeTZ, date);
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
    public static String getHumanReadableTime(Date date) {
        String str = null;
        
        if (date != null) {
            str = format(strHumanReadableTime, date);
        }
        return str;
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
    public static String getDayOfWeek(Date date) {
        String str = null;

        if (date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // DAY_OF_WEEK is computed in the default time zone, so the same instant can name
            // different days on machines in different zones. The switch covers all seven Calendar
            // constants, SUNDAY (1) through SATURDAY (7).
            int nDay = cal.get(Calendar.DAY_OF_WEEK);
            switch(nDay) {
                case Calendar.MONDAY: {
                    str = "Monday";
                    break;
                }
                case Calendar.TUESDAY: {
                    str = "Tuesday";
                    break;
                }
                case Calendar.WEDNESDAY: {
                    str="Wednesday";
                    break;
                }
                case Calendar.THURSDAY: {
                    str="Thursday";
                    break;
                }
                case Calendar.FRIDAY: {
                    str="Friday";
                    break;
                }
                case Calendar.SATURDAY: {
                    str="Saturday";
                    break;
                }
                case Calendar.SUNDAY: {
                    str="Sunday";
                    break;
                }
            }
        }
        return str;
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
    public static String getMonthOfYear(Date date) {
        String str = null;

        if (date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.MONTH is zero-based, with JANUARY as 0 and DECEMBER as 11. That is why the
            // switch matches the constants instead of treating the value as a month number.
            int nMonth = cal.get(Calendar.MONTH);
            switch(nMonth) {
                case Calendar.JANUARY: {
                    str = "January";
                    break;
                }
                case Calendar.FEBRUARY: {
                    str = "February";
                    break;
                }
                case Calendar.MARCH: {
                    str="March";
                    break;
                }
                case Calendar.APRIL: {
                    str="April";
                    break;
                }
                case Calendar.MAY: {
                    str="May";
                    break;
                }
                case Calendar.JUNE: {
                    str="June";
                    break;
                }
                case Calendar.JULY: {
                    str="July";
                    break;
                }
                case Calendar.AUGUST: {
                    str="August";
                    break;
                }
                case Calendar.SEPTEMBER: {
                    str="September";
                    break;
                }
                case Calendar.OCTOBER: {
                    str="October";
                    break;
                }
                case Calendar.NOVEMBER: {
                    str="November";
                    break;
                }
                case Calendar.DECEMBER: {
                    str="December";
                    break;
                }
            }
        }
        return str;
    }
	//------------------------------------------------------------------------------------------------------------------------------------------
}
