import com.apple.eawt.Application;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Holds the window and the static parts other classes write to: the text area, both buttons and
 * the report writer.
 */
class GUI extends JFrame implements Runnable {
    //Let's create JFrame (Java UI) as the program's window
    static JFrame frame = new JFrame();

    //Created JTextArea that will be responsible for showing of parsed results
    static JTextArea textComponent = new JTextArea(34, 65);

    //Created JScrollPane that will be responsible for scrolling JTextArea area
    JScrollPane scrollPane = new JScrollPane(textComponent);

    //Buttons to start and stop crawling
    static JButton btnStart = new JButton("Start Crawling");
    static JButton btnStop = new JButton("Stop Crawling");

    /**
     * This default text does not start with http, so pressing Start without editing it fails the
     * URL check.
     */
    JTextField urlTextBox = new JTextField("Example: http://www.shopsite.example", 30);
    JLabel URLLabel = new JLabel("URL:");

    JFileChooser chooser;
    String choosertitle;

    BufferedImage img;

    ImageIcon icon;
    JLabel bannerLabel;


    File fileForOutput;
    /**
     * Static so AppendToFile can write through it. It is null until Start is pressed, and
     * Restarter closes it when the crawl ends, Stop when it is stopped.
     */
    static PrintWriter out;

    //Build and show the window
    public void run() {

        //Create an action listener that will listen for button press
        btnStart.addActionListener(new ActionListener() {

            // Runs on the Swing event thread, and the folder dialog blocks that thread until it is
            // closed.
            public void actionPerformed(ActionEvent e) {

                try {

                    // Only emptiness and a leading http are checked. The rest of the format is not
                    // validated.
                    if (urlTextBox.getText().length() > 0 && urlTextBox.getText().startsWith("http")) {

                        //Let's choose a folder where relevance report file will be saved
                        fileChooserBox();

                        //First let's delete if there is an old version of the file and create a new one
                        fileForOutput = new File(URLStorage.filePath + "/relevance_report.txt");
                        //Delete old version of the file if exists
                        if (fileForOutput.exists()) {
                            // The file is recreated empty, so opening it in append mode below
                            // still starts a fresh report.
                            fileForOutput.delete();
                        }

                        //Recreate a new file
                        fileForOutput.createNewFile();

                        //Now we want to write into the file while this code runs.
                        out = new PrintWriter(
                                new BufferedWriter(new FileWriter(URLStorage.filePath + "/relevance_report.txt", true)));


                        Main.originalURL = urlTextBox.getText();

                        // Stripping one trailing slash lets Consumer join relative links without
                        // doubling it. The length check above means this never runs on an empty
                        // string.
                        if (Main.originalURL.substring(Main.originalURL.length() - 1).equalsIgnoreCase("/")) {
                            Main.originalURL = Main.originalURL.substring(0, Main.originalURL.length() - 1);
                        }

                        textComponent.setText("Crawling trough the site: " + Main.originalURL + "\n\n");

                        //Position of the first dot in the URL
                        int firstDot = Main.originalURL.indexOf(".");

                        //Let's count the dots in the URL to find out if it has a subdomain (www. or other)
                        int countDotsInUrl = Main.originalURL.length() - Main.originalURL.replace(".", "").length();

                        System.out.println(countDotsInUrl);

                        //If URL is an address that has subdomain (www. or other) then take the name after it
                        //(www. also before a suffix of several parts, e.g. www.shop.co.uk)
                        if (countDotsInUrl == 2 || Main.originalURL.contains("//www.")) {
                            //take the part of url between two dots

                            String afterFirstDot = Main.originalURL.substring(firstDot + 1);
                            Main.urlName = afterFirstDot.substring(0, afterFirstDot.indexOf("."));
                        } else {
                            Main.urlName = Main.originalURL.substring(Main.originalURL.indexOf("//") + 2, firstDot);
                        }

                        //Start crawling from the entered URL
                        new Consumer(Main.originalURL).start();
                        // Start and Stop occupy the same spot, so only one of them is shown at a
                        // time.
                        btnStart.hide();
                        btnStop.show();

                    } else {
                        JOptionPane.showMessageDialog(null, "Please enter URL in the following format: http://www.yoursite.com");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }//close actionPerformed
        });//End button action listener

        btnStop.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnStart.show();
                btnStop.hide();
                // Resetting anchors and counter lets the next Start begin from an empty link set.
                URLStorage.anchors.clear();
                Restarter.counter = 0;

                // Each scan takes a fresh snapshot of all live threads and acts only on the crawl's
                // threads that are RUNNABLE at that moment, not on this event thread or any other.
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if (t.getThreadGroup() == Consumer.crawlThreads && t.getState() == Thread.State.RUNNABLE) t.interrupt();
                }
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if (t.getThreadGroup() == Consumer.crawlThreads && t.getState() == Thread.State.RUNNABLE) t.stop();
                }
                // Writes the stopped crawl's report so far to its file.
                out.close();


            }
        });

        // Stop stays hidden until crawling starts.
        btnStop.hide();


        //Let's create the frame's title
        frame.setTitle("SEO Relevance Detector by www.Shopsite.example");

        //Load banner and icon of the application
        try {

            // bannerLabel must exist before addComponentsToPane below, which adds and sizes it.
            // The dock icon call uses com.apple.eawt, which is available only on macOS Java
            // runtimes.
            icon = new ImageIcon(getImage("images/banner.png"));
            bannerLabel = new JLabel(icon);

            //Load icon in OSX dock
            Application.getApplication().setDockIconImage(getImage("images/icon.png"));

        } catch (Exception e) {
            e.printStackTrace();
        }


        //Place initially loaded elements on top of the frame
        addComponentsToPane(frame.getContentPane());

        textComponent.setText("SEO Relevance Detector was built for Shopsite.example by Java Developer John Sample.\n" +
                "This is a free tool and is not for sale.\n" +
                "\n" +
                "Instructions are simple:\n" +
                "1) Enter your website's web address into textbox: URL.\n" +
                "2) Press button: Start Crawling.\n" +
                "3) Program will ask you to select a directory on your computer where to save your relevance_report.txt file. Select desired\n" +
                "directory and click button: Choose.\n\n" +
                "That's it. As easy as it sounds. When program will complete crawling through your site's pages, relevance_report.txt will be\n" +
                "saved in the chosen directory. In addition to that, the same report will be published inside of this text area.\n\n" +
                "Next question is how to understand what you will see on the report. For that we created a web page on Shopsite.example that\n" +
                "explains step by step  how to read/understand the report and how to use it to further optimize content on your website to\n" +
                "achieve proper keywords indexing in search results.\n\n" +
                "For complete guide please visit instructions page by copying following URL into your browser and navigating to that page.\n" +
                "http://shopsite.example/shopsite-info-central/how-to-optimize-website-for-search-engines/\n\n" +
                "Enjoy this free tool and don't forget to visit: www.Shopsite.example. Shopsite.example is an online retailer with inventory over 1,000,000\n" +
                "products. If you can't find it on Shopsite.example, it probably doesn't exist."
        );

        //Set size of the frame using it's Insets and total dimension
        Insets insets = frame.getInsets();
        // Content area of 845 by 735 pixels plus the frame borders. The frame is not resizable
        // because the null layout places components at fixed pixel positions.
        frame.setSize(845 + insets.left + insets.right, 735 + insets.top + insets.bottom);

        //Close the application when app is closed
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        //Make it not resizeable for now
        frame.setResizable(false);

        //Finally set this panel to be visible
        frame.setVisible(true);

    }

    /**
     * The path is resolved on the classpath through the context class loader, not against the
     * working directory.
     */
    public static Image getImage(String pathAndFileName) {
        URL url = Thread.currentThread().getContextClassLoader().getResource(pathAndFileName);
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public void fileChooserBox() {
        chooser = new JFileChooser();
        chooser.setCurrentDirectory(new File("."));
        chooser.setDialogTitle(choosertitle);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setDialogTitle("Choose Directory Where relevance_report.txt File Will Be Saved");
        chooser.setAcceptAllFileFilterUsed(false);

        // If the dialog is cancelled, filePath keeps its previous value and the report is still
        // written there.
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            URLStorage.filePath = chooser.getSelectedFile().getPath();
        } else {
            System.out.println("No Selection");
        }
    }

    /**
     * With a null layout every component needs bounds set here, or it keeps zero size and does not
     * appear.
     */
    public void addComponentsToPane(Container pane) {

        //use null layout, position components manually
        pane.setLayout(null);

        //Add Start and Stop buttons to the pane
        pane.add(btnStart);
        pane.add(btnStop);

        //Add scrollable JTextArea to pane
        pane.add(scrollPane);

        //Add URL text box to the layout
        pane.add(urlTextBox);

        //Add URL label text to show what is need to be entered into textbox
        pane.add(URLLabel);


        //add banner
        pane.add(bannerLabel);

        //get an internal padding of JFrame and use it to position objects
        Insets insets = pane.getInsets();
        Dimension size = btnStart.getPreferredSize();

        //set position of the button
        btnStart.setBounds(430 + insets.left, 108 + insets.top, size.width, size.height);

        //place banner
        size = bannerLabel.getPreferredSize();
        bannerLabel.setBounds(5 + insets.left, 10 + insets.top, size.width, size.height);

        //place stop button
        size = btnStop.getPreferredSize();
        btnStop.setBounds(430 + insets.left, 108 + insets.top, size.width, size.height);

        //place URL text box
        size = urlTextBox.getPreferredSize();
        urlTextBox.setBounds(55 + insets.left, 108 + insets.top, size.width, size.height);

        //place scroll text area inside of the pane.
        size = scrollPane.getPreferredSize();
        // The preferred size comes from the 34-row by 65-column text area, then it is widened by
        // 50 and heightened by 10 pixels.
        scrollPane.setBounds(5 + insets.left, 145 + insets.top, size.width + 50, size.height + 10);

        size = URLLabel.getPreferredSize();
        URLLabel.setBounds(25 + insets.left, 104 + insets.top, size.width + 50, size.height + 20);
    }
}
