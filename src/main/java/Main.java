/**
 * Holds the start URL and site name shared by the crawl, and runs the window on its own thread.
 */
public class Main extends Thread {
    static String originalURL = "http://shopsite.example";
    /**
     * Set on Start; links whose href contains it are stored unchanged.
     */
    static String urlName = "";
    private static Thread guiThread = new Thread(new GUI());

    public static void main(String[] args) {
        guiThread.start();
    }
}
