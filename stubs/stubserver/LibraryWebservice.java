/*
 * Stand-in for the library webservice (webservice.appvendor.example, here 127.0.0.4:80), the server that
 * com.elvetra.libs.settings.WebserviceTask asks through ApiTranslator. GET /api?method=&id=&key=&params=<JSON>
 * answers {"status":1,"code":200,"data":...}, or status 0 and code 404 when it has nothing to give.
 * "translate" (params word, from, to): each word looked up in stubs/data/dictionary.tsv
 * (English word, language code, meaning); words it does not know stay as they are.
 * "videos" (params category): the .mp4 files of stubs/data/download/video/<category>/, the folder that
 * DownloadServer serves, with the .png thumbnail and .txt description of the same name.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LibraryWebservice implements HttpHandler
{
    static final File DATA = new File("stubs/data");

    public static void start() throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.4", 80), 0);
        server.createContext("/api", new LibraryWebservice());
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&"))
        {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        JsonElement data = null;
        try
        {
            JsonObject params = JsonParser.parseString(query.get("params")).getAsJsonObject();
            if ("translate".equals(query.get("method")))
                data = translate(params.get("word").getAsString(), params.get("to").getAsString());
            else if ("videos".equals(query.get("method")))
                data = videos(params.get("category").getAsString());
        }
        catch (RuntimeException e)
        {
            data = null;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", data != null ? 1 : 0);
        reply.addProperty("code", data != null ? 200 : 404);
        reply.add("data", data != null ? data : new JsonPrimitive(""));
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    /** The text with each known word replaced by its meaning in language to; null when no word is known. */
    static JsonElement translate(String text, String to) throws IOException
    {
        Map<String, String> meanings = new HashMap<>();
        for (String line : Files.readAllLines(new File(DATA, "dictionary.tsv").toPath(), StandardCharsets.UTF_8))
        {
            String[] field = line.split("\t");
            if (field.length == 3 && field[1].equals(to))
                meanings.put(field[0], field[2]);
        }
        StringBuilder out = new StringBuilder();
        boolean found = false;
        for (String word : text.toLowerCase(Locale.ENGLISH).split("[^\\p{L}']+"))
        {
            if (word.isEmpty())
                continue;
            String meaning = meanings.get(word);
            found |= meaning != null;
            out.append(out.length() > 0 ? " " : "").append(meaning != null ? meaning : word);
        }
        return found ? new JsonPrimitive(out.toString()) : null;
    }

    /** The videos of a category folder, by file name; null when it has none. */
    static JsonElement videos(String category) throws IOException
    {
        File folder = new File(DATA, "download/video/" + category);
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".mp4"));
        if (files == null || files.length == 0)
            return null;
        Arrays.sort(files);
        JsonArray list = new JsonArray();
        for (File file : files)
        {
            String base = file.getName().substring(0, file.getName().length() - 4);
            String path = "/video/" + category + "/";
            File description = new File(folder, base + ".txt");
            JsonObject video = new JsonObject();
            video.addProperty("name", base.replace('_', ' '));
            video.addProperty("description", description.isFile() ? new String(Files.readAllBytes(description.toPath()), StandardCharsets.UTF_8).trim() : "");
            video.addProperty("icon", new File(folder, base + ".png").isFile() ? path + base + ".png" : "");
            video.addProperty("size_file_string", String.format(Locale.ENGLISH, "%.1f KB", file.length() / 1024.0));
            video.addProperty("url_low", "http://download.appvendor.example" + path + file.getName());
            list.add(video);
        }
        return list;
    }
}
