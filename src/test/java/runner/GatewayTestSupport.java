package runner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import gateway.BankGateway;

/** Starts the bank gateway stand-in on a free port; each test gets a fresh ledger. */
public abstract class GatewayTestSupport {
    static HttpServer server;
    static final JSONObject ledger = new JSONObject();

    @BeforeClass
    public static void startGateway() throws Exception {
        server = BankGateway.start(0, JSON.parseObject(BankGateway.read("stubs/config/gateway.json")), ledger);
    }

    @AfterClass
    public static void stopGateway() {
        server.stop(0);
    }

    @Before
    public void resetLedger() throws Exception {
        ledger.clear();
        ledger.putAll(JSON.parseObject(BankGateway.read("stubs/config/ledger.json")));
        BankGateway.REQUESTS.clear();
    }

    /** A sample host config (host-sm.json or host-aes.json) pointed at the gateway's port. */
    static JSONObject config(String file) throws Exception {
        JSONObject config = JSON.parseObject(BankGateway.read("stubs/config/" + file));
        config.getJSONObject("front").put("exchangePort", String.valueOf(server.getAddress().getPort()));
        return config;
    }

    /** A sample request file of stubs/requests. */
    static JSONObject request(String file) throws Exception {
        return JSON.parseObject(BankGateway.read("stubs/requests/" + file));
    }

    /** Runs the business as the host runner does and returns what it prints, as JSON. */
    static JSONObject run(JSONObject config, String business, JSONObject request, String className) {
        return JSON.parseObject(JSON.toJSONString(HostRunner.run(config, business, request, className)));
    }
}
