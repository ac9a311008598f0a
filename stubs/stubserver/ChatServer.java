/*
 * Stand-in for the chat server chat.example (127.0.0.3). A WebSocket server on port 8080 gives each
 * client that registers (110) a session (130), pairs it with the next client that registers (140,
 * each side getting the other's profile), echoes a text (120) to both partners as 150 and relays a
 * voice clip (116, binary frame, 117) to the partner only. A client that leaves (125) ends the chat
 * for its partner (160); one whose socket drops leaves a notice (170) and may take its session back
 * (115, answered 147 to both, or 160 when the session is gone). On port 80,
 * http://chat.example/v2/chat/rating keeps each posted rating; any request there (POST form or GET
 * query) is answered with the ratings that its user_id has got, a line "rating from_user_id" each.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs a WebSocket server that pairs and relays between clients, plus an HTTP rating endpoint, on
 * one loopback address. The message and close callbacks are synchronized on the server, so the
 * socket and session maps, the single waiting client and the session counter all change under one
 * lock. The rating list takes its own lock because its handler runs outside those callbacks.
 * Sessions are numbered s1, s2 and on, and a session leaves bySession only on a leave message, not
 * when its socket drops, which is why it can still be taken back. launch waits up to ten seconds
 * for onStart to release its latch before it opens the rating endpoint.
 */
public class ChatServer extends WebSocketServer
{
    /** Each posted rating as its form fields, in arrival order. */
    private static final List<Map<String, String>> ratings = new ArrayList<>();

    private static class Client
    {
        WebSocket socket;
        String session;
        JsonObject profile;
        Client partner;
    }

    private final Map<WebSocket, Client> bySocket = new HashMap<>();
    private final Map<String, Client> bySession = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private Client waiting;
    private int sessions;

    private ChatServer()
    {
        super(new InetSocketAddress("127.0.0.3", 8080));
        setReuseAddr(true);
    }

    static void launch() throws Exception
    {
        ChatServer server = new ChatServer();
        server.start();
        if (!server.started.await(10, TimeUnit.SECONDS))
            throw new IllegalStateException("chat server did not start");

        HttpServer rating = HttpServer.create(new InetSocketAddress("127.0.0.3", 80), 0);
        rating.createContext("/v2/chat/rating", ChatServer::rate);
        rating.start();
    }

    private static void rate(HttpExchange exchange) throws IOException
    {
        boolean post = exchange.getRequestMethod().equals("POST");
        String fields = post ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : String.valueOf(exchange.getRequestURI().getRawQuery());
        Map<String, String> form = new HashMap<>();
        for (String pair : fields.split("&"))
        {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2)
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        StringBuilder answer = new StringBuilder();
        synchronized (ratings)
        {
            if (post)
                ratings.add(form);
            for (Map<String, String> r : ratings)
                if (r.get("user_id") != null && r.get("user_id").equals(form.get("user_id")))
                    answer.append(r.get("rating")).append(' ').append(r.get("from_user_id")).append('\n');
        }
        byte[] reply = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(reply);
        }
    }

    private static String frame(int type, JsonObject message)
    {
        JsonObject frame = new JsonObject();
        frame.addProperty("type", type);
        frame.add("message", message);
        return frame.toString();
    }

    private static void send(Client client, String frame)
    {
        if (client != null && client.socket.isOpen())
            client.socket.send(frame);
    }

    @Override
    public void onStart()
    {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake)
    {
    }

    @Override
    public synchronized void onMessage(WebSocket socket, String text)
    {
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        int type = frame.get("type").getAsInt();
        JsonObject message = frame.has("message") && frame.get("message").isJsonObject()
                ? frame.getAsJsonObject("message") : new JsonObject();
        Client client = bySocket.get(socket);
        if (type == 110)
            register(socket, message);
        else if (type == 115)
            takeBack(socket, message.has("session_id") ? message.get("session_id").getAsString() : "");
        else if (client == null)
            return;
        else if (type == 120 && client.partner != null)
        {
            JsonObject textMessage = new JsonObject();
            textMessage.addProperty("session_id", client.session);
            textMessage.add("message_content", message.get("message_content"));
            textMessage.addProperty("date", System.currentTimeMillis());
            send(client, frame(150, textMessage));
            send(client.partner, frame(150, textMessage));
        }
        else if (type == 116 || type == 117)
            send(client.partner, text);
        else if (type == 125)
        {
            if (client.partner != null)
            {
                send(client.partner, frame(160, new JsonObject()));
                client.partner.partner = null;
                client.partner = null;
            }
            if (waiting == client)
                waiting = null;
            bySession.remove(client.session);
        }
    }

    private void register(WebSocket socket, JsonObject message)
    {
        Client client = new Client();
        client.socket = socket;
        client.session = "s" + (++sessions);
        client.profile = message.getAsJsonObject("profile");
        bySocket.put(socket, client);
        bySession.put(client.session, client);
        JsonObject waitingMessage = new JsonObject();
        waitingMessage.addProperty("session_id", client.session);
        send(client, frame(130, waitingMessage));
        if (waiting == null || !waiting.socket.isOpen())
        {
            waiting = client;
            return;
        }
        client.partner = waiting;
        waiting.partner = client;
        waiting = null;
        pair(client);
        pair(client.partner);
    }

    private static void pair(Client client)
    {
        JsonObject startMessage = new JsonObject();
        startMessage.add("op_profile", client.partner.profile);
        send(client, frame(140, startMessage));
    }

    private void takeBack(WebSocket socket, String session)
    {
        Client client = bySession.get(session);
        if (client == null)
        {
            socket.send(frame(160, new JsonObject()));
            return;
        }
        bySocket.remove(client.socket);
        client.socket = socket;
        bySocket.put(socket, client);
        send(client, frame(147, new JsonObject()));
        send(client.partner, frame(147, new JsonObject()));
    }

    @Override
    public synchronized void onMessage(WebSocket socket, ByteBuffer data)
    {
        Client client = bySocket.get(socket);
        if (client != null && client.partner != null && client.partner.socket.isOpen())
            client.partner.socket.send(data);
    }

    @Override
    public synchronized void onClose(WebSocket socket, int code, String reason, boolean remote)
    {
        Client client = bySocket.remove(socket);
        if (client == null)
            return;
        if (waiting == client)
            waiting = null;
        send(client.partner, frame(170, new JsonObject()));
    }

    @Override
    public void onError(WebSocket socket, Exception error)
    {
        System.err.println("chat server: " + error);
    }
}
