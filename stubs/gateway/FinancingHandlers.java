// Bank gateway stand-in: financing and balance statements, from the ledger's financingProducts,
// holdings (account -> product -> amount), financingOrders (by reference), statements (by number).
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BiFunction;

class FinancingHandlers {
    static void register(Map<String, BankGateway.Handler> handlers) {
        put(handlers, "NTQDBOPR", (x, ledger) -> trade(x, ledger, BigDecimal.ONE.negate()));
        put(handlers, "NTQDSOPR", (x, ledger) -> trade(x, ledger, BigDecimal.ONE));
        put(handlers, "NTQDOPQR", (x, ledger) -> list(found(ledger, "financingOrders", x.getString("yurref"), x)));
        put(handlers, "NTQDHINF", (x, ledger) -> {
            LedgerHandlers.branchAccount(ledger, x.getString("accnbr"), x.getString("bbknbr"));
            JSONArray rows = new JSONArray();
            holdings(ledger, x).forEach((prdcod, amount) -> rows.add(new JSONObject(Map.of("prdcod", prdcod, "trsamt", amount))));
            return rows;
        });
        put(handlers, "NTNSTINF", (x, ledger) -> {
            LedgerHandlers.branchAccount(ledger, x.getString("accnbr"), x.getString("bbknbr"));
            JSONArray rows = new JSONArray(new ArrayList<>(ledger.getJSONObject("statements").values()));
            rows.removeIf(o -> !x.getString("accnbr").equals(((JSONObject) o).getString("accnbr")) || ((JSONObject) o).containsKey("rspflg"));
            return rows;
        });
        put(handlers, "NTNSTOPR", (x, ledger) -> {
            checkBusMod(ledger, x);
            JSONObject statement = found(ledger, "statements", x.getString("stmnbr"), x);
            statement.put("rspflg", x.getString("rspflg"));
            statement.put("stscod", "S");
            return list(statement);
        });
        put(handlers, "NTNSTOQR", (x, ledger) -> list(found(ledger, "statements", x.getString("stmnbr"), x)));
    }

    /** The one row of {funcode}x1 in, the rows of {funcode}z1 out. */
    static void put(Map<String, BankGateway.Handler> handlers, String funcode, BiFunction<JSONObject, JSONObject, JSONArray> rows) {
        String key = funcode.toLowerCase();
        handlers.put(funcode, (body, ledger) -> BankGateway.body(key + "z1", rows.apply(BankGateway.first(body, key + "x1"), ledger)));
    }

    /** A buy (sign -1: the balance pays, the holding grows) or a redemption (1), kept by reference. */
    static JSONArray trade(JSONObject x, JSONObject ledger, BigDecimal sign) {
        checkBusMod(ledger, x);
        JSONObject acnt = LedgerHandlers.branchAccount(ledger, x.getString("accnbr"), x.getString("bbknbr"));
        String prdcod = x.getString("prdcod");
        if (!ledger.getJSONArray("financingProducts").contains(prdcod)) {
            throw new BankGateway.BankError("CDCA004", "理财产品" + prdcod + "不存在");
        }
        BigDecimal amount = x.getBigDecimal("trsamt").multiply(sign);
        JSONObject holdings = holdings(ledger, x);
        BigDecimal balance = acnt.getBigDecimal("balance").add(amount);
        BigDecimal held = new BigDecimal(holdings.getOrDefault(prdcod, "0").toString()).subtract(amount);
        if (balance.signum() < 0 || held.signum() < 0) {
            throw new BankGateway.BankError("CDCA005", balance.signum() < 0 ? "账户余额不足" : "赎回金额超过持有份额");
        }
        acnt.put("balance", balance.toPlainString());
        holdings.put(prdcod, held.toPlainString());
        JSONObject order = (JSONObject) x.clone();
        order.put("stscod", "S");
        ledger.getJSONObject("financingOrders").put(x.getString("yurref"), order);
        return list(order);
    }

    static JSONObject holdings(JSONObject ledger, JSONObject x) {
        return (JSONObject) ledger.getJSONObject("holdings").computeIfAbsent(x.getString("accnbr"), k -> new JSONObject());
    }

    /** The record under key, refused when the account asking has none. */
    static JSONObject found(JSONObject ledger, String key, String id, JSONObject x) {
        JSONObject record = ledger.getJSONObject(key).getJSONObject(id);
        if (record == null || !record.getString("accnbr").equals(x.getString("accnbr"))) {
            throw new BankGateway.BankError("CDCA004", "账号" + x.getString("accnbr") + "下无" + id);
        }
        return record;
    }

    /** Refused unless the mode is one the bank has open for the business code. */
    static void checkBusMod(JSONObject ledger, JSONObject x) {
        JSONArray open = ledger.getJSONObject("busmods").getJSONArray(x.getString("buscod"));
        if (open == null || !open.contains(x.getString("busmod"))) {
            throw new BankGateway.BankError("CDCA006", "业务模式" + x.getString("busmod") + "未开通");
        }
    }

    static JSONArray list(JSONObject row) {
        JSONArray rows = new JSONArray();
        rows.add(row);
        return rows;
    }
}
