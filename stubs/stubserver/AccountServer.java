/*
 * Stand-in for the account server (account.appvendor.example, 127.0.0.5:80 by stubs/hosts)
 * that entry_account.User talks to. It keeps its users in memory. Every call is a POST with its
 * parameters in the query and answers JSON {"status": 1 or 0, ...}:
 *   /login   provider_type, provider_id, fullname, ...  finds or makes the account of that provider
 *            id, logs it in and answers its numeric "user_id"
 *   /coin    user_id, amount      adds amount to the user's coins ("coins": the total)
 *   /avatar  user_id, body image  keeps the image and answers the "link" that GET /avatars/<id> serves
 *   /backup  user_id, body data   keeps the posted progress data
 *   /logout  user_id              ends the session
 * Coin, avatar and backup need a logged-in user.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AccountServer implements HttpHandler
{
    static class Account
    {
        String id;
        Map<String, String> profile;
        int coins;
        byte[] avatar;
        byte[] backup;
        boolean loggedIn;
    }

    final Map<String, Account> byProvider = new HashMap<>();
    final Map<String, Account> byId = new HashMap<>();

    static void start() throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.5", 80), 0);
        server.createContext("/", new AccountServer());
        server.start();
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("/avatars/"))
        {
            Account account = byId.get(path.substring("/avatars/".length()));
            send(exchange, account == null || account.avatar == null ? 404 : 200, account == null ? null : account.avatar);
            return;
        }
        Map<String, Object> reply = new HashMap<>();
        Account account = byId.get(query.get("user_id"));
        boolean ok = account != null && account.loggedIn;
        switch (path)
        {
            case "/login":
                String providerId = query.get("provider_id");
                ok = providerId != null && !providerId.isEmpty();
                if (!ok)
                    break;
                String key = query.get("provider_type") + ":" + providerId;
                account = byProvider.get(key);
                if (account == null)
                {
                    account = new Account();
                    account.id = String.valueOf(byId.size() + 1);
                    byProvider.put(key, account);
                    byId.put(account.id, account);
                }
                account.profile = query;
                account.loggedIn = true;
                reply.put("user_id", account.id);
                break;
            case "/coin":
                if (ok)
                {
                    account.coins += Integer.parseInt(query.get("amount"));
                    reply.put("coins", account.coins);
                }
                break;
            case "/avatar":
                ok = ok && body.length > 0;
                if (ok)
                {
                    account.avatar = body;
                    reply.put("link", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/avatars/" + account.id);
                }
                break;
            case "/backup":
                if (ok)
                    account.backup = body;
                break;
            case "/logout":
                if (ok)
                    account.loggedIn = false;
                break;
            default:
                send(exchange, 404, null);
                return;
        }
        reply.put("status", ok ? 1 : 0);
        send(exchange, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parse(String query) throws IOException
    {
        Map<String, String> values = new HashMap<>();
        if (query != null)
            for (String pair : query.split("&"))
            {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException
    {
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null)
        {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }
}
