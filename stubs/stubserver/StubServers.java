/*
 * Starts the stand-in servers of stubs/ on this machine. The hosts that the app's code names are
 * pointed at 127.0.0.1 by stubs/hosts (-Djdk.net.hosts.file), and each server listens on the port
 * its URL implies.
 */
package stubserver;

public class StubServers
{
    private static boolean started;

    public static void main(String[] args) throws Exception
    {
        startAll();
        System.out.println("stand-in servers running; Ctrl-C stops them");
        Thread.currentThread().join();
    }

    /** Starts each server once per process. */
    public static synchronized void startAll() throws Exception
    {
        if (started)
            return;
        started = true;
        LibraryWebservice.start();
        DownloadServer.start();
        AccountServer.start();
        ImageServer.start();
        ChatServer.launch();
    }
}
