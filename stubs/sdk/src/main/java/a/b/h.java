package a.b;

import a.e;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the social sign-in client, not the real client: uses the stand-in server's pages. */
public class h {
    /** A setting: runs and tests point it at the stand-in server. */
    public static String serverUrl;

    /** A new request session, whose approval leads to callbackURL. */
    public i a(String callbackURL) throws e {
        String answer = post("/oauth/request_token", "oauth_callback=" + URLEncoder.encode(callbackURL, StandardCharsets.UTF_8));
        return new i(serverUrl + "/oauth/authorize?" + answer);
    }

    /** Completes the session that the callback URL sessionInfo carries. */
    public void a_(String sessionInfo) throws e {
        post("/oauth/access_token", sessionInfo.substring(sessionInfo.indexOf('?') + 1));
    }

    private static String post(String path, String form) throws e {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl + path).openConnection();
            conn.setDoOutput(true);
            conn.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            int status = conn.getResponseCode();
            try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (status >= 400) {
                    JSONObject error = new JSONObject(body);
                    throw new e(error.optInt("code"), error.optString("msg"));
                }
                return body;
            }
        } catch (IOException | JSONException x) {
            throw new e(-1, x.toString());
        }
    }
}
