import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Each consumer crawls one page, then asks Restarter to start the consumer for the next stored
 * link.
 */
public class Consumer extends Thread implements Runnable {

    String urlAddress = "";
    String urlToStore = "";
    Document doc;
    Elements hrefs;

    private Thread threadStartConsumer = new Thread(this, "Running URL Inspector");

    // The threads that crawl pages, the only ones Stop stops.
    static ThreadGroup crawlThreads = new ThreadGroup("Crawl");

    Consumer(String adress) {
        //URL of the page this consumer will crawl.
        this.urlAddress = adress;
    }

    /**
     * Overrides Thread.start, so crawl runs on a new thread wrapping a fresh copy with the same
     * address. doc and hrefs are filled on that copy, not on this object.
     */
    public void start() {
        new Thread(crawlThreads, new Consumer(urlAddress)).start();
    }

    public void crawl() {

        try {
            //Gather all links on the page and put the new ones into URLStorage.anchors.
            doc = Jsoup.connect(getCrawlUrl()).get();
            hrefs = doc.select("a");

            for (Element e : hrefs) {
                // Links containing the site name are kept as written. Other absolute links leave
                // urlToStore at its previous value.
                if (e.attr("href").contains(Main.urlName)) {
                    urlToStore = e.attr("href");
                } else if (!e.attr("href").contains("http")) {

                    try {
                        //if doesn't have http - let's check for slashes to avoid duplicate slashes in links
                        if (e.attr("href").substring(0, 1).equalsIgnoreCase("/")) {
                            // originalURL has its trailing slash stripped, so "/about" and "about"
                            // both become originalURL + "/about".
                            urlToStore = Main.originalURL + e.attr("href");
                            URLStorage.anchors.add("Yes /");
                        } else {
                            urlToStore = Main.originalURL + "/" + e.attr("href");
                            URLStorage.anchors.add("No /");
                        }
                        //catch(Exception) is here because sometimes e.attr("href") string is empty.
                    } catch (Exception ex) {
                    }

                }
                //Make sure that links don't duplicate themselves
                //by adding only the ones that are not already in the set
                if (!URLStorage.anchors.contains(urlToStore) && URLStorage.anchors.add(urlToStore)) {
                    // Entries without http are stored in the set but never analyzed.
                    if (urlToStore.contains("http")) {
                        // A link that can't be fetched is skipped, not the links after it.
                        try {
                            GetPageText.getPageText(urlToStore);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

        } catch (Exception e) {
            // A failed fetch ends this page's link loop early, but control still reaches restart,
            // so the crawl goes on.
            e.printStackTrace();
        }

        //Clean up memory - release the parsed document
        doc = null;

        //Move on to the next stored link, or finish when all of them have been processed.
        try {
            // Each consumer starts the next one here, so pages are crawled one after another.
            Restarter.restart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getCrawlUrl() {
        return this.urlAddress;
    }

    @Override
    public void run() {
        this.crawl();
    }

}
