// Part of the backend replacement for tests/local runs: starts the server for a local run.
package shopserver;

public class Main {
    public static void main(String[] args) throws Exception {
        BackendServer s = BackendServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement on 127.0.0.1:" + s.port());
        System.out.println("Point the app/JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port());
        Thread.currentThread().join();
    }
}
