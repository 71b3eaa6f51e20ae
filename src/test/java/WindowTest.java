/*
 * Opens the window once for the whole class against one stub server and runs tests in name order.
 * This lets the first test see the untouched window, while later tests share the window, Driver's
 * counters and URLStorage state. Each crawl is started through the text field, the folder chooser
 * is approved or cancelled, and the "Done" dialogs are closed in the order they appear: sitemap
 * first, then report.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

// The window as Main opens it, driven by hand against stubs/site. The first test sees the window
// before any crawl.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WindowTest {
    /**
     * URL of the stub server every test crawls.
     */
    static String site;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void open() throws Exception {
        site = Driver.serveSite(null);
        Driver.openWindow();
    }

    @Test
    public void aWindowOpensWithInstructions() {
        assertEquals("SEO Relevance Detector by www.Shopsite.example", GUI.frame.getTitle());
        assertTrue(GUI.btnStart.isVisible());
        assertFalse(GUI.btnStop.isVisible());
        assertTrue(GUI.textComponent.getText().contains("Instructions are simple:"));
    }

    @Test
    public void crawlReportsPagesAndWritesSitemap() throws Exception {
        File dir = tmp.newFolder();
        Driver.start(site);
        Driver.approveFolder(dir);
        // Each message() call closes one dialog, so the report dialog can be found next.
        assertEquals("Done. Your sitemap file was saved under:\n" + dir + "/sitemap.xml", Driver.message());
        assertEquals("Done. Your relevance report file was saved under:\n" + dir + "/relevance_report.txt", Driver.message());
        String report = Files.readString(new File(dir, "relevance_report.txt").toPath());
        assertTrue(report.contains(">>> Web page: " + site + "/about.html\nWord: OUR - Repeated: 3 total time(s) - Keyword density: 12.0%\n"));
        assertTrue(report.contains(">>> Web page: " + site + "/products.html\nWord: APPLES - Repeated: 2 total time(s) - Keyword density: 15.38%\n"));
        assertTrue(report.contains(">>> Web page: " + site + "/index.html\nWord: FRUIT - Repeated: 4 total time(s) - Keyword density: 17.39%\n"));
        // The window shows a heading line and then the report, with each triple newline of the
        // file shown as a double one.
        assertEquals("Crawling trough the site: " + site + "\n\n" + report.replace("\n\n\n", "\n\n"), GUI.textComponent.getText());
        assertTrue(GUI.btnStart.isVisible());
        // Expected sitemap entries, in the order the crawl finds the pages.
        String urls = "";
        // The link after the missing sale.html is still followed, and its & is escaped.
        for (String page : new String[] {"about.html", "products.html", "old-offers.html", "index.html", "sale.html",
                "products.html?sort=name&amp;page=2"}) {
            urls += "<url>\n<loc>" + site + "/" + page + "</loc>\n</url>\n";
        }
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<urlset xmlns=\"http://www.sitemaps.org/schemas/sitemap/0.9\">\n"
                + urls + "</urlset>\n", Files.readString(new File(dir, "sitemap.xml").toPath()));
    }

    @Test
    public void cancelledFolderDialogKeepsPreviousFolder() throws Exception {
        // Preset so that the cancelled chooser leaves this folder in use for the report.
        URLStorage.filePath = tmp.getRoot().getPath();
        Driver.start(site);
        JFileChooser chooser = Driver.find(Driver.dialog(), JFileChooser.class);
        SwingUtilities.invokeAndWait(chooser::cancelSelection);
        // Closes the sitemap message, which comes first.
        Driver.message();
        assertEquals("Done. Your relevance report file was saved under:\n" + tmp.getRoot() + "/relevance_report.txt", Driver.message());
        String report = Files.readString(new File(tmp.getRoot(), "relevance_report.txt").toPath());
        assertTrue(report.startsWith(">>> Web page: " + site + "/about.html\n"));
    }

    @Test
    public void siteNameOfWwwAddressWithSuffixOfSeveralParts() throws Exception {
        // Three dots like www.shop.co.uk, under .example, which no name server resolves.
        Driver.start("http://www.shop.co.example");
        Driver.approveFolder(tmp.getRoot());
        // Both messages still appear although the name does not resolve and no page is fetched.
        Driver.message();
        Driver.message();
        // Links are kept as the site's own when they contain this name.
        assertEquals("shop", Main.urlName);
    }

    @Test
    public void urlWithoutHttpIsRefused() throws Exception {
        URLStorage.filePath = tmp.getRoot().getPath();
        int requests = Driver.requests.get();
        // Covers an empty field and an address without the http prefix; each must be refused with
        // the same message.
        for (String url : new String[] {"", "www.shopsite.example"}) {
            Driver.start(url);
            assertEquals("Please enter URL in the following format: http://www.yoursite.com", Driver.message());
        }
        assertFalse(new File(tmp.getRoot(), "relevance_report.txt").exists());
        // An unchanged count shows that refused input never reaches the server.
        assertEquals(requests, Driver.requests.get());
    }
}
