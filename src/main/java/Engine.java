import javax.swing.JOptionPane;

/**
 * Opens the main window, reads in the user options and starts a new PSDL in
 * the MainWindow.
 */
class Engine {
    public Engine() {
        try {
            Config.mainWindow = new MainWindow();
            Config.readOptions();
            Config.mainWindow.newPSDL();
        } catch (NoClassDefFoundError ncdfe) {
            // A missing Java3D class appears as a NoClassDefFoundError whose message starts with
            // its package in slash form.
            if (ncdfe.getMessage().startsWith("javax/media/j3d")) {
                JOptionPane.showMessageDialog(null, "Can't find Java3D!",
                        "PSDL Viewer: Error", JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(null, ncdfe.toString(),
                        "PSDL Viewer: Error", JOptionPane.ERROR_MESSAGE);
            }
            // The program exits with status 1 after either message.
            System.exit(1);
        }
    }
}
