/*
 * A table of one block's INST components with an INSTComponentView editor beside it. Adding asks
 * for the component type, gives the new component the block index last passed to setList, and
 * inserts it at a position chosen from the selection. A "Duplicate" menu item appends clones of
 * the selected rows. Selecting rows shows the first selected component in the editor. The table
 * and list reached through jTable and model are inherited, so each change here ends with
 * fireTableDataChanged to redraw.
 */
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;

public class INSTComponentListView extends ListView implements DataView {
    
    protected int blockIndex;
    
    public INSTComponentListView(String title) {
        super(title, "Geometry", new INSTComponentView());
        JMenuItem add = new JMenuItem("Duplicate");
        add.addActionListener(this);
        menu.add(add);
    }

    /**
     * Rows are removed from the last index down, so earlier indices stay valid; with selection
     * {1,3}, row 3 goes first, then row 1, whereas removing 1 first would shift the old row 3 to
     * 2.
     */
    protected void removeSelectedRows() {
        int rows[] = jTable.getSelectedRows();
        for (int i = rows.length-1; i >= 0; i--)
            model.getList().remove(rows[i]);
        model.fireTableDataChanged();
    }
    
    protected void addRow(int pos) {
        String[] options = { "Simple", "Coordinate system" };
        // showInputDialog returns null when the dialog is cancelled, and then nothing is added.
        String answer = (String)JOptionPane.showInputDialog(this, "Select component type", "Add INST component", JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
        if (answer != null && answer.length() > 0) {
            INSTComponent component = null;
            if ("Simple".equals(answer))
                component = new INSTSimpleComponent();
            else if ("Coordinate system".equals(answer))
                component = new INSTCoordinateSystemComponent();
            
            // The component carries the index of the block this view shows, so it is written with
            // that block's ID.
            component.setBlockID(blockIndex);
            
            INSTList list = (INSTList)model.getList();
            int rows[], index = 0;
            // With no selection, both ADD_BEFORE and ADD_AFTER insert at 0; with rows {2,5}
            // selected, ADD_AFTER inserts at 6. Any other pos leaves index at 0.
            switch (pos) {
                case ADD_LAST:
                    index = list.size();
                    break;
                case ADD_BEFORE:
                    index = jTable.getSelectedRow();
                    if (index == -1)
                        index = 0;
                    break;
                case ADD_AFTER:
                    rows = jTable.getSelectedRows();
                    if (rows.length == 0)
                        index = 0;
                    else
                        index = rows[rows.length-1]+1;
            }
            list.add(index, component);
            model.fireTableDataChanged();
        }
    }
    
    /**
     * The block index is stored before the list is handed to ListView, so later additions are
     * stamped with this block.
     */
    public void setList(int blockIndex, INSTList list) {
        this.blockIndex = blockIndex;
        super.setList(list);
    }
    
    public void valueChanged(ListSelectionEvent event) {
        // Events sent while the selection is still changing are skipped; only the final selection
        // updates the editor.
        if (event.getValueIsAdjusting())
            return;
        
        Object selected[] = getSelectedValues();
        if (selected.length > 0) {
            // The editor gets half the width when it shows its first component: ListView's half
            // was set before the view had a size, and left the editor its empty, narrow width.
            if (((INSTComponentView)dataView).inst == null)
                setDividerLocation(0.5);
            ((INSTComponentView)dataView).setINSTComponent((INSTComponent)selected[0]);
        }
        // The layout is refreshed even when the selection is empty.
        revalidate();
    }

    public void actionPerformed(ActionEvent event) {
        if ("Duplicate".equals(event.getActionCommand()))
            duplicateSelected();
        else 
            super.actionPerformed(event);
    }
       
    /**
     * Clones go to the end of the list, so the selected row indices stay valid while the loop
     * runs.
     */
    protected void duplicateSelected() {
        int rows[] = jTable.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            INSTList list = (INSTList)model.getList();
            list.add(list.componentAt(rows[i]).clone());
        }
        model.fireTableDataChanged();
    }

        
    /**
     * DataView hooks: dragging offers nothing, a drop is ignored, and the view itself is the
     * component shown.
     */
    public Object drag() { return null; }
    public void drop(Object transfer) {}
    public Component getComponent() { return this; }
}
