//Writes a line of text into the relevance report file.
public class AppendToFile {

    /**
     * Before Start is pressed GUI.out is null, and the exception is only printed. PrintWriter
     * signals write errors through a flag, not by throwing.
     */
    public static void appendToFile(String text) {
        try {
            GUI.out.println(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
