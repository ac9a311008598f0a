/*
 * Stand-in for the file servers: the video file server (download.appvendor.example, here
 * 127.0.0.2:80) serves the files under stubs/data/download (videos and their thumbnails), and the
 * word-image server (images.appvendor.example, here 127.0.0.6:80) the pictures under stubs/images
 * (/kid/<name> is the kid variant; a query such as ?size= is ignored). Both answer GET and HEAD,
 * and a "Range: bytes=first-[last]" request with 206 and that part, so a player can seek.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadServer implements HttpHandler
{
    static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final File root;

    DownloadServer(File root)
    {
        this.root = root;
    }

    /** Serves the files under root at address, port 80. */
    static void start(String address, String root) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress(address, 80), 0);
        server.createContext("/", new DownloadServer(new File(root)));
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
        long length = file.length(), first = 0, last = length - 1;
        int status = 200;
        Matcher range = RANGE.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        if (range.matches())
        {
            first = Long.parseLong(range.group(1));
            if (!range.group(2).isEmpty())
                last = Math.min(last, Long.parseLong(range.group(2)));
            if (first > last)
            {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : last - first + 1);
        if (!head)
        {
            try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody())
            {
                in.seek(first);
                byte[] buffer = new byte[8192];
                for (long left = last - first + 1; left > 0; )
                {
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                    out.write(buffer, 0, n);
                    left -= n;
                }
            }
        }
        exchange.close();
    }
}
