/*
 * Checks DateUtil parse and format pairs for the database, human-readable, time-zone and slash
 * formats, their use from two threads at once, and day and month names.
 */
package ixtanex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;

import org.junit.jupiter.api.Test;

public class DateUtilTest
{
	@Test
	void parseAndFormatRoundTrips() throws Exception
	{
		assertEquals("2026-12-10", DateUtil.getDatabaseStandardDate(DateUtil.parseDateDatabaseStandard("2026-12-10")));
		assertEquals("2026-12-10 13:45:07", DateUtil.getDatabaseStandardDateTime(DateUtil.parseDateTimeDatabaseStandard("2026-12-10 13:45:07")));
		assertEquals("Dec 10, 2026", DateUtil.getHumanReadable(DateUtil.parseHumanReadableDate("Dec 10, 2026")));
		assertEquals("Dec 10, 2026 01:45 PM", DateUtil.getHumanReadableDateTime(DateUtil.parseHumanReadableDateTime("Dec 10, 2026 01:45 PM")));
		String strTZ = DateUtil.getHumanReadableDateTimeTimeZone(DateUtil.parseDateTimeDatabaseStandard("2026-12-10 13:45:00"));
		// The time-zone text depends on the local zone, so it is checked by formatting, parsing
		// and formatting again rather than against fixed text.
		assertEquals(strTZ, DateUtil.getHumanReadableDateTimeTimeZone(DateUtil.parseHumanReadableDateTimeTimeZone(strTZ)));
		assertEquals("01:45 PM", DateUtil.getHumanReadableTime(DateUtil.parse("HH:mm", "13:45")));
		// Text that does not parse gives null, not an exception.
		assertNull(DateUtil.parseDateDatabaseStandard("not a date"));
	}

	@Test
	void parseAndFormatFromTwoThreads() throws Exception
	{
		Date date = DateUtil.parseDateTimeDatabaseStandard("2026-12-10 13:45:07");
		// A one-slot array lets the lambda record a wrong result, since a lambda can only capture
		// effectively final variables.
		boolean[] abWrong = new boolean[1];
		// Both threads parse and format at the same time, so shared formatting state would show up
		// as a wrong result in one of them.
		Thread th = new Thread(() -> {
			for (int nIndex = 0; nIndex < 2000; nIndex++)
				if (!"Dec 10, 2026".equals(DateUtil.getHumanReadable(DateUtil.parseHumanReadableDate("Dec 10, 2026"))))
					abWrong[0] = true;
		});
		th.start();
		for (int nIndex = 0; nIndex < 2000; nIndex++)
			assertEquals("2026-12-10 13:45:07", DateUtil.getDatabaseStandardDateTime(date));
		th.join();
		assertFalse(abWrong[0]);
	}

	@Test
	void parseDateStandardWithAndWithoutTime()
	{
		// With no time part, the date is read as midnight.
		assertEquals("2026-12-10 00:00:00", DateUtil.getDatabaseStandardDateTime(DateUtil.parseDateStandard("12/10/2026")));
		assertEquals("2026-12-10 13:45:07", DateUtil.getDatabaseStandardDateTime(DateUtil.parseDateStandard("12/10/2026 13:45:07")));
	}

	@Test
	void dayAndMonthNames()
	{
		Date date = DateUtil.parseDateDatabaseStandard("2026-04-16");
		assertEquals("Thursday", DateUtil.getDayOfWeek(date));
		assertEquals("April", DateUtil.getMonthOfYear(date));
		// A null date gives a null day name.
		assertNull(DateUtil.getDayOfWeek(null));
	}
}
