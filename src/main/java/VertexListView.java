/*
 * Editable table of the vertices in a VertexList, with an added Translate action and two-way
 * selection linking. Selecting rows relays the chosen vertices through the list to its vertex
 * selection listeners. vertexRefsSelected, called when references are selected elsewhere, selects
 * those rows and scrolls to them. Dragging yields VertexRef objects built from row numbers, which
 * views such as UShortListView insert on drop. The view's name is saved to and restored from a
 * VERTEX_LIST_VIEW XML element.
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

public class VertexListView extends ListView implements VertexRefSelectionListener {

    public VertexListView(String name) {
        super(name, "Coordinate (X, Y, Z)", null);

        initialize();
    }

    /**
     * Restores a view from an element written by getOptions; the name comes from its NAME
     * attribute and is applied after initialize.
     */
    public VertexListView(Element options) {
        super("", "-", null);

        initialize();
        setOptions(options);
    }

    /**
     * Both constructors call this, so every instance has the Translate item and the Vertex3D
     * editor.
     */
    protected void initialize() {
        // Disable the second and third menu entries
        menu.getComponent(1).setEnabled(false);
        menu.getComponent(2).setEnabled(false);

        JMenuItem translateMenu = new JMenuItem("Translate...");
        translateMenu.addActionListener(this);
        menu.add(translateMenu);

        jTable.setDefaultEditor(Vertex3D.class, new VertexCellEditor());
        model.setEditable(true);
    }

    public void setOptions(Element options) {
        setName(options.getAttribute("NAME"));
    }

    public Element getOptions(Document doc) {
        Element elem = doc.createElement("VERTEX_LIST_VIEW");
        elem.setAttribute("NAME", viewName);

        return elem;
    }

    public void actionPerformed(ActionEvent event) {
        // Any other command falls through to the inherited handling.
        if (("Translate...").equals(event.getActionCommand())) {
            translateSelectedVertices();
        } else {
            super.actionPerformed(event);
        }
    }

    protected void translateSelectedVertices() {
        JPanel dlg = new JPanel();
        JTextField xField = new JTextField("0");
        JTextField yField = new JTextField("0");
        JTextField zField = new JTextField("0");
        GridBagLayout gridbag = new GridBagLayout();
        dlg.setLayout(gridbag);

        GridBagConstraints c1 = new GridBagConstraints();
        GridBagConstraints c2 = new GridBagConstraints();
        c1.anchor = GridBagConstraints.NORTHWEST;
        c1.gridwidth = GridBagConstraints.RELATIVE;
        c1.weightx = 0.0;
        c1.fill = GridBagConstraints.NONE;
        c2.anchor = GridBagConstraints.NORTHWEST;
        c2.gridwidth = GridBagConstraints.REMAINDER;
        c2.weightx = 1.0;
        c2.fill = GridBagConstraints.HORIZONTAL;

        dlg.add(new JLabel("X"), c1);
        dlg.add(xField, c2);
        dlg.add(new JLabel("Y"), c1);
        dlg.add(yField, c2);
        dlg.add(new JLabel("Z"), c1);
        dlg.add(zField, c2);

        int result = JOptionPane.showOptionDialog(Config.mainWindow, dlg, "Translate selected vertices",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null);
        // Cancelling or closing the dialog leaves every vertex untouched.
        if (result == JOptionPane.OK_OPTION) {
            // The fields start at 0, so an axis left alone adds nothing. Entering 1, 0, -2 moves a
            // vertex at (3, 4, 5) to (4, 4, 3).
            float x = Float.parseFloat(xField.getText());
            float y = Float.parseFloat(yField.getText());
            float z = Float.parseFloat(zField.getText());

            // Change all selected vertices.
            int[] selectedIndices = jTable.getSelectedRows();
            // Vertices are modified in place, and the table is told of each row.
            for (int i = 0; i < selectedIndices.length; i++) {
                // Table row numbers are used directly as positions in the VertexList.
                Vertex3D vertex = ((VertexList)model.getList()).vertexAt(selectedIndices[i]);
                vertex.x += x;
                vertex.y += y;
                vertex.z += z;
                model.fireTableRowsUpdated(selectedIndices[i], selectedIndices[i]);
            }
        }
    }

    public void valueChanged(ListSelectionEvent event) {
        // Events that are still adjusting are skipped, so listeners hear only the final selection.
        if (event.getValueIsAdjusting()) {
            return;
        }

        Object[] selectedObjects = getSelectedValues();
        ((VertexList)getList()).verticesSelected(selectedObjects);
    }

    public void vertexRefsSelected(Object[] vertexRefs) {
        // An empty array leaves the current table selection as it is.
        if (vertexRefs.length < 1)
            return;

        int scrollTo = 0;

        // Clearing first makes the referenced rows the whole selection. References 5 and 2 select
        // rows 5 and 2, and the view scrolls so that row 5, the first reference, sits at the top.
        jTable.clearSelection();
        for (int i = 0; i < vertexRefs.length; i++) {
            int index = ((VertexRef)vertexRefs[i]).getIndex();

            if (i == 0)
                scrollTo = index;

            jTable.addRowSelectionInterval(index, index);
        }

        tableScrollPane.getViewport().setViewPosition(jTable.getCellRect(scrollTo, 0, true).getLocation());
    }

    public Object drag() {
        int[] selectedRows = jTable.getSelectedRows();
        VertexRef[] drags = new VertexRef[selectedRows.length];

        for (int i = 0; i < selectedRows.length; i++) {
            // Row numbers become reference indices through a char cast, matching how references
            // address vertices by their position in the list.
            drags[i] = new VertexRef((char)selectedRows[i]);
        }
        return drags;
    }

    protected void removeSelectedRows() {
        int[] rows = jTable.getSelectedRows();

        // Removing from the highest index down keeps the remaining selected indices valid.
        for (int i = rows.length - 1; i >= 0; i--) {
            model.getList().remove(rows[i]);
        }
        model.fireTableDataChanged();
    }

    protected void addRow(int index) {
        // Appends a new Vertex3D at the end whatever index is requested.
        model.getList().add(new Vertex3D());
        model.fireTableDataChanged();
    }
}
