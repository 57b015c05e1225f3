/*
 * Stand-in for the company-database website that crawler.Crawler fetches its profile pages from.
 * It cannot be reached here; this small HTTP server serves saved profile pages from a folder (the
 * layout that crawler.CrawlFromFile reads) the way Crawler asks for them:
 *   /                                   start page, with a new session id in src="/<id>/..."
 *   /<id>/*.htm, /<id>/cgi-bin/*.cgi    the frame and search pages that Crawler requests in turn
 *   /<id>/cgi-bin/hdb_trefferliste.cgi?curhit=N
 *                                       hit list with up to 20 hdb_firma_x links to the pages from
 *                                       N on; 404 past the last page, where Crawler stops
 *   /<id>/cgi-bin/hdb_firma_x.cgi?nr=K  the K-th saved page (in file-name order)
 * Other paths and unknown session ids get 404.
 *
 * Run: java stubs/CompanySite.java <folder> <port>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompanySite {

    static final int HITS_PER_LIST = 20;

    public static void main(String[] args) throws IOException {
        File[] pages = new File(args[0]).listFiles(File::isFile);
        Arrays.sort(pages);
        String session = String.valueOf(100000 + new Random().nextInt(900000));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> answer(exchange, pages, session));
        server.start();
        System.out.println("serving " + pages.length + " pages on port " + args[1]);
    }

    static void answer(HttpExchange exchange, File[] pages, String session) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String prefix = "/" + session + "/";
        if (path.equals("/")) {
            send(exchange, 200, "<html><frameset rows=\"60,*\"><frame src=\"/" + session + "/empty.htm\">"
                    + "<frame src=\"/" + session + "/start.htm\"></frameset></html>");
        } else if (!path.startsWith(prefix)) {
            send(exchange, 404, "<html>Sitzung abgelaufen</html>");
        } else if (path.endsWith("/hdb_trefferliste.cgi")) {
            int from = number(query, "curhit");
            if (from < 0 || from >= pages.length) {
                send(exchange, 404, "<html>Keine weiteren Treffer</html>");
                return;
            }
            StringBuilder list = new StringBuilder("<html><body><table>\n");
            for (int k = from; k < Math.min(from + HITS_PER_LIST, pages.length); k++)
                list.append("<tr><td><a href=\"hdb_firma_x.cgi?nr=").append(k).append("\" target=\"main\">")
                        .append(pages[k].getName()).append("</a></td></tr>\n");
            send(exchange, 200, list.append("</table></body></html>").toString());
        } else if (path.endsWith("/hdb_firma_x.cgi")) {
            int k = number(query, "nr");
            if (k < 0 || k >= pages.length)
                send(exchange, 404, "<html>Unbekannte Firma</html>");
            else
                send(exchange, 200, Files.readAllBytes(pages[k].toPath()));
        } else if (path.endsWith(".htm") || path.endsWith(".cgi")) {
            send(exchange, 200, "<html><body></body></html>");
        } else {
            send(exchange, 404, "<html>Nicht gefunden</html>");
        }
    }

    /** The number after name= in the query, -1 when there is none. */
    static int number(String query, String name) {
        Matcher m = Pattern.compile("(?:^|&)" + name + "=(\\d+)").matcher(query == null ? "" : query);
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, body.getBytes(StandardCharsets.ISO_8859_1));
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/html");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
