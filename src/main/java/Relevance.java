import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

//The purpose of this class is to gather all of the words from the text of the page and
//count them by occurrence to identify the most used words and their keyword density.
public class Relevance {
    /**
     * Shows at most two decimals, e.g. 1.256 as 1.26 and 1.5 as 1.5, with a dot in any locale so
     * Double.valueOf can read it back.
     */
    static DecimalFormat df = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

    /**
     * Reports one page's word counts to the console, the report file and the text area.
     */
    public static void mainRelevance(String url, String parsedText) {
        // Any failure is printed and ends this page's report at that point.
        try {
            //We assume that parsedText is already without any tags
            //Now we need to filter out all the most common words like I,of,until,about,at,in,to,and,the,is,we,they,this,that,it,those,them,are,you,on,with,can
            String [] stopWords = {"i","of","until","about","at","in","to","and","the","is","we","they","this","that","it","those","them","are","you","on","with","can","not","or", "&","by","will","would","dont","don't","does","was","were","where","for","an","as","when","do","its","into","other","but","than"};
            List stopWordList = Arrays.asList(stopWords);

            // Counts every token, including stop words and empty ones, so density is measured
            // against all tokens. split always yields at least one token, so this is never zero.
            Double wordsTotal = 0.0;
            Double keywordDensity = 0.0;
            //Lets create a String array list to store all the values
            String [] splitStr = parsedText.split("\\s");
            List<String> list = new ArrayList <> ();

            for (String wordOut: splitStr) {
                //Let's also count how many words are on the page, because later we will need it to get a percentage.
                wordsTotal++;

                // \\W removes everything except letters, digits and underscores, e.g. don't,
                // becomes dont.
                String cleanedString = wordOut.replaceAll("\\W","");

                //If word already is in list full of disqualified words - this means that this word should be just ignored.
                if (stopWordList.indexOf(wordOut.toLowerCase()) < 0)
                {
                    // Stop words are matched against the whole lowercased token before punctuation
                    // is stripped, e.g. The is dropped.
                    list.add(cleanedString.toLowerCase());
                }
            }

             //Now let's place our words into HashSet to identify the unique that are in array
            Set<String> unique = new HashSet<> (list);
            // Frequency and word pairs, so words seen equally often each keep their own line.
            List<Map.Entry<Integer,String>> wordsByFrequency = new ArrayList<>();

            for (String key : unique) {
                int freaquency = Collections.frequency(list, key);

                // A length above one drops single letters and the empty strings left by
                // punctuation-only tokens.
                if (freaquency>0 && key.length()>1) {
                    //put words to the list for sorting
                    wordsByFrequency.add(Map.entry(freaquency,key));
                }
            }
            // Reverse key order lists the most frequent words first.
            wordsByFrequency.sort(Map.Entry.comparingByKey(Collections.reverseOrder()));

            System.out.println("Web Page: " + url);
            AppendToFile.appendToFile(">>> Web page: "+url);
            GUI.textComponent.append(">>> Web page: "+url+"\n");

            //Let's count percentage for each key word
            for (Map.Entry<Integer, String> entry : wordsByFrequency)
            {
                //wordsTotal/100 to see how many hundreds of words page has
                Double howManuHundreds = (wordsTotal/100);

                //Now let's divide quantity of each key word by how many hundreds of than
                keywordDensity = entry.getKey()/howManuHundreds;

                //Round the density to two decimals
                Double twoDecimalsKeywordDensity = Double.valueOf(df.format(keywordDensity));

                // Example: a word seen 3 times among 200 tokens gives 200/100 = 2 hundreds and 3/2
                // = 1.5%.
                System.out.println("Word: " + entry.getValue().toUpperCase() + " - Repeated: " + entry.getKey() + " total time(s) - Keyword density: " +  twoDecimalsKeywordDensity + "%");
                AppendToFile.appendToFile("Word: " + entry.getValue().toUpperCase() + " - Repeated: " + entry.getKey() + " total time(s) - Keyword density: " +  twoDecimalsKeywordDensity + "%");
                GUI.textComponent.append("Word: " + entry.getValue().toUpperCase() + " - Repeated: " + entry.getKey() + " total time(s) - Keyword density: " +  twoDecimalsKeywordDensity + "%\n");


            }

            AppendToFile.appendToFile("\n\n");
            // The caret then moves to the end so the area scrolls to the newest output.
            GUI.textComponent.append("\n\n");

            //Show the last written word from output
            GUI.textComponent.setCaretPosition(GUI.textComponent.getDocument().getLength());

        }catch(Exception e){ e.printStackTrace();}
    }
}
