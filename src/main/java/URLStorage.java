import java.util.LinkedHashSet;

//Holds the links found while crawling and the folder the report files are written to.
public class URLStorage {
    // Insertion order lets Restarter walk the set by index while Consumer keeps adding to it.
    static LinkedHashSet<String> anchors = new LinkedHashSet<>();
    // The folder the chooser opens on, kept when the dialog is cancelled.
    static String filePath = ".";
}
