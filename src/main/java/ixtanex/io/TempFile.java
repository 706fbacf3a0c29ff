/*
 * Creates temporary files in one shared directory. The directory can be set by the caller or, by
 * default, is the system temp directory. The directory is held in a static field for the whole
 * process. Requested names are cleaned and padded before they go to java.io.File.createTempFile.
 */
package ixtanex.io;

import java.io.IOException;

import ixtanex.util.Log;

/**
 * Used to create temp files and hold their default directory.
 */
public class TempFile
{
	/**
	 * Shared directory. While this is null, the system property java.io.tmpdir is used.
	 */
	static java.io.File tempFile;

	public static void setTempFileSubDirectory(String strDir)
	{
		java.io.File file = new java.io.File(System.getProperty("java.io.tmpdir"), strDir);
		setTempDirectory(file);
	}

	public static String getTempDirectory()
	{
		if (tempFile == null)
			return System.getProperty("java.io.tmpdir");
		else
			return tempFile.getAbsolutePath();
	}

	/**
	 * Creates the directory if needed, and adopts it only if it exists as a directory afterwards.
	 */
	public static void setTempDirectory(java.io.File file)
	{
		file.mkdirs();
		if (file.isDirectory())
			tempFile = file;
	}
	
	public static java.io.File getTempDirectoryFile()
	{
		if (tempFile == null)
			tempFile = new java.io.File(System.getProperty("java.io.tmpdir"));
		return tempFile;
	}

	/**
	 * Null becomes "empty.txt". A name with no dot, such as "notes", gives a null base and
	 * extension, which turn into the prefix "___" and the suffix ".".
	 */
	public static java.io.File createTempFile(String strFile) throws IOException
	{
		if (strFile == null)
			return createTempFile("empty.txt");
		String strFileName = File.getFileNameNoExtension(strFile);
		String strExtension = File.getExtension(strFile);
		try
		{
			return createTempFile(strFileName, strExtension);
		}
		catch (IOException ex)
		{
			Log.getInstance().log("Could not create temp file: path=" + strFile + ", ex" + ex.toString());
			throw ex;
		}
	}

	public static java.io.File createTempFile(String strName, String strExtension) throws IOException
	{
		strName = File.removeBadCharacters(strName);
		// File.createTempFile needs a prefix of three characters or more
		while (strName.length() < 3)
			strName += "_";
		strExtension = File.removeBadCharacters(strExtension);
		java.io.File temp = getTempDirectoryFile();
		try
		{
			if (temp == null)
				return java.io.File.createTempFile(strName, "." + strExtension);
			else
				return java.io.File.createTempFile(strName, "." + strExtension, temp);
		}
		catch (IOException ex)
		{
			Log.getInstance().log("Could not create temp file: " + strName + ", " + strExtension + ", " + temp + ", err= " + ex.toString());
			throw ex;
		}
	}
}
