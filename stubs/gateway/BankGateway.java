// Bank gateway stand-in: a plain stand-in for China Merchants Bank's open API gateway (and the
// front machine), not a bank. An HTTP server on 127.0.0.1 that reads the form body, decrypts it
// with the user's key from its own config, checks the signature, routes by funcode and answers
// from an in-memory ledger loaded from a data file.
package gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import kd.ebg.aqap.banks.cmb.opa.util.MsgPacker;

public class BankGateway {
    /** Answers one function code: the request body in, the reply body out. */
    public interface Handler {
        JSONObject handle(JSONObject body, JSONObject ledger);
    }

    /** A refusal: the reply carries this code and message in its head. */
    public static class BankError extends RuntimeException {
        final String code;

        public BankError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final Map<String, Handler> HANDLERS = new HashMap<>();
    /** Every request received, decrypted, for a look afterwards. */
    public static final List<JSONObject> REQUESTS = new ArrayList<>();

    static {
        LedgerHandlers.register(HANDLERS);
        DetailHandlers.register(HANDLERS);
        PayHandlers.register(HANDLERS);
        BatchHandlers.register(HANDLERS);
        DepositHandlers.register(HANDLERS);
        FinancingHandlers.register(HANDLERS);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: BankGateway <port> <gateway-config.json> <ledger.json>");
            System.exit(2);
        }
        start(Integer.parseInt(args[0]), JSON.parseObject(read(args[1])), JSON.parseObject(read(args[2])));
        System.err.println("bank gateway stand-in on 127.0.0.1:" + args[0]);
    }

    public static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    public static HttpServer start(int port, JSONObject config, JSONObject ledger) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String reply;
            try {
                reply = answer(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), config, ledger);
            } catch (Exception e) {
                reply = "{\"ErrMsg\":" + JSON.toJSONString(String.valueOf(e.getMessage())) + "}";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    static synchronized String answer(String text, JSONObject config, JSONObject ledger) throws Exception {
        JSONObject user = null;
        String uid = null;
        JSONObject request;
        if (text.startsWith("{")) {
            request = JSON.parseObject(text);
        } else {
            Map<String, String> form = new HashMap<>();
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            uid = form.get("UID");
            user = config.getJSONObject("users").getJSONObject(uid);
            if (user == null) {
                throw new IllegalArgumentException("unknown UID " + uid);
            }
            byte[] data = MsgPacker.crypt(Cipher.DECRYPT_MODE, form.get("ALG"), user.getString("aes_key"), uid, Base64.getDecoder().decode(form.get("DATA")));
            request = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
            JSONObject signature = request.getJSONObject("signature");
            String sigdat = signature.getString("sigdat");
            signature.put("sigdat", MsgPacker.SIGDAT_PLACEHOLDER);
            boolean sm = "SM".equals(form.get("ALG"));
            BouncyCastleProvider bc = new BouncyCastleProvider();
            Signature verifier = Signature.getInstance(sm ? "SM3withSM2" : "SHA256withRSA", bc);
            verifier.initVerify(KeyFactory.getInstance(sm ? "EC" : "RSA", bc).generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(user.getString("public_key")))));
            verifier.update(MsgPacker.sortedJson(request).getBytes(StandardCharsets.UTF_8));
            if (!verifier.verify(Base64.getDecoder().decode(sigdat))) {
                throw new IllegalArgumentException("bad signature");
            }
        }
        REQUESTS.add(request);
        JSONObject head = request.getJSONObject("request").getJSONObject("head");
        JSONObject replyHead = new JSONObject();
        replyHead.put("funcode", head.getString("funcode"));
        replyHead.put("reqid", head.getString("reqid"));
        replyHead.put("userid", head.getString("userid"));
        JSONObject response = new JSONObject();
        try {
            Handler handler = HANDLERS.get(head.getString("funcode"));
            if (handler == null) {
                throw new BankError("CDCA001", "unknown funcode " + head.getString("funcode"));
            }
            response.put("body", handler.handle(request.getJSONObject("request").getJSONObject("body"), ledger));
            replyHead.put("resultcode", "SUC0000");
            replyHead.put("resultmsg", "");
        } catch (BankError e) {
            replyHead.put("resultcode", e.code);
            replyHead.put("resultmsg", e.getMessage());
        }
        response.put("head", replyHead);
        JSONObject reply = new JSONObject();
        reply.put("response", response);
        if (user == null) {
            return reply.toJSONString();
        }
        byte[] data = MsgPacker.crypt(Cipher.ENCRYPT_MODE, user.getString("sign_type"), user.getString("aes_key"), uid, reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(data);
    }

    /** The ledger's account, or the bank's refusal when it has none. */
    public static JSONObject account(JSONObject ledger, String accNo) {
        JSONObject acnt = ledger.getJSONObject("accounts").getJSONObject(accNo);
        if (acnt == null) {
            throw new BankError("CDCA002", "账号" + accNo + "不存在");
        }
        return acnt;
    }

    /** The first element of an array field: how the bodies carry one record. */
    public static JSONObject first(JSONObject body, String key) {
        Object value = body.get(key);
        return value instanceof JSONArray ? ((JSONArray) value).getJSONObject(0) : (JSONObject) value;
    }

    public static JSONObject body(String key, Object value) {
        JSONObject body = new JSONObject();
        body.put(key, value);
        return body;
    }
}
