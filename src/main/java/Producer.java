import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;

import javax.swing.JOptionPane;

/**
 * Writes the stored links as a sitemap and resets the crawl state when done.
 */
public class Producer {

    //Writes the found links into a sitemap.xml file
    public void produceXML(HashSet<String> urls) {
        try {
            //First let's delete if there is an old version of the file and create a new one
            File fileForOutput = new File(URLStorage.filePath + "/sitemap.xml");
            //Delete old version of the file if exists
            if (fileForOutput.exists()) {
                fileForOutput.delete();
            }
            //Recreate a new file
            fileForOutput.createNewFile();

            // The file was just recreated, so append mode still starts from an empty file.
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(URLStorage.filePath + "/sitemap.xml", true)));

            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            out.println("<urlset xmlns=\"http://www.sitemaps.org/schemas/sitemap/0.9\">");

            // Only entries containing http are written. Their order follows set iteration, not
            // crawl order.
            for (String urlOut : urls) {
                if (urlOut.contains("http")) {
                    out.println("<url>");
                    out.println("<loc>" + urlOut.replace("&", "&amp;") + "</loc>");
                    out.println("</url>");
                    System.out.println(urlOut);
                }
            }

            out.println("</urlset>");
            //Close the writer
            out.close();

        } catch (IOException e) {
            // The sitemap is not reported as saved. Restarter resets the crawl after this returns.
            e.printStackTrace();
            return;
        }

        //set to show a start button initially (was hidden during process of sitemap get)
        GUI.btnStart.show();
        // Same reset as at the end of a crawl, so Start can be pressed again.
        GUI.btnStop.hide();
        URLStorage.anchors.clear();
        Restarter.counter = 0;

        JOptionPane.showMessageDialog(null, "Done. Your sitemap file was saved under:\n" + URLStorage.filePath + "/sitemap.xml");
    }
}
