package hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the LLM service's chat-completions endpoint that app/llm/GeminiClient calls: no model, it
 * reads the prompt's example output for the fields' names and shape (object or array), and fills the
 * item's name, quantity and unit price from the words of the prompt's text; every other field is "".
 * Started by the voice tests, or by hand as the README says; the app's llm.base.url setting points at it.
 */
public final class ChatCompletionsServer {
    private static final Pattern CONTENT = Pattern.compile("\"content\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern KEY = Pattern.compile("\"(\\w+)\"\\s*:");
    private static final List<String> UNITS = List.of("zero", "one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen",
            "eighteen", "nineteen");
    private static final List<String> TENS = List.of("", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy",
            "eighty", "ninety");
    private static final Set<String> CURRENCY = Set.of("dollar", "dollars", "euro", "euros", "pound", "pounds", "bucks");
    private static final Set<String> PRICE_WORDS = Set.of("at", "for", "price", "priced", "cost", "costs");
    private static final Set<String> NAME_ENDS = Set.of("at", "for", "price", "priced", "cost", "costs", "each",
            "per", "quantity", "and", "dollar", "dollars", "euro", "euros", "pound", "pounds", "bucks");

    public static HttpServer start(int port) throws IOException {
        return SpeechToTextServer.serve(port, Map.of("/chat/completions", ChatCompletionsServer::complete));
    }

    private static void complete(HttpExchange exchange) throws IOException {
        Matcher m = CONTENT.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String prompt = "";
        while (m.find()) prompt = unescape(m.group(1));
        int example = prompt.indexOf("=== Example Output ==="), text = prompt.indexOf("=== Text ===");
        if (example < 0 || text < example) {
            SpeechToTextServer.reply(exchange, 400, "{\"error\":{\"message\":\"No example output or text in the prompt\"}}");
            return;
        }
        String shape = prompt.substring(example + 22, text).trim();
        Map<String, String> fields = itemFields(prompt.substring(text + 12));
        StringJoiner json = new StringJoiner(",", "{", "}");
        for (Matcher k = KEY.matcher(shape); k.find(); ) {
            json.add(SpeechToTextServer.quote(k.group(1)) + ":" + SpeechToTextServer.quote(fields.getOrDefault(k.group(1), "")));
        }
        String content = shape.startsWith("[") ? "[" + json + "]" : json.toString();
        SpeechToTextServer.reply(exchange, 200, "{\"choices\":[{\"index\":0,\"message\":{\"role\":\"assistant\",\"content\":"
                + SpeechToTextServer.quote(content) + "},\"finish_reason\":\"stop\"}]}");
    }

    /** Name, quantity and unit price in words such as "two coffee mugs at four dollars". */
    static Map<String, String> itemFields(String text) {
        List<String> tokens = new ArrayList<>();
        long spoken = -1;
        for (String w : text.toLowerCase(Locale.ROOT).split("[^a-z0-9.]+")) {
            int unit = UNITS.indexOf(w), ten = TENS.indexOf(w);
            if (unit >= 0 && spoken > 0 && (spoken % 100 == 0 || spoken % 100 >= 20 && spoken % 10 == 0 && unit < 10)) {
                spoken += unit;
            } else if (ten >= 2 && spoken > 0 && spoken % 100 == 0) {
                spoken += ten * 10L;
            } else if (w.equals("hundred") || w.equals("thousand")) {
                spoken = Math.max(spoken, 1) * (w.equals("hundred") ? 100 : 1000);
            } else {
                if (spoken >= 0) tokens.add(Long.toString(spoken));
                spoken = unit >= 0 ? unit : ten >= 2 ? ten * 10L : -1;
                if (spoken < 0 && !w.isEmpty()) tokens.add(w);
            }
        }
        if (spoken >= 0) tokens.add(Long.toString(spoken));
        int price = -1, quantity = -1;
        for (int i = 0; i < tokens.size(); i++) {
            if (!isNumber(tokens.get(i))) continue;
            boolean money = i + 1 < tokens.size() && CURRENCY.contains(tokens.get(i + 1))
                    || i > 0 && PRICE_WORDS.contains(tokens.get(i - 1));
            if (money && price < 0) price = i;
            else if (!money && quantity < 0) quantity = i;
        }
        String name = nameFrom(tokens, quantity + 1);
        return Map.of("name", name.isEmpty() ? nameFrom(tokens, 0) : name,
                "quantity", quantity < 0 ? "" : tokens.get(quantity), "unit_price", price < 0 ? "" : tokens.get(price));
    }

    private static String nameFrom(List<String> tokens, int start) {
        StringBuilder name = new StringBuilder();
        for (int i = start; i < tokens.size() && !isNumber(tokens.get(i)) && !NAME_ENDS.contains(tokens.get(i)); i++) {
            name.append(name.length() == 0 ? "" : " ").append(tokens.get(i));
        }
        return name.toString();
    }

    private static boolean isNumber(String token) {
        return token.matches("\\d+(\\.\\d+)?");
    }

    private static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\') {
                b.append(c);
            } else if (s.charAt(++i) == 'u') {
                b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                char e = s.charAt(i);
                b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
            }
        }
        return b.toString();
    }
}
