/*
 * Stand-in for WebSocketClient of codebutler's android-websockets, which no registry serves: the
 * members the chat calls, doing the work over Java-WebSocket. As in that library, callbacks arrive
 * on the socket's own thread, connect() may be called again on the same client, and a connection
 * that never opened reports only onError. The chat passes no extra headers.
 */
package com.codebutler.android_websockets;

import org.apache.http.message.BasicNameValuePair;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;

public class WebSocketClient
{
    public interface Listener
    {
        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(Exception error);
    }

    private final URI uri;
    private final Listener listener;
    private Connection connection;

    public WebSocketClient(URI uri, Listener listener, List<BasicNameValuePair> extraHeaders)
    {
        this.uri = uri;
        this.listener = listener;
    }

    /** Opens a new connection in the background. */
    public void connect()
    {
        connection = new Connection(uri);
        connection.connect();
    }

    public boolean isConnected()
    {
        return connection != null && connection.isOpen();
    }

    /** A frame sent while no connection is open is dropped. */
    public void send(String message)
    {
        if (isConnected())
            connection.send(message);
    }

    public void send(byte[] data)
    {
        if (isConnected())
            connection.send(data);
    }

    public void disconnect()
    {
        if (connection != null)
            connection.close();
    }

    private class Connection extends org.java_websocket.client.WebSocketClient
    {
        private boolean opened;

        Connection(URI uri)
        {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake)
        {
            opened = true;
            try
            {
                listener.onConnect();
            }
            catch (Exception e)
            {
                listener.onError(e);
            }
        }

        @Override
        public void onMessage(String message)
        {
            listener.onMessage(message);
        }

        @Override
        public void onMessage(ByteBuffer bytes)
        {
            byte[] data = new byte[bytes.remaining()];
            bytes.get(data);
            listener.onMessage(data);
        }

        @Override
        public void onClose(int code, String reason, boolean remote)
        {
            if (opened)
                listener.onDisconnect(code, reason);
        }

        @Override
        public void onError(Exception error)
        {
            listener.onError(error);
        }
    }
}
