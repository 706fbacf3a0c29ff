/*
 * Writes timestamped messages and exception traces to standard error through a lazily created
 * shared instance. It can also dump a trace into a new text file in the system temporary
 * directory. log(Throwable) prints a header naming the current thread and the exception, then the
 * trace built by getStackTrace, each on its own timestamped line.
 */
package ixtanex.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Log {

	private static Log log;
	public static Log getInstance() {
		if (log == null) {
			log = new Log();
		}
		return log;
	}

	private PrintStream ps;

	public Log() {
		ps = System.err;
	}

	public void log(String strMsg) {
		ps.print(getTimeStamp() + StringExtras.SINGLE_SPACE);
		ps.println(strMsg);
	}

	public void log(Throwable ex) {
		Thread th = Thread.currentThread();
		log("ERROR: " + th + StringExtras.SINGLE_SPACE + ex);
		logStackTrace(ex);
	}

	public void logStackTrace(Throwable ex) {
		ps.print(getTimeStamp() + StringExtras.SINGLE_SPACE);
		ps.println(getStackTrace(ex));
	}
	
	public void printStackTrace(Throwable ex) {
		System.out.println(getStackTrace(ex));
	}	

	public void logWithFile(Throwable ex) {
		log(ex);
		createLogFile(ex);
	}

	private void createLogFile(Throwable ex) {
        File tempDir = new File(System.getProperty("java.io.tmpdir"));
        // The timestamp's colons become hyphens because some file systems do not allow colons in
        // file names. This gives names of the form log, then yyyy-MM-dd HH-mm-ss, then .txt.
        File temp = new File(tempDir, "log" + getTimeStamp().replace(':', '-') + ".txt");
        try {
			ixtanex.io.File.writeString(temp, getStackTrace(ex));
		} catch (IOException ex2) {
			getInstance().log(ex2);
			ex2.printStackTrace();
		}
	}

	public String getStackTrace(Throwable ex) {
		StringBuilder sbException = new StringBuilder();
        sbException.append(ex.toString());
        // Only the throwable's own frames are listed; its causes and suppressed exceptions are not
        // followed.
        for(StackTraceElement ste : ex.getStackTrace()) {
            sbException.append("\n at ");
            sbException.append(ste.getClassName() + ".");
            sbException.append(ste.getMethodName());
            sbException.append("(" + ste.getFileName() + ":" + ste.getLineNumber() + ")");
        }
		return sbException.toString();
	}

	private static String getTimeStamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
