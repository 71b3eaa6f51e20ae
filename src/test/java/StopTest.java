/*
 * Starts a crawl against a server that holds /products.html, waits until that request is in flight
 * and presses Stop on the event thread. It then checks that an unrelated busy thread is neither
 * stopped nor interrupted, that Start and Stop swap back, and that the link set and
 * Restarter.counter are reset. Finally it releases the held request and expects no new window text
 * and no new requests two seconds later.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Stop stops the crawl's threads and leaves the others.
public class StopTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void stopEndsTheCrawl() throws Exception {
        String site = Driver.serveSite("/products.html");
        Driver.openWindow();
        Driver.start(site);
        Driver.approveFolder(tmp.getRoot());
        Driver.held.await();
        // The about page's report is already shown while products.html is held.
        assertTrue(GUI.textComponent.getText().contains(">>> Web page: " + site + "/about.html\n"));

        AtomicBoolean spin = new AtomicBoolean(true);
        // Busy loop with no sleep, so it stays alive until spin is cleared.
        Thread other = new Thread(() -> { while (spin.get()); });
        other.start();
        SwingUtilities.invokeAndWait(GUI.btnStop::doClick);
        assertTrue(other.isAlive() && !other.isInterrupted());
        spin.set(false);
        assertTrue(GUI.btnStart.isVisible());
        assertFalse(GUI.btnStop.isVisible());
        assertTrue(URLStorage.anchors.isEmpty());
        assertEquals(0, Restarter.counter);

        String shown = GUI.textComponent.getText();
        int requests = Driver.requests.get();
        Driver.release.countDown();
        // Gives a crawl thread that survived Stop time to fetch or print something.
        Thread.sleep(2000);
        assertEquals(shown, GUI.textComponent.getText());
        assertEquals(requests, Driver.requests.get());
    }
}
