/*
 * Table view of Height entries that can be edited in their cells with HeightCellEditor. Its popup
 * menu disables two of the inherited items and adds "Adjust...", which adds an offset to each
 * selected height. Options round-trip as a HEIGHT_LIST_VIEW element that holds only NAME. New rows
 * are zero heights appended at the end, and selected rows are removed from the bottom up. drag()
 * offers nothing and drop() ignores what it gets.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Provides a GUI for editing the height list.
 *
 * @see HeightList
 */
public class HeightListView extends ListView {

    public HeightListView(String name) {
        super(name, "-", null);
        initialize();
    }

    public HeightListView(Element options) {
        super("", "-", null);
        initialize();
        // initialize() runs first, then the NAME attribute replaces the empty name passed to the
        // constructor.
        setOptions(options);
    }

    protected void initialize() {
        // Disable the second and third menuitem of the main popup menu
        menu.getComponent(1).setEnabled(false);
        menu.getComponent(2).setEnabled(false);
        // Add an adjust menuitem to the popup menu
        JMenuItem adjust = new JMenuItem("Adjust...");
        // This view is the listener, so actionPerformed picks the item by its "Adjust..." label.
        adjust.addActionListener(this);
        menu.add(adjust);
        // Register the editor for the heights
        jTable.setDefaultEditor(Height.class, new HeightCellEditor());
        // Make table model editable
        model.setEditable(true);
    }

    public void setOptions(Element options) {
        setName(options.getAttribute("NAME"));
    }

    public Element getOptions(Document doc) {
        Element options = doc.createElement("HEIGHT_LIST_VIEW");
        // Only the view name is stored; setOptions reads back the same NAME attribute.
        options.setAttribute("NAME", viewName);
        return options;
    }

    // Interface ActionListener

    public void actionPerformed(ActionEvent evt) {
        String cmd = evt.getActionCommand();
        if ("Adjust...".equals(cmd))
            adjustSelectedHeights();
        else
            super.actionPerformed(evt);
    }

    protected void adjustSelectedHeights() {
        JPanel centerPanel = new JPanel();
        JTextField offset = new JTextField("0");
        centerPanel.setLayout(new GridBagLayout());
        GridBagConstraints left = new GridBagConstraints();
        GridBagConstraints right = new GridBagConstraints();
        left.anchor = GridBagConstraints.NORTHWEST;
        left.gridwidth = GridBagConstraints.RELATIVE;
        left.weightx = 0;
        left.fill = GridBagConstraints.NONE;
        right.anchor = GridBagConstraints.NORTHWEST;
        right.gridwidth = GridBagConstraints.REMAINDER;
        right.weightx = 1;
        right.fill = GridBagConstraints.HORIZONTAL;
        centerPanel.add(new JLabel("Offset"), left);
        centerPanel.add(offset, right);
        // With null options the pane shows the standard OK and Cancel buttons; closing the window
        // returns CLOSED_OPTION, which changes nothing.
        int dialog = JOptionPane.showOptionDialog(Config.mainWindow,
                centerPanel, "Adjust selected heights",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null,
                null, null);
        if (dialog == JOptionPane.OK_OPTION) {
            // The raw text is parsed: offset "1.5" turns 10.0m into 11.5m, while text that is not
            // a number throws NumberFormatException before any height changes.
            float off = Float.parseFloat(offset.getText());
            int[] sel = jTable.getSelectedRows();
            for (int i = 0; i < sel.length; i++) {
                // Each selected row indexes the model's list directly; the Height is changed in
                // place and only that row is redrawn.
                Height h = ((HeightList) model.getList()).heightAt(sel[i]);
                h.setHeight(h.getHeight() + off);
                model.fireTableRowsUpdated(sel[i], sel[i]);
            }
        }
    }

    protected void removeSelectedRows() {
        int[] rows = jTable.getSelectedRows();
        // Removing from the highest index down keeps the lower indexes valid, e.g. rows {1, 3}
        // remove 3 and then 1.
        for (int i = rows.length - 1; i >= 0; i--)
            model.getList().remove(rows[i]);
        model.fireTableDataChanged();
        // When the table becomes empty, the data view is cleared.
        if (jTable.getRowCount() == 0)
            setDataView(null);
    }

    protected void addRow(int index) {
        // The new height is always appended at the end of the list with a value of 0.
        model.getList().add(new Height(0));
        model.fireTableDataChanged();
    }

    // Interface ListSelectionListener

    public void valueChanged(ListSelectionEvent evt) {
        if (evt.getValueIsAdjusting())
            return;
    }

    // Methods for the DND interfaces

    public Object drag() {
        // Returning null gives DNDComponent nothing to drag, so no drag starts from this view.
        return null;
    }

    public void drop(Object obj) {
    }

}
