// Stand-in for the FTN server, which can't be had here. It answers POST /admin/medicamento/1/ftnsync
// on 127.0.0.1 with the JSON document in FILE, read anew on every request, and 404 to anything else.
// Run: java stubs/FtnServer.java PORT FILE   (stubs/ftn-ejemplo.json is an example FILE)

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class FtnServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path file = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            boolean sync = exchange.getRequestMethod().equals("POST")
                    && exchange.getRequestURI().getPath().equals("/admin/medicamento/1/ftnsync");
            byte[] body = sync ? Files.readAllBytes(file) : "Not found".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    (sync ? "application/json" : "text/plain") + "; charset=utf-8");
            exchange.sendResponseHeaders(sync ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("FTN stand-in on http://127.0.0.1:" + port + "/admin/medicamento/1/ftnsync serving " + file);
    }
}
