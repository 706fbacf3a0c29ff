/*
 * Runs a local HTTP echo server and drives the JSON HTTP helpers against it, checking the method,
 * a custom request header, the request body and non-ASCII reply text. The server starts once
 * before all tests and stops after them. Each request's raw body is kept in strLastBody so the
 * tests can see exactly what the client sent.
 */
package ixtanex.json;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

public class JSONHttpTest
{
	static HttpServer server;
	static String strURL;
	static String strLastBody;

	// replies {"method": ..., "prop": <X-Test header>, "got": <the body received>, "u": "\u00e9\u4e2d"} in UTF-8, in two chunks
	@BeforeAll
	static void startServer() throws Exception
	{
		// Port 0 asks the system for any free port, so strURL is built after start from the port
		// actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			strLastBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// A body that starts with a brace is embedded as JSON just as it is. Anything else,
			// such as "a=b", is embedded as a JSON string.
			String strGot = strLastBody.startsWith("{") ? strLastBody : new JSONString(strLastBody).getJSON();
			// With no X-Test header, getFirst returns null and String.valueOf turns it into the
			// text "null".
			String strProp = new JSONString(String.valueOf(ex.getRequestHeaders().getFirst("X-Test"))).getJSON();
			byte[] bytes = ("{\"method\":\"" + ex.getRequestMethod() + "\",\"prop\":" + strProp + ",\"got\":" + strGot + ",\"u\":\"\u00e9\u4e2d\"}").getBytes(StandardCharsets.UTF_8);
			// A response length of 0 makes the server send the reply chunked, with no
			// Content-Length header.
			ex.sendResponseHeaders(200, 0);
			try (OutputStream os = ex.getResponseBody())
			{
				// The server sends five bytes, flushes, and waits 50 ms before sending the rest. A
				// client that stopped after the first chunk would therefore get broken JSON.
				os.write(bytes, 0, 5);
				os.flush();
				Thread.sleep(50);
				os.write(bytes, 5, bytes.length - 5);
			}
			catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		});
		server.start();
		strURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
	}

	@AfterAll
	static void stopServer()
	{
		server.stop(0);
	}

	@Test
	void getAndPost(@TempDir Path dir) throws Exception
	{
		assertEquals("GET", new JSONObject(JSON.GET(strURL)).getStringForKey("method"));
		assertEquals("\u00e9\u4e2d", new JSONObject(JSON.GET(strURL)).getStringForKey("u"));
		JSON.POST(strURL, "{\"a\":1}");
		assertEquals("{\"a\":1}", strLastBody);

		JSONGet get = new JSONGet(strURL);
		get.addRequestProperty("X-Test", "g");
		JSONObject jo = get.get();
		assertEquals("GET", jo.getStringForKey("method"));
		assertEquals("g", jo.getStringForKey("prop"));
		assertEquals("\u00e9\u4e2d", jo.getStringForKey("u"));
		File file = dir.resolve("reply.json").toFile();
		get.getBytes(file);
		assertEquals("g", JSON.readFromFile(file).getStringForKey("prop"));

		JSONPost post = new JSONPost(strURL);
		post.addRequestProperty("X-Test", "p");
		JSONObject joRequest = new JSONObject();
		joRequest.set("n", 5);
		jo = post.post(joRequest);
		assertEquals("POST", jo.getStringForKey("method"));
		assertEquals("p", jo.getStringForKey("prop"));
		assertEquals("\u00e9\u4e2d", jo.getStringForKey("u"));
		assertEquals(5, jo.getObjectForKey("got").getIntegerForKey("n"));
		// A form-style body is echoed back as a plain string under "got".
		assertEquals("a=b", post.post("a=b").getStringForKey("got"));
		String str = post.postWithContentTypeString(joRequest);
		assertEquals(5, new JSONObject(str).getObjectForKey("got").getIntegerForKey("n"));
		assertEquals("\u00e9\u4e2d", new JSONObject(str).getStringForKey("u"));

		byte[] bytes = ixtanex.io.File.readFromURL(strURL);
		assertEquals("GET", new JSONObject(new String(bytes, StandardCharsets.UTF_8)).getStringForKey("method"));
	}
}
