// Bank gateway stand-in: the function codes of one area of the plug-in.
package gateway;

import java.util.Map;

class FinancingHandlers {
    static void register(Map<String, BankGateway.Handler> handlers) {
    }
}
