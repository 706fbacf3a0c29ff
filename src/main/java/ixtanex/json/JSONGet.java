/*
 * Fetches a URL with GET and either copies the raw response bytes into a file or decodes the body
 * as UTF-8 and parses it as a JSONObject. Both calls build a fresh HttpURLConnection with the same
 * fixed headers, then apply any extra headers collected through addRequestProperty, so those
 * headers must be added before fetching. Redirect following and caching are turned off on every
 * request.
 */
package ixtanex.json;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import ixtanex.util.StringExtras;

public class JSONGet
{
    URL url;
    /**
     * Extra request headers, with one value per name. They are applied after the defaults, so a
     * same-named entry replaces a default such as User-Agent.
     */
    HashMap<String, String> hmProperties = new HashMap<>();
    
    public JSONGet(URL url)
    {
        this.url = url;
    }

    public JSONGet(String strURL) throws MalformedURLException
    {
        url = new URL(strURL);
    }
    
    public void getBytes(File file) throws Exception
    {
        HttpURLConnection huc = (HttpURLConnection)url.openConnection();
        // Redirects are not followed, so the reply to exactly this URL is what gets read.
        huc.setInstanceFollowRedirects(false);
        huc.setRequestMethod("GET");
        huc.setRequestProperty("User-Agent","Mozilla 5");
        huc.setRequestProperty("charset", "utf-8");
        huc.setRequestProperty("Accept-Language", "utf-8");

        if(hmProperties != null && hmProperties.isEmpty() == false)
        {
            for(String strKey : hmProperties.keySet())
            {
                huc.setRequestProperty(strKey, hmProperties.get(strKey));
            }
        }
        
        huc.setUseCaches(false);

        // The target file is created or overwritten, and the body is copied in chunks of up to
        // 8192 bytes until the stream ends.
        try (InputStream is = huc.getInputStream(); FileOutputStream fos = new FileOutputStream(file))
        {
            byte[] bytes = new byte[8192];
            
            for(int nRead = is.read(bytes); nRead > 0; nRead = is.read(bytes))
            {
                fos.write(bytes, 0, nRead);
            }
            fos.flush();
        }
    }

    public JSONObject get() throws Exception
    {
        HttpURLConnection huc = (HttpURLConnection)url.openConnection();
        huc.setInstanceFollowRedirects(false);
        huc.setRequestMethod("GET");
        huc.setRequestProperty("User-Agent","Mozilla 5");
        huc.setRequestProperty("charset", "utf-8");
        huc.setRequestProperty("Accept-Language", "utf-8");

        if(hmProperties != null && hmProperties.isEmpty() == false)
        {
            for(String strKey : hmProperties.keySet())
            {
                huc.setRequestProperty(strKey, hmProperties.get(strKey));
            }
        }
        
        huc.setUseCaches(false);
        
        StringBuilder sb = new StringBuilder();
        
        // Characters are appended until read returns a non-positive value. The whole body must be
        // one JSON object, or the parse throws.
        try (Reader is = new InputStreamReader(huc.getInputStream(), StandardCharsets.UTF_8))
        {
            for(int nChar = is.read(); nChar > 0; nChar = is.read())
            {
                sb.append((char)nChar);
            }
        }
        
        return new JSONObject(sb.toString());
    }

    public void addRequestProperty(String strKey, String strValue)
    {
        // A pair with a blank key or a blank value is dropped silently, and a repeated key
        // overwrites the earlier value.
        if(StringExtras.isBlank(strKey) == false && StringExtras.isBlank(strValue) == false)
        {
            hmProperties.put(strKey, strValue);
        }
    }
}
