/*
 * Serves files from stubs/site over a local HttpServer and drives the Swing window, its folder
 * chooser and its message dialogs from the test thread. serveSite counts every request and can
 * hold one path: the handler counts down held, then waits on release, so a test can act while a
 * crawl is stuck mid-request. start fills the field and then queues the click without waiting, and
 * dialog() polls until a JDialog shows. held, release and requests are static, so every server
 * started in one JVM shares them.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

// Test helpers: serves stubs/site on 127.0.0.1 and drives the window and its dialogs.
class Driver {
    /**
     * One-shot: counted down on the first request for the held path, and further countdowns change
     * nothing.
     */
    static final CountDownLatch held = new CountDownLatch(1);
    /**
     * Once counted down, every later request for the held path passes straight through.
     */
    static final CountDownLatch release = new CountDownLatch(1);
    /**
     * Counts requests to every server in this JVM, so tests compare two readings, not absolute
     * values.
     */
    static final AtomicInteger requests = new AtomicInteger();

    // Returns the site's URL; a request for holdPath is answered only after release.
    static String serveSite(String holdPath) throws IOException {
        // Port 0 lets the system pick a free port, which is read back for the returned URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            if (path.equals(holdPath)) {
                held.countDown();
                try {
                    // The await result is ignored, so after 20 seconds the page is served anyway.
                    release.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
            }
            // "/" maps to index.html; getPath has already dropped any query string, so
            // "products.html?sort=name" serves products.html.
            File file = new File("stubs/site", path.equals("/") ? "index.html" : path);
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "Not found".getBytes();
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Checks every 50 ms and fails after 300 failed checks, roughly 15 seconds.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 300) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    static void openWindow() throws InterruptedException {
        Main.main(new String[0]);
        await(GUI.frame::isShowing);
    }

    // Types the URL into the field and presses Start Crawling, as a user does.
    static void start(String url) throws Exception {
        // invokeAndWait puts the text in place before the click is queued behind it.
        SwingUtilities.invokeAndWait(() -> find(GUI.frame.getContentPane(), JTextField.class).setText(url));
        // invokeLater returns at once, so the test thread can go on to handle the dialogs the
        // click's handler shows.
        SwingUtilities.invokeLater(GUI.btnStart::doClick);
    }

    // Picks the folder in the folder dialog, as a user does.
    static void approveFolder(File folder) throws Exception {
        JFileChooser chooser = find(dialog(), JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(folder);
            chooser.approveSelection();
        });
    }

    /**
     * If several dialogs show, the last one in Window.getWindows order is kept.
     */
    static JDialog dialog() throws InterruptedException {
        JDialog[] showing = new JDialog[1];
        await(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) showing[0] = (JDialog) w;
            }
            return showing[0] != null;
        });
        return showing[0];
    }

    // Closes the message dialog that shows and returns its message.
    static String message() throws Exception {
        JDialog dialog = dialog();
        String message = find(dialog, JOptionPane.class).getMessage().toString();
        // dispose closes the dialog without choosing any option.
        SwingUtilities.invokeAndWait(dialog::dispose);
        return message;
    }

    /**
     * Depth-first, in component order; returns the first match or null when none exists.
     */
    static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            T found = type.isInstance(c) ? type.cast(c) : c instanceof Container ? find((Container) c, type) : null;
            if (found != null) return found;
        }
        return null;
    }
}
