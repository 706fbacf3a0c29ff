/*
 * Sends a POST request to one fixed URL and reads the reply body as UTF-8 text. Each post method
 * opens its own HttpURLConnection and sets the same default headers. It then applies any extra
 * headers stored by addRequestProperty, writes the body and reads the response. Both post
 * overloads parse a non-empty reply into a JSONObject, while postWithContentTypeString returns the
 * raw text. The extra headers sit in a map shared by every later call on the instance, so they
 * must be added before the post they are meant for.
 */
package ixtanex.json;

import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import ixtanex.util.Log;
import ixtanex.util.StringExtras;

public class JSONPost
{
    URL url;
    /**
     * Extra request headers; a repeated key replaces the earlier value and the map is never
     * cleared, so each entry applies to every later post.
     */
    HashMap<String,String> hmProperties = new HashMap<>();

    public JSONPost(URL url)
    {
        this.url = url;
    }

    public JSONPost(String strURL) throws MalformedURLException
    {
        this.url = new URL(strURL);
    }

    /**
     * Serialises the request with getJSON, sends it as UTF-8 and parses the reply; returns null
     * when no character of the reply was read.
     */
    public JSONObject post(JSONObject joRequest) throws Exception
    {
        HttpURLConnection huc = (HttpURLConnection) url.openConnection();

        huc.setDoOutput(true);
        huc.setDoInput(true);
        // Redirects are not followed, so a 3xx reply is read as-is.
        huc.setInstanceFollowRedirects(false);
        huc.setRequestMethod("POST");
        huc.setRequestProperty("User-Agent", "Mozilla 5");
        huc.setRequestProperty("charset","utf-8");
        huc.setRequestProperty("Accept-Language", "utf-8");
        huc.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded");

        // Extra headers are applied after the defaults, so an entry named like a default, such as
        // Content-Type, replaces it.
        if (!hmProperties.isEmpty() && hmProperties != null)
        {
            for (String strKey : hmProperties.keySet())
                huc.setRequestProperty(strKey,hmProperties.get(strKey));
        }
        huc.setUseCaches(false);
        String strRequest = joRequest.getJSON();
        byte[] bytes = strRequest.getBytes(StandardCharsets.UTF_8);

        // Counts UTF-8 bytes, not characters: one two-byte character plus four ASCII ones gives 6.
        // It is set after the extra headers, so it overrides any Content-Length stored there, and
        // before connect, since HttpURLConnection rejects header changes once connected.
        huc.setRequestProperty("Content-Length",""+bytes.length);


        huc.connect();

        try (DataOutputStream os = new DataOutputStream(huc.getOutputStream()))
        {
            os.write(bytes);
            os.flush();
        }

        StringBuilder sb = new StringBuilder();

        try
        (
            Reader is = new InputStreamReader(huc.getInputStream (), StandardCharsets.UTF_8);
        )
        {
            // The loop ends at end of stream (-1) and also at a char of value 0.
            int  nChar  =  is.read ();

            while ( nChar  >  0 )
            {
                sb.append( (char) nChar);
                nChar  =  is.read ();
            }
        }
        catch(SocketException ex)
        {
            // A SocketException is logged, not thrown, so text read before it is still parsed;
            // other IOExceptions propagate to the caller.
            Log.getInstance().log(ex);
        }

        JSONObject jo = null;
        if (sb.length() > 0)
            jo = new JSONObject(sb.toString());

        return jo;
    }

    /**
     * Same steps as post(JSONObject), but the body text comes from the caller and no
     * Content-Length is set here.
     */
    public JSONObject post(String strBody) throws Exception
    {
        HttpURLConnection huc = (HttpURLConnection) url.openConnection();

        huc.setDoOutput(true);
        huc.setDoInput(true);
        huc.setInstanceFollowRedirects(false);
        huc.setRequestMethod("POST");
        huc.setRequestProperty("User-Agent", "Mozilla 5");
        huc.setRequestProperty("charset","utf-8");
        huc.setRequestProperty("Accept-Language", "utf-8");
        huc.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded");

        if (!hmProperties.isEmpty() && hmProperties != null)
        {
            for (String strKey : hmProperties.keySet())
                huc.setRequestProperty(strKey,hmProperties.get(strKey));
        }
        huc.setUseCaches(false);
        huc.connect();

        try (DataOutputStream os = new DataOutputStream(huc.getOutputStream()))
        {
            os.write(strBody.getBytes(StandardCharsets.UTF_8));
            os.flush();
        }

        StringBuilder sb = new StringBuilder();

        try
        (
            Reader is = new InputStreamReader(huc.getInputStream (), StandardCharsets.UTF_8);
        )
        {
            int  nChar  =  is.read ();

            while ( nChar  >  0 )
            {
                sb.append( (char) nChar);
                nChar  =  is.read ();
            }
        }
        catch(SocketException ex)
        {
            Log.getInstance().log(ex);
        }

        JSONObject jo = null;
        if (sb.length() > 0)
            jo = new JSONObject(sb.toString());

        return jo;
    }

    /**
     * Like post(JSONObject) but returns the reply unparsed; an empty reply gives an empty string,
     * not null.
     */
    public String postWithContentTypeString(JSONObject joRequest) throws Exception
    {
        HttpURLConnection huc = (HttpURLConnection) url.openConnection();

        huc.setDoOutput(true);
        huc.setDoInput(true);
        huc.setInstanceFollowRedirects(false);
        huc.setRequestMethod("POST");
        huc.setRequestProperty("User-Agent", "Mozilla 5");
        huc.setRequestProperty("charset","utf-8");
        huc.setRequestProperty("Accept-Language", "utf-8");
        huc.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded");

        if (!hmProperties.isEmpty() && hmProperties != null)
        {
            for (String strKey : hmProperties.keySet())
                huc.setRequestProperty(strKey,hmProperties.get(strKey));
        }
        huc.setUseCaches(false);
        String strRequest = joRequest.getJSON();
        byte[] bytes = strRequest.getBytes(StandardCharsets.UTF_8);
        huc.setRequestProperty("Content-Length",""+bytes.length);
        huc.connect();

        try (DataOutputStream os = new DataOutputStream(huc.getOutputStream()))
        {
            os.write(bytes);
            os.flush();
        }

        StringBuilder sb = new StringBuilder();

        try
        (
            Reader is = new InputStreamReader(huc.getInputStream (), StandardCharsets.UTF_8);
        )
        {
            int  nChar  =  is.read ();

            while ( nChar  >  0 )
            {
                sb.append( (char) nChar);
                nChar  =  is.read ();
            }
        }
        catch(SocketException ex)
        {
            Log.getInstance().log(ex);
        }

        return sb.toString();
    }
    /**
     * The pair is dropped when StringExtras.isBlank reports either part blank; a repeated key
     * overwrites the earlier value.
     */
    public void addRequestProperty(String strKey, String strValue)
    {
        if (!StringExtras.isBlank(strKey)
            && !StringExtras.isBlank(strValue))
        {
            hmProperties.put(strKey,strValue);
        }
    }
}
