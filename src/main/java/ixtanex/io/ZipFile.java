/*
 * Converts single files to and from ZIP and GZIP form using the java.util.zip streams and a 1 KB
 * copy buffer. In each method the destination file is the first argument and the source file is
 * the second. Each ZIP archive holds one entry only.
 */
package ixtanex.io;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * This class takes care of the ziping and unziping of files.
 */
public class ZipFile
{
	public static void unzipFile(java.io.File fileToUnzip, java.io.File fileFromZip) throws IOException
	{
		FileInputStream fis = new FileInputStream(fileFromZip);
		try (ZipInputStream zis = new ZipInputStream(fis); FileOutputStream fos = new FileOutputStream(fileToUnzip))
		{
			// position the stream at the first entry before reading
			zis.getNextEntry();
			byte[] buffer = new byte[1024];
			int nRead = zis.read(buffer);
			while (nRead > 0)
			{
				fos.write(buffer, 0, nRead);
				nRead = zis.read(buffer);
			}
			fos.flush();
		}
	}

	public static void unzipFileGZIP(java.io.File fileToUncompressed, java.io.File fileFromCompressed)
			throws IOException
	{
		FileInputStream fis = new FileInputStream(fileFromCompressed);
		try (GZIPInputStream gis = new GZIPInputStream(fis); FileOutputStream fos = new FileOutputStream(fileToUncompressed))
		{
			byte[] buffer = new byte[1024];
			int nRead = gis.read(buffer);
			while (nRead > 0)
			{
				fos.write(buffer, 0, nRead);
				nRead = gis.read(buffer);
			}
			fos.flush();
		}
	}

	public static void zipFile(java.io.File fileToZip, java.io.File fileFromUnzip) throws IOException
	{
		FileOutputStream fos = new FileOutputStream(fileToZip);
		// The one entry is named after the source file's name, without its directory.
		try (ZipOutputStream zos = new ZipOutputStream(fos); FileInputStream fis = new FileInputStream(fileFromUnzip))
		{
			ZipEntry zipEntry = new ZipEntry(fileFromUnzip.getName());
			zos.putNextEntry(zipEntry);
			byte[] buffer = new byte[1024];
			int nRead = fis.read(buffer);
			while (nRead > 0)
			{
				zos.write(buffer, 0, nRead);
				nRead = fis.read(buffer);
			}
			zos.flush();
		}
	}

	public static void compressFileGZIP(java.io.File fileToCompress, java.io.File fileFromUncompressed)
			throws IOException
	{
		FileOutputStream fos = new FileOutputStream(fileToCompress);
		try (GZIPOutputStream gos = new GZIPOutputStream(fos);
				FileInputStream fis = new FileInputStream(fileFromUncompressed))
		{
			byte[] buffer = new byte[1024];
			int nRead = fis.read(buffer);
			while (nRead > 0)
			{
				gos.write(buffer, 0, nRead);
				nRead = fis.read(buffer);
			}
			// Closing the stream at the end of the try block writes the GZIP trailer; flush alone
			// does not complete the file.
			gos.flush();
		}
	}
}
