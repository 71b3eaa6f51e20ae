import javax.swing.JOptionPane;

public class Restarter {
    /**
     * Evaluated once at class load, and only used for the size printout.
     */
    static long setSize = URLStorage.anchors.size();
    static int counter = 0;
    static Consumer consumer = new Consumer("");

    /**
     * Starts a consumer for the link at position counter. Once counter reaches the set size, the
     * crawl is over.
     */
    public static void restart() throws Exception{
        //Start a new consumer for the next link in the Links Set
        if (counter < URLStorage.anchors.size()) {
            //re-set Size for next round
            setSize = URLStorage.anchors.size();
            System.out.println("Size of links set: " + setSize);

            //First clear the Consumer object and reassign it
            consumer = null;
            // Links added by earlier pages raise the set size, so the walk continues until counter
            // catches up with it.
            consumer = new Consumer(URLStorage.anchors.toArray()[counter].toString());
            //After every call increments counter by 1
            counter = counter + 1;
            consumer.start();

        } else {
            new Producer().produceXML(URLStorage.anchors);
            //set to show a start button initially (was hidden during crawling)
            GUI.btnStart.show();
            GUI.btnStop.hide();
            URLStorage.anchors.clear();
            counter = 0;
            // Closing GUI.out flushes the buffered report to disk.
            GUI.out.close();

            JOptionPane.showMessageDialog(null, "Done. Your relevance report file was saved under:\n" + URLStorage.filePath + "/relevance_report.txt");
        }
    }
}
