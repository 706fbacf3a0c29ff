/*
 * Static helpers that turn JSON text into a JSONObject, either from a string or from a file, and
 * that exchange JSON with an HTTP server. File reading loads the whole file as a string, primes a
 * JSONTokenizer with its first token and hands it to the JSONObject parser. The string variant
 * leaves that priming to the JSONObject constructor. POST and GET each open an HttpURLConnection
 * with fixed JSON headers and ten-second connect and read timeouts, then print the status line
 * through printResponse.
 */
package ixtanex.json;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ixtanex.util.Log;

public class JSON
{
    public static JSONObject readFromString(String strJSON) throws Exception
    {
        return new JSONObject(strJSON);
    }

    /**
     * Returns null when file is null or when reading or parsing fails; unlike readFromString, the
     * failure is logged instead of thrown.
     */
    public static JSONObject readFromFile(File file)
    {
        JSONObject jo = null;

        if(file != null)
        {
            try
            {
                String strJSON = ixtanex.io.File.readString(file);
                JSONTokenizer tk = new JSONTokenizer(strJSON);
                // The parser inspects the current token rather than reading one, so next() must
                // load the opening brace before the JSONObject is built.
                tk.next();
                jo = new JSONObject(tk);
            }
            catch(Exception ex)
            {
                Log.getInstance().log(ex);
            }
        }
        return jo;
    }

    private static void printResponse(HttpURLConnection huc)
    {
        try
        {
            // getResponseCode makes the connection read the server's status line, which also
            // completes a pending request; an IOException here is logged and never reaches the
            // caller.
            System.out.println(huc.getResponseCode()+": "+huc.getResponseMessage());
        }
        catch(IOException ex)
        {
            Log.getInstance().log(ex);
        }
    }
    
    public static void POST(String strURL, String strJSON) throws Exception
    {
        URL url = new URL(strURL);
        HttpURLConnection huc = (HttpURLConnection)url.openConnection();
        huc.setRequestMethod("POST");
        huc.setConnectTimeout(10000);
        huc.setRequestProperty("Content-Type", "application/json");
        huc.setRequestProperty("Accept", "application/json");
        huc.setRequestProperty("charset", "utf-8");
        huc.setRequestProperty("Accept-Language", "utf-8");
        huc.setDoOutput(true);
        huc.setDoInput(true);
        huc.setReadTimeout(10000);

        // The body is encoded as UTF-8 and the stream is closed before the status is read; POST
        // returns nothing, and the reply body is never read.
        try (OutputStream os = huc.getOutputStream())
        {
            os.write(strJSON.getBytes(StandardCharsets.UTF_8));
            os.flush();
        }

        JSON.printResponse(huc);
    }

    public static String GET(String strURL) throws Exception
    {
        StringBuilder sbResponse = new StringBuilder();

        URL url = new URL(strURL);
        HttpURLConnection huc = (HttpURLConnection)url.openConnection();
        huc.setRequestMethod("GET");
        huc.setConnectTimeout(10000);
        huc.setRequestProperty("Content-Type", "application/json");
        huc.setRequestProperty("Accept", "application/json");
        huc.setRequestProperty("charset", "utf-8");
        huc.setRequestProperty("Accept-Language", "utf-8");
        huc.setReadTimeout(10000);

        // For an error status, getInputStream throws IOException, so a failed GET propagates
        // instead of returning a body. Characters are decoded as UTF-8 and appended one at a time
        // until read returns a non-positive value.
        try (Reader is = new InputStreamReader(huc.getInputStream(), StandardCharsets.UTF_8))
        {
            for(int nChar = is.read(); nChar > 0; nChar = is.read())
            {
                sbResponse.append((char)nChar);
            }
        }
            
        printResponse(huc);

        return sbResponse.toString();
    }
}
