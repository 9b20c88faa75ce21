package cn.uc.gamesdk.core.util.crypto;

import android.util.Base64;

import cn.uc.gamesdk.core.net.SdkServerClient;
import cn.uc.gamesdk.core.net.SdkServerResponse;
import cn.uc.gamesdk.global.GlobalVars;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONObject;

/**
 * 用网关的RSA公钥加密：格式1为Base64，格式2为十六进制
 */
public class RsaUtil {
    private static PublicKey publicKey;

    public static String encrypt(int fmt, String text) throws Exception {
        if (publicKey == null && !refreshKey()) {
            throw new Exception("没有网关公钥");
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] out = cipher.doFinal(text.getBytes("UTF-8"));
        if (fmt != 2) {
            return Base64.encodeToString(out, Base64.NO_WRAP);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : out) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** 从网关取当前公钥，取到则返回true */
    public static boolean refreshKey() {
        SdkServerResponse r = SdkServerClient.post(GlobalVars.gatewayUrl, "sys.publicKey", "{}", "core_3.3.3");
        if (!r.isSuccess() || !(r.getData() instanceof JSONObject)) {
            return false;
        }
        try {
            byte[] key = Base64.decode(((JSONObject) r.getData()).getString("key"), Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
