/*
 * Static helpers for file names, whole-file reads and writes, copying, comparing and deleting.
 * Reads and writes work on whole byte arrays, and most IO failures are logged. The reading methods
 * return null after a failure, while the writing and copying methods throw the exception again.
 */
package ixtanex.io;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;

import ixtanex.util.Log;
import ixtanex.util.StringExtras;

/**
 * read and write to files
 */
public class File
{
	public static String getExtenison(java.io.File file)
	{
		return getExtension(file.getName());
	}

	/**
	 * Returns the text after the last dot, or null when the name is blank or the split gives one
	 * part only.
	 */
	public static String getExtension(String strFileName)
	{
		String strExtension = null;
		if (!(StringExtras.isBlank(strFileName)))
		{
			String[] strs = StringExtras.tokenizeString(strFileName, ".");
			if (strs.length > 1)
				strExtension = strs[strs.length - 1];
		}
		return strExtension;
	}

	/**
	 * Cuts at the last dot, so "report.tar.gz" gives "report.tar". A name with no dot gives null,
	 * not the name.
	 */
	public static String getFileNameNoExtension(String strFile)
	{
		String strFileName = null;
		if (!(StringExtras.isBlank(strFile)))
		{
			int n = strFile.lastIndexOf(".");
			if (n != -1)
				strFileName = strFile.substring(0, n);
		}
		return strFileName;
	}

	public static String getFileNameNoExtension(java.io.File file)
	{
		return getFileNameNoExtension(file.getName());
	}

	public static byte[] readFromURL(String strURL) throws MalformedURLException
	{
		return readFromURL(new URL(strURL));
	}

	/**
	 * A failed open or read is logged and gives null.
	 */
	public static byte[] readFromURL(URL url)
	{
		byte[] bytes = null;
		if (url != null)
		{
			try (InputStream is = url.openStream())
			{
				bytes = is.readAllBytes();
			}
			catch (IOException ex)
			{
				Log.getInstance().log(ex);
			}
		}
		return bytes;
	}

	public static byte[] readBytes(java.io.File file)
	{
		byte[] bytes = null;
		if (file != null)
		{
			// Sizes the buffer from available() and fills it with one read.
			try (FileInputStream fis = new FileInputStream(file))
			{
				bytes = new byte[fis.available()];
				fis.read(bytes);
			}
			catch (IOException ex)
			{
				Log.getInstance().log(ex);
			}
		}
		return bytes;
	}

	public static String readString(java.io.File file) throws IOException
	{
		byte[] bytes = readBytes(file);
		return StringExtras.toString(bytes);
	}

	public static void writeBytes(java.io.File file, byte[] bytes) throws IOException
	{
		try (FileOutputStream fos = new FileOutputStream(file))
		{
			fos.write(bytes);
			fos.flush();
		}
		catch (IOException ex)
		{
			Log.getInstance().log(ex);
			throw ex;
		}
	}

	public static void writeString(java.io.File file, String str) throws IOException
	{
		if (str == null)
			str = "";
		// Encodes with the platform default charset.
		writeBytes(file, str.getBytes());
	}

	/**
	 * The destination comes first and the source second.
	 */
	public static void copyFile(java.io.File fileTo, java.io.File fileFrom) throws IOException
	{
		try (FileInputStream fis = new FileInputStream(fileFrom);
				FileOutputStream fos = new FileOutputStream(fileTo))
		{
			byte[] bytes = new byte[fis.available()];
			int nRead = fis.read(bytes);
			while (nRead > 0)
			{
				fos.write(bytes, 0, nRead);
				fos.flush();
				nRead = fis.read(bytes);
			}
		}
		catch (IOException ex)
		{
			Log.getInstance().log(ex);
			throw ex;
		}
	}

	public static byte[] readFile(String strFile) throws IOException
	{
		return readBytes(new java.io.File(strFile));
	}

	public static String readToString(InputStream is) throws IOException
	{
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// a zero-length buffer would never reach end of stream
		byte[] bytes = new byte[Math.max(is.available(), 1024)];
		int len;
		while ((len = is.read(bytes)) != -1)
		{
			os.write(bytes, 0, len);
			os.flush();
		}
		return os.toString("UTF-8");
	}

	/**
	 * Reads the file and writes the same bytes back to it.
	 */
	public static void writeFile(java.io.File file) throws IOException
	{
		byte[] bytes = readBytes(file);
		writeBytes(file, bytes);
	}

	/**
	 * Sizes are compared first, so files of different lengths return false without being read.
	 * Then bytes are compared one by one. A read failure is logged and gives false.
	 */
	public static boolean equals(java.io.File fileOne, java.io.File fileTwo) throws IOException
	{
		long lfileOneSize = Files.size(fileOne.toPath());
		long lfileTwoSize = Files.size(fileTwo.toPath());
		if (lfileOneSize != lfileTwoSize)
			return false;
		try (InputStream isOne = new BufferedInputStream(Files.newInputStream(fileOne.toPath()));
				InputStream isTwo = new BufferedInputStream(Files.newInputStream(fileTwo.toPath())))
		{
			int nByte = 0;
			while ((nByte = isOne.read()) != -1)
			{
				if (nByte != isTwo.read())
					return false;
			}
		}
		catch (IOException ex)
		{
			Log.getInstance().log(ex);
			return false;
		}
		return true;
	}

	/**
	 * Deletes depth-first, so a directory is already empty when its own delete runs.
	 */
	public static void deleteDirs(java.io.File dir)
	{
		java.io.File[] files = dir.listFiles();
		if (files != null)
		{
			for (java.io.File file : files)
				deleteDirs(file);
		}
		dir.delete();
	}
	
	/**
	 * First keeps only ASCII letters, digits, '-', '.', space and '_': for "Café!.txt", é and !
	 * are dropped, giving "Caf.txt". The result is then trimmed and passed through removeChars.
	 */
	public static String removeBadCharacters(String str)
	{	
		if (str == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (char ch : str.toCharArray())
		{
			if (Character.isLetterOrDigit(ch) || ch == '-' ||  ch == '.' || ch == ' ' || ch == '_')
			{
				if (ch < 128)
				{
					sb.append(ch);
				}
			}
		}
		str = sb.toString();
		str = str.trim();
		str = StringExtras.removeChars(str, "=-`~!@#\\/[]&*;:,<>?\"()");
		return str;
	}
}
