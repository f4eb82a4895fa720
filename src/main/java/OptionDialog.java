/*
 * Builds a modal Options dialog with one tab per option group and SAVE, OK, Cancel and Apply
 * buttons, and passes the apply step on to the tabs. Every tab must implement OptionTab, because
 * apply casts each tab to it and calls its apply in tab order. Apply only pushes the values. OK
 * applies and then hides the dialog. SAVE applies, writes the options through Config.writeOptions
 * and hides. Cancel hides without applying.
 */
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class OptionDialog extends JDialog implements ActionListener {

    /** Creates a new instance of OptionDialog */
    public OptionDialog(Component frame)
    {
        // The dialog is modal over the frame that holds the given component, so showing it blocks
        // input to that frame until the dialog is hidden.
        super(JOptionPane.getFrameForComponent(frame), "Options", true);

		JPanel panel = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        
        panel.setLayout(layout);
        
        // Tabs
        tabs.addTab("File", null, new FileOptionTab(), "File options");
        tabs.addTab("Block lists", null, new ViewOptionTab(Config.blockListViews), "Block list options");
        tabs.addTab("Vertex lists", null, new ViewOptionTab(Config.vertexListViews), "Vertex list options");
        tabs.addTab("Texture lists", null, new ViewOptionTab(Config.textureListViews), "Texture list options");
        tabs.addTab("Road lists", null, new ViewOptionTab(Config.roadListViews), "Road list options");
        tabs.addTab("Terrain", null, new TerrainOptionTab(Config.terrain), "Terrain options");
        tabs.addTab("Terrain views", null, new ViewOptionTab(Config.terrainViews), "Terrain view options");
        
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        // RELATIVE height makes the tabs fill every row but the last, which the buttons take, and
        // the weights give the tabs all spare space.
        constraints.gridheight = GridBagConstraints.RELATIVE;
        panel.add(tabs, constraints);
        
        // Buttons
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.SOUTHEAST;
        constraints.weighty = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = GridBagConstraints.REMAINDER;        
        
        JButton saveButton = new JButton("SAVE");
        saveButton.addActionListener(this);
        constraints.anchor = GridBagConstraints.SOUTHWEST;
        // Only SAVE takes spare width and it sits at the left of its cell, so the other three
        // buttons are pushed to the right edge.
        constraints.weightx = 1;
        panel.add(saveButton, constraints);        
        
        constraints.anchor = GridBagConstraints.SOUTHEAST;
        constraints.weightx = 0;
        
        JButton okButton = new JButton("OK");
        okButton.addActionListener(this);
        panel.add(okButton, constraints);
        
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);
        // RELATIVE makes Cancel the next to last cell in the row, and REMAINDER makes Apply the
        // last.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        panel.add(cancelButton, constraints);
        
        JButton applyButton = new JButton("Apply");
        applyButton.addActionListener(this);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(applyButton, constraints);
        
        setContentPane(panel);
        pack();
        
    }
    
    public void actionPerformed(ActionEvent event)
    {
        String command = event.getActionCommand();
        // This test stands apart from the chain below, and a SAVE command matches none of those,
        // so a SAVE runs only once.
        if ("SAVE".equals(command)) {
            apply();
            Config.writeOptions();
            setVisible(false);
        }
        if ("OK".equals(command)) {
            apply();
            setVisible(false);
        } else if ("Cancel".equals(command)) {
            setVisible(false);
        } else if ("Apply".equals(command)) {
            apply();            
        }
    }
    
    protected void apply()
    {
        for (int i = 0; i < this.tabs.getTabCount(); i++) {
            // A tab that is not an OptionTab throws ClassCastException here, after the earlier
            // tabs have already applied.
            OptionTab tab = (OptionTab) this.tabs.getComponentAt(i);
            tab.apply();
        }        
    }
    
    /**
     * Field initializers run before the constructor body, so tabs already exists when the
     * constructor adds to it.
     */
    JTabbedPane tabs = new JTabbedPane();
}
