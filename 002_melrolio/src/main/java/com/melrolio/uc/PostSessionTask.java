package com.melrolio.uc;

import android.os.AsyncTask;

import com.melrolio.gameframework.Platform;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Posts the session id to the game's login server; its answer ends the platform's login.
 */
class PostSessionTask extends AsyncTask<Void, Void, String> {
    private final Platform platform;
    private final String url;
    private final String sessionId;
    private final String token;

    PostSessionTask(Platform platform, UcPlatform caller, String url, String sessionId, String token) {
        this.platform = platform;
        this.url = url;
        this.sessionId = sessionId;
        this.token = token;
    }

    /** null when the server accepts the session, else the reason */
    @Override
    protected String doInBackground(Void... none) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.getOutputStream().write(("session=" + URLEncoder.encode(sessionId, "UTF-8") + "&token="
                    + URLEncoder.encode(token, "UTF-8")).getBytes("UTF-8"));
            int status = conn.getResponseCode();
            try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                String answer = new String(in.readAllBytes(), "UTF-8");
                return status == 200 && new JSONObject(answer).optInt("code", -1) == 0 ? null : answer;
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(String failure) {
        UcPlatform.logDebug("session posted, failure: " + failure);
        platform.loginFinished(failure == null ? Platform.LoginResult.Success : Platform.LoginResult.Failed,
                failure == null ? sessionId : failure);
    }
}
