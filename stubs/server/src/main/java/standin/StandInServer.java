package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

import org.json.JSONObject;

/**
 * Stand-in server, not the real one: on this machine's loopback it plays the SDK gateway
 * (/gateway), the game's login server (/auth/auth.php) and the social sign-in pages (/oauth/...).
 * Accounts come from accounts.properties; the RSA key pair is made at start.
 */
public class StandInServer {
    private final HttpServer http;
    private final KeyPair keys;
    private final Properties accounts = new Properties();
    /** sid issued by the gateway -> account */
    private final Map<String, String> sids = new ConcurrentHashMap<>();
    /** request or access token -> {callback, verifier (null until approved), access token once completed} */
    private final Map<String, String[]> requests = new ConcurrentHashMap<>();

    public StandInServer(int port) throws Exception {
        accounts.load(StandInServer.class.getResourceAsStream("/accounts.properties"));
        keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/gateway", this::gateway);
        http.createContext("/auth/auth.php", this::gameLogin);
        http.createContext("/oauth/", this::oauth);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(Integer.parseInt(args[0]));
        System.out.println("stand-in server on http://localhost:" + server.port());
    }

    private void gateway(HttpExchange ex) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            JSONObject call = new JSONObject(body(ex));
            String service = call.optString("service");
            JSONObject data = new JSONObject(call.optString("data", "{}"));
            answer.put("success", false);
            if (service.equals("sys.publicKey")) {
                answer.put("data", new JSONObject().put("key",
                        Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())));
            } else if (service.equals("account.login")) {
                String password = decrypt(data.optString("password"));
                String expected = accounts.getProperty(data.optString("account"));
                if (password == null) {
                    answer.put("code", 133).put("msg", "密钥已过期");
                } else if (expected == null) {
                    answer.put("code", 135).put("msg", "账号不存在");
                } else if (!expected.equals(password)) {
                    answer.put("code", 134).put("msg", "密码错误");
                } else {
                    String sid = UUID.randomUUID().toString().replace("-", "");
                    sids.put(sid, data.optString("account"));
                    answer.put("data", new JSONObject().put("sid", sid).put("timeout", 1800));
                }
            } else if (service.equals("account.info")) {
                String account = sids.get(data.optString("sid"));
                if (account == null) {
                    answer.put("code", 136).put("msg", "会话无效");
                } else {
                    answer.put("data", new JSONObject().put("account", account));
                }
            } else {
                answer.put("code", 100).put("msg", "未知的service:" + service);
            }
            if (!answer.has("code")) {
                answer.put("success", true).put("code", 1);
            }
        } catch (Exception e) {
            answer = new JSONObject(Map.of("success", false, "code", 400, "msg", "bad request: " + e));
        }
        send(ex, 200, answer.toString());
    }

    private String decrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(value.matches("[0-9a-f]+") ? HexFormat.of().parseHex(value)
                    : Base64.getDecoder().decode(value)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private void gameLogin(HttpExchange ex) throws IOException {
        String account = sids.get(String.valueOf(params(ex).get("session")));
        if (account == null) {
            send(ex, 403, "invalid session");
        } else {
            send(ex, 200, "{\"code\":0,\"account\":\"" + account + "\"}");
        }
    }

    private void oauth(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        String path = ex.getRequestURI().getPath();
        String token = p.get("oauth_token");
        String[] request = token == null ? null : requests.get(token);
        if (path.equals("/oauth/request_token") && p.get("oauth_callback") != null) {
            token = UUID.randomUUID().toString();
            requests.put(token, new String[] {p.get("oauth_callback"), null, null});
            sendToken(ex, token);
        } else if (request == null) {
            sendError(ex, 404, 89, "Invalid or expired token");
        } else if (path.equals("/oauth/authorize")) {
            send(ex, 200, "<a href=\"/oauth/approve?oauth_token=" + token + "\">Approve</a>");
        } else if (path.equals("/oauth/approve")) {
            request[1] = UUID.randomUUID().toString();
            ex.getResponseHeaders().set("Location", request[0] + "?oauth_token=" + token + "&oauth_verifier=" + request[1]);
            send(ex, 302, "");
        } else {
            if (request[1] == null || !request[1].equals(p.get("oauth_verifier"))) {
                sendError(ex, 401, 89, "Invalid or expired token");
            } else if (request[2] != null) {
                sendError(ex, 403, 187, "Session already completed");
            } else {
                request[2] = UUID.randomUUID().toString();
                requests.put(request[2], request);
                sendToken(ex, request[2]);
            }
        }
    }

    private static void sendToken(HttpExchange ex, String token) throws IOException {
        send(ex, 200, "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID());
    }

    private static void sendError(HttpExchange ex, int status, int code, String message) throws IOException {
        send(ex, status, "{\"errors\":[{\"code\":" + code + ",\"message\":\"" + message + "\"}]}");
    }

    private static String body(HttpExchange ex) {
        Scanner s = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    /** query string, form body and OAuth header; the signature is not checked */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String oauth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).replaceAll("^OAuth |\"", "").replace(',', '&');
        for (String pair : ((query == null ? "" : query) + "&" + body(ex) + "&" + oauth).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
