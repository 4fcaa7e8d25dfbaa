package SIMULATOR;

import EXECUTION.EXECUTE.Simulator;

import java.util.prefs.Preferences;

/**
 * Main Class for Alpha Simulator.
 */
public class Main {
    // Current version of simulator.
    public static final String version="Alpha Simulator version 10.007 5th December 2006";
    // Debug flag.
    public static boolean debug=false;
    // To store preferences. (A branch of the java preferences.)
    public static final Preferences preferences = Preferences.userNodeForPackage(Main.class);
    /**
     * Main entry point for Alpha Simulator.
     * @param args Command line arguments.
     */
    public static void main(String[] args) {
        // The banner and version go to standard error. Control then passes to Simulator.main with
        // the same arguments.
        System.err.println("Welcome to the alpha simulator");
        System.err.println(version);
        Simulator.main(args);
    }
}
