import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GetPageText
{
    /**
     * Throws when the request fails. Consumer then goes on with the next link of the page being
     * crawled.
     */
    public static void getPageText(String url) throws Exception
    {

        String pageText = "";

        // Making HTTP request
        URL webAdress = new URL(url);
        URLConnection webConnection = webAdress.openConnection();

        // The page is always decoded as UTF-8, whatever charset the server declares.
        BufferedReader in = new BufferedReader(
                new InputStreamReader(
                        webConnection.getInputStream(), "UTF-8"));

        StringBuilder pageSource = new StringBuilder();
        String inputLine;

        try {
            while ((inputLine = in.readLine()) != null){
                // A line break is kept between lines, so the last word of one line stays apart from
                // the first word of the next.
                pageSource.append(inputLine).append("\n");
            }
        } finally {
            //close the reader, the whole source code is now in the StringBuilder
            in.close();
        }

        //Parse whole HTML code, but keep only text
        pageText = Jsoup.parse(pageSource.toString()).text();

        //Let's also take content of description metatags and add It to the text so it can be analyzed next
        Document doc = Jsoup.parse(pageSource.toString());
        Elements metaDescription = doc.select("META");

        for (Element eMetaDescription : metaDescription) {
            if (eMetaDescription.attr("name").equalsIgnoreCase("description")) {
                //And finally add the content of description metatag to pageText
                pageText +=  " " + eMetaDescription.attr("content");
            }

        }

        Elements imageAlts = doc.select("img");

        //Let's also add image alt's to the text so their words count towards relevance.
        for (Element eImageAlts : imageAlts) {
            // An img without alt adds only a space, which Relevance then splits into an empty
            // token.
            pageText +=  " " + eImageAlts.attr("alt");
        }

        Relevance.mainRelevance(url,pageText);


    }
}
