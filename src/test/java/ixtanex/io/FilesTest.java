/*
 * Exercises the file helpers in a JUnit temporary folder: writing and reading text and bytes,
 * copying, comparing content, handling names, deleting a tree, creating temporary files, and zip
 * and GZIP round trips that must give back the original bytes.
 */
package ixtanex.io;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FilesTest
{
	@Test
	void fileHelpers(@TempDir Path dir) throws Exception
	{
		java.io.File file = dir.resolve("a.txt").toFile();
		File.writeString(file, "hello\nworld");
		assertEquals("hello\nworld", File.readString(file));

		java.io.File fileCopy = dir.resolve("b.txt").toFile();
		// copyFile takes the destination first and the source second.
		File.copyFile(fileCopy, file);
		assertTrue(File.equals(file, fileCopy));
		File.writeString(fileCopy, "hello\nWorld");
		assertFalse(File.equals(file, fileCopy));
		java.io.File fileMissing = dir.resolve("no/such.txt").toFile();
		// The parent folder "no" does not exist, so both writing and copying into it are expected
		// to throw IOException.
		assertThrows(java.io.IOException.class, () -> File.writeString(fileMissing, "x"));
		assertThrows(java.io.IOException.class, () -> File.copyFile(fileCopy, fileMissing));

		assertEquals("gz", File.getExtension("a.tar.gz"));
		assertNull(File.getExtension("noext"));
		assertEquals("a.tar", File.getFileNameNoExtension("a.tar.gz"));
		assertEquals("txt", File.getExtenison(file));
		// The leading and trailing spaces, the slash, the colon and the accented letter are all
		// dropped.
		assertEquals("myfile.txt", File.removeBadCharacters(" my/fi:le\u00e9.txt "));

		java.io.File dirNested = dir.resolve("x/y").toFile();
		dirNested.mkdirs();
		File.writeString(new java.io.File(dirNested, "c.txt"), "c");
		File.deleteDirs(dir.resolve("x").toFile());
		assertFalse(dir.resolve("x").toFile().exists());

		TempFile.setTempFileSubDirectory("ixtanex-test");
		// The slash in the requested name is removed. Only the start and end of the name are
		// checked, so the helper may put a unique part between "report" and ".csv".
		java.io.File fileTemp = TempFile.createTempFile("re/port.csv");
		assertEquals(TempFile.getTempDirectory(), fileTemp.getParentFile().getAbsolutePath());
		assertTrue(fileTemp.getName().startsWith("report") && fileTemp.getName().endsWith(".csv"));
		fileTemp.delete();
		// A requested name with no extension must also work.
		TempFile.createTempFile("noext").delete();
	}

	@Test
	void zipAndGzipRoundTrips(@TempDir Path dir) throws Exception
	{
		java.io.File file = dir.resolve("data.bin").toFile();
		byte[] bytes = new byte[5000];
		for (int nIndex = 0; nIndex < bytes.length; nIndex++)
			bytes[nIndex] = (byte) (nIndex * 7);
		File.writeBytes(file, bytes);

		java.io.File fileZip = dir.resolve("data.zip").toFile();
		java.io.File fileUnzipped = dir.resolve("unzipped.bin").toFile();
		ZipFile.zipFile(fileZip, file);
		ZipFile.unzipFile(fileUnzipped, fileZip);
		assertArrayEquals(bytes, File.readBytes(fileUnzipped));
		assertTrue(File.equals(file, fileUnzipped));

		java.io.File fileGZ = dir.resolve("data.gz").toFile();
		java.io.File fileGunzipped = dir.resolve("gunzipped.bin").toFile();
		ZipFile.compressFileGZIP(fileGZ, file);
		ZipFile.unzipFileGZIP(fileGunzipped, fileGZ);
		assertArrayEquals(bytes, File.readBytes(fileGunzipped));
	}
}
