import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// The page text and word rules that each found page's report rests on.
public class PageTextTest {
    StringWriter report = new StringWriter();

    // Densities are still written with a dot where a comma is the decimal separator.
    @BeforeClass
    public static void commaLocale() {
        Locale.setDefault(Locale.GERMANY);
    }

    @Before
    public void writeReportHere() {
        GUI.out = new PrintWriter(report);
        GUI.textComponent.setText("");
    }

    @Test
    public void pageTextCountsWordsAtLineBreaksApartWithDescriptionAndAlt() throws Exception {
        String url = Driver.serveSite(null) + "/index.html";
        GetPageText.getPageText(url);
        // 23 tokens; FRUIT twice in the text, once in the meta description and once in the img alt.
        assertTrue(report.toString().startsWith(">>> Web page: " + url + "\n"
                + "Word: FRUIT - Repeated: 4 total time(s) - Keyword density: 17.39%\n"
                + "Word: SHOP - Repeated: 2 total time(s) - Keyword density: 8.7%\n"));
    }

    @Test
    public void relevanceDropsStopWordsLettersAndPunctuationMostFrequentFirst() {
        // 10 tokens: "The" is a stop word, "and," is not one as a whole token, "x" and "??" are dropped;
        // words seen as often each keep a line, in the word set's order.
        Relevance.mainRelevance("u", "The apple Apple apple, pear pear. x ?? and, plum");
        String lines = ">>> Web page: u\n"
                + "Word: APPLE - Repeated: 3 total time(s) - Keyword density: 30.0%\n"
                + "Word: PEAR - Repeated: 2 total time(s) - Keyword density: 20.0%\n"
                + "Word: PLUM - Repeated: 1 total time(s) - Keyword density: 10.0%\n"
                + "Word: AND - Repeated: 1 total time(s) - Keyword density: 10.0%\n\n\n";
        assertEquals(lines + "\n", report.toString());
        assertEquals(lines, GUI.textComponent.getText());
    }
}
