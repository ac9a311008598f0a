/*
 * Stand-in for the word-image server (images.appvendor.example, pointed at 127.0.0.6 by
 * stubs/hosts): a static file server over a folder of pictures, stubs/images by default or the
 * folder named by -Dstub.images. /kid/<name> is the kid variant; a query (?size=) is ignored.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ImageServer implements HttpHandler
{
    private final File root;

    ImageServer(File root)
    {
        this.root = root;
    }

    static void start() throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.6", 80), 0);
        server.createContext("/", new ImageServer(new File(System.getProperty("stub.images", "stubs/images"))));
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        File file = new File(root, path);
        if (path.contains("..") || !file.isFile())
        {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }
}
