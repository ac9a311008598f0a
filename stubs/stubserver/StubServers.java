/*
 * Starts the stand-in servers of stubs/ on this machine. The hosts that the app's code names are
 * pointed at loopback addresses of this machine by stubs/hosts (-Djdk.net.hosts.file), and each
 * server listens there on the port its URL implies.
 */
package stubserver;

public class StubServers
{
    public static void main(String[] args) throws Exception
    {
        startAll();
        System.out.println("stand-in servers running; Ctrl-C stops them");
        Thread.currentThread().join();
    }

    /** Starts each server once per process: a system property, since each Robolectric sandbox loads this class anew. */
    public static synchronized void startAll() throws Exception
    {
        if (System.getProperty("stubservers.started") != null)
            return;
        System.setProperty("stubservers.started", "true");
        LibraryWebservice.start();
        DownloadServer.start("127.0.0.2", "stubs/data/download");
        AccountServer.start();
        DownloadServer.start("127.0.0.6", "stubs/images");
        ChatServer.launch();
    }
}
