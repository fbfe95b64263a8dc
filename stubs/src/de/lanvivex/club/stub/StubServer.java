// Stand-in for the app's backend and forum API: starts the local HTTP server that answers the
// app's endpoints from in-memory state and stubs/data.json. The app's API base URL is
// baseUrl() (".../api/"), the forum API's is forumUrl() (".../forum/").
package de.lanvivex.club.stub;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;

    private StubServer(HttpServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
    }

    /**
     * Starts the server on localhost; port 0 takes any free port. Tokens live for -Dstub.token.ttl
     * seconds (default 3600); the data file is -Dstub.data or stubs/data.json.
     */
    public static StubServer start(int port) {
        Store store = new Store(Store.loadData(), Long.getLong("stub.token.ttl", 3600L) * 1000);
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            store.root = "http://localhost:" + server.getAddress().getPort() + "/";
            Http.Router router = new Http.Router(store);
            Cars cars = new Cars(store);
            Accounts accounts = new Accounts(store, cars);
            Spendings spendings = new Spendings(store, cars);
            Reminders reminders = new Reminders(store);
            accounts.routes(router);
            cars.routes(router);
            spendings.routes(router);
            reminders.routes(router);
            new Media(store).routes(router);
            new Content(store).routes(router);
            new Sync(store, accounts, cars, spendings, reminders).routes(router);
            new Forum(store).routes(router);
            server.createContext("/", router);
            ExecutorService executor = Executors.newCachedThreadPool();
            server.setExecutor(executor);
            server.start();
            return new StubServer(server, executor, store);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL of the app's API, ending in "/". */
    public String baseUrl() {
        return store.root + "api/";
    }

    /** The base URL of the forum API, ending in "/". */
    public String forumUrl() {
        return store.root + "forum/";
    }

    /** Where the spending catalogue zip is served. */
    public String catalogueZipUrl() {
        return store.root + Media.ZIP_PATH;
    }

    /** The last password-recovery code made for an e-mail (the stand-in sends no mail), or null. */
    public String recoveryCode(String email) {
        synchronized (store) {
            String[] rec = store.recoveries.get(email.trim().toLowerCase());
            return rec == null ? null : rec[0];
        }
    }

    /** The manual requests received (notify/instruction), as the app sent them, oldest first. */
    public java.util.List<String> manualRequests() {
        synchronized (store) {
            return store.manualRequests.stream().map(Object::toString).toList();
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + s.store.root);
        System.out.println("  API base URL:   " + s.baseUrl());
        System.out.println("  forum base URL: " + s.forumUrl());
        System.out.println("  catalogue zip:  " + s.catalogueZipUrl());
    }
}
