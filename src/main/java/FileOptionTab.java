/*
 * Options panel for file locations: two text fields for the open and save paths, and two editable
 * lists of texture and geometry directories, all filled from Config when the panel is built. Each
 * Add button shows a modal load dialog and appends the directory of the chosen file with its last
 * character removed. Each Del button removes the lowest selected entry of its list. Edits stay in
 * the fields and list models until apply() writes them to Config, replacing both path Vectors with
 * new ones.
 */
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class FileOptionTab extends JPanel implements ActionListener,
        OptionTab {
    /**
     * One dialog per list; only the directory of the chosen file is used, never the file itself.
     */
    protected FileDialog texturePathChooser;
    protected FileDialog geometryPathChooser;

    protected JTextField openPath;
    protected JTextField savePath;
    protected JList texturePath;
    protected DefaultListModel textureModel;
    protected JList geometryPath;
    protected DefaultListModel geometryModel;

    public FileOptionTab() {
        texturePathChooser = new FileDialog(Config.mainWindow,
                "Select a file in the texture folder", FileDialog.LOAD);
        geometryPathChooser = new FileDialog(Config.mainWindow,
                "Select a file in the geometry folder", FileDialog.LOAD);
        textureModel = new DefaultListModel();
        geometryModel = new DefaultListModel();
        setLayout(new GridBagLayout());
        // gridLeft puts a label in a single cell that does not stretch; gridRight ends the row
        // with REMAINDER and stretches the field horizontally.
        GridBagConstraints gridLeft = new GridBagConstraints();
        GridBagConstraints gridRight = new GridBagConstraints();
        gridLeft.anchor = GridBagConstraints.NORTHWEST;
        gridLeft.gridwidth = 1;
        gridLeft.weightx = 0;
        gridLeft.weighty = 0;
        gridLeft.fill = GridBagConstraints.NONE;
        gridRight.anchor = GridBagConstraints.NORTHWEST;
        gridRight.gridwidth = GridBagConstraints.REMAINDER;
        gridRight.weightx = 1;
        gridRight.weighty = 0;
        gridRight.fill = GridBagConstraints.HORIZONTAL;

        // ----- Add open path textfield
        add(new JLabel("Open path"), gridLeft);
        openPath = new JTextField(Config.openPath);
        add(openPath, gridRight);

        // ----- Add save path textfield
        add(new JLabel("Save path"), gridLeft);
        savePath = new JTextField(Config.savePath);
        add(savePath, gridRight);

        // ----- Add texture path components
        GridBagConstraints gridTexture = new GridBagConstraints();
        gridTexture.anchor = GridBagConstraints.NORTHWEST;
        // The label spans two rows, so the list beside it can stand next to both the Add and Del
        // buttons.
        gridTexture.gridheight = 2;
        gridTexture.weighty = 1;
        gridTexture.fill = GridBagConstraints.NONE;
        add(new JLabel("Texture path"), gridTexture);
        // Add textures to model
        for (int i = 0; i < Config.texturePath.size(); i++) {
            textureModel.addElement(Config.texturePath.elementAt(i));
        }
        texturePath = new JList(textureModel);
        gridTexture.weightx = 1;
        // RELATIVE makes the list the next-to-last cell of its row, which leaves the last column
        // to the buttons.
        gridTexture.gridwidth = GridBagConstraints.RELATIVE;
        gridTexture.gridheight = 2;
        gridTexture.fill = GridBagConstraints.BOTH;
        add(new JScrollPane(texturePath), gridTexture);
        // Create add button
        JButton add = new JButton("Add");
        gridTexture.anchor = GridBagConstraints.NORTHEAST;
        gridTexture.weightx = 0;
        gridTexture.weighty = 0;
        // Add ends its row in the last column with a height of one row, so Del lands under it in
        // the next row.
        gridTexture.gridwidth = GridBagConstraints.REMAINDER;
        gridTexture.gridheight = 1;
        gridTexture.fill = GridBagConstraints.HORIZONTAL;
        add.addActionListener(this);
        add(add, gridTexture);
        // Create del button
        JButton del = new JButton("Del");
        gridTexture.gridwidth = GridBagConstraints.REMAINDER;
        gridTexture.gridheight = 1;
        del.addActionListener(this);
        add(del, gridTexture);

        // ----- Add geometry path components
        gridTexture.anchor = GridBagConstraints.NORTHWEST;
        gridTexture.gridwidth = 1;
        gridTexture.gridheight = 2;
        gridTexture.weighty = 1;
        gridTexture.fill = GridBagConstraints.NONE;
        add(new JLabel("Geometry path"), gridTexture);
        // Add geometries to model
        for (int i = 0; i < Config.geometryPath.size(); i++) {
            geometryModel.addElement(Config.geometryPath.elementAt(i));
        }
        geometryPath = new JList(geometryModel);
        gridTexture.weightx = 1;
        gridTexture.gridwidth = GridBagConstraints.RELATIVE;
        gridTexture.fill = GridBagConstraints.BOTH;
        add(new JScrollPane(geometryPath), gridTexture);
        // Create add button
        JButton addGeo = new JButton("Add");
        // Explicit commands keep these buttons apart from the texture buttons, which share their
        // labels.
        addGeo.setActionCommand("ADD_GEO");
        gridTexture.anchor = GridBagConstraints.NORTHEAST;
        gridTexture.weightx = 0;
        gridTexture.weighty = 0;
        gridTexture.gridwidth = GridBagConstraints.REMAINDER;
        // Add is the next-to-last row of its column and Del fills the rest.
        gridTexture.gridheight = GridBagConstraints.RELATIVE;
        gridTexture.fill = GridBagConstraints.HORIZONTAL;
        addGeo.addActionListener(this);
        add(addGeo, gridTexture);
        // Create del button
        JButton delGeo = new JButton("Del");
        delGeo.setActionCommand("DEL_GEO");
        gridTexture.gridwidth = GridBagConstraints.REMAINDER;
        gridTexture.gridheight = GridBagConstraints.REMAINDER;
        delGeo.addActionListener(this);
        add(delGeo, gridTexture);
    }

    // Interface ActionListener

    public void actionPerformed(ActionEvent evt) {
        String cmd = evt.getActionCommand();
        if ("Add".equals(cmd)) {
            // FileDialog is modal, so show() returns only after the user picks a file or cancels.
            texturePathChooser.show();
            // Dialog was cancelled
            if (texturePathChooser.getDirectory() == null) {
                return;
            }
            File pathTest = new File(texturePathChooser.getDirectory());
            // The warning does not stop the add; the directory is appended whether or not it
            // exists.
            if (!pathTest.exists()) {
                JOptionPane.showMessageDialog(this,
                        "Path not found. ("
                                + pathTest.getAbsolutePath()
                                + ")");
            }
            // disregards file that was chosen...filters add to just directory
            // chosen
            String dir = texturePathChooser.getDirectory();
            // Drops the final character of the directory string, e.g. "/data/tex/" becomes
            // "/data/tex".
            dir = dir.substring(0, dir.length() - 1);
            textureModel.addElement(dir);
        } else if ("Del".equals(cmd)) {
            // getMinSelectionIndex is -1 when nothing is selected, which the range check skips;
            // with several rows selected only the first one is removed.
            int selectedIndex = texturePath.getMinSelectionIndex();
            if ((selectedIndex >= 0) && (selectedIndex < textureModel.getSize())) {
                textureModel.remove(selectedIndex);
            }
        } else if ("ADD_GEO".equals(cmd)) {
            geometryPathChooser.show();
            // Dialog was cancelled
            if (geometryPathChooser.getDirectory() == null) {
                return;
            }
            File pathTest = new File(geometryPathChooser.getDirectory());
            if (!pathTest.exists()) {
                JOptionPane.showMessageDialog(this,
                        "Path not found. ("
                                + pathTest.getAbsolutePath()
                                + ")");
            }
            // disregards file that was chosen...filters add to just directory
            // chosen
            String dir = geometryPathChooser.getDirectory();
            dir = dir.substring(0, dir.length() - 1);
            geometryModel.addElement(dir);
        } else if ("DEL_GEO".equals(cmd)) {
            // Same rule as the texture Del: -1 or an out-of-range index removes nothing.
            int selectedIndex = geometryPath.getMinSelectionIndex();
            if ((selectedIndex >= 0) && (selectedIndex < geometryModel.getSize())) {
                geometryModel.remove(selectedIndex);
            }
        }
    }

    // Interface OptionTab

    public void apply() {
        // The field texts are copied as typed, with no check that the paths exist.
        Config.openPath = openPath.getText();
        Config.savePath = savePath.getText();
        // A new Vector replaces Config's list, so any code still holding the old Vector keeps the
        // old entries.
        Config.texturePath = new Vector();
        for (int i = 0; i < textureModel.getSize(); i++) {
            Config.texturePath.add(textureModel.elementAt(i));
        }
        Config.geometryPath = new Vector();
        for (int i = 0; i < geometryModel.getSize(); i++) {
            Config.geometryPath.add(geometryModel.elementAt(i));
        }
    }

    /**
     * The label text "File" is what this tab reports as its name.
     */
    public String toString() {
        return "File";
    }

}
