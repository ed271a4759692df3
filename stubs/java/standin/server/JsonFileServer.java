package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own server (App.SERVER_URL + "common/startpage" and the like), which
 * can't be had. A small HTTP server on 127.0.0.1: a request for PATH (GET or POST, query and
 * trailing "/" left out) is answered with the file PATH.json of the data folder it is given,
 * and with 404 where there is none. It holds no answers of its own; it keeps the body of the
 * last request for each path, as a server log would.
 *
 * Start: java -cp target/classes standin.server.JsonFileServer PORT DATA_FOLDER
 */
public class JsonFileServer {

    private final HttpServer server;
    private final File root;
    private final Map<String, String> posted = new ConcurrentHashMap<>();

    public JsonFileServer(int port, File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The port it listens on (useful when started on port 0). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The body of the last request for PATH ("/a/b", query and trailing "/" left out), or null. */
    public String posted(String path) {
        return posted.get(path);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        InputStream request = exchange.getRequestBody();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = request.read(chunk)) != -1; ) {
            received.write(chunk, 0, n);
        }
        String path = exchange.getRequestURI().getPath();
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        // kept, not read: the answer depends on the path alone
        posted.put(path, received.toString("UTF-8"));
        File file = new File(root, path + ".json");
        byte[] body;
        int status;
        if (path.contains("..") || !file.isFile()) {
            status = 404;
            body = ("no " + path + ".json in " + root).getBytes("UTF-8");
        } else {
            status = 200;
            body = read(file);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] read(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } finally {
            in.close();
        }
        return data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File root = new File(args.length > 1 ? args[1] : ".");
        JsonFileServer server = new JsonFileServer(port, root);
        System.out.println("server stand-in on http://127.0.0.1:" + server.getPort() + "/ serving " + root.getAbsolutePath());
    }
}
