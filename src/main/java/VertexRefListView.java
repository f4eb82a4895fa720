/*
 * Shows an editable table of VertexRef entries and forwards each finished selection to the shared
 * vertex list from Config; rows can be appended, removed, or inserted by dropping VertexRef
 * arrays.
 */
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.event.ListSelectionEvent;

public class VertexRefListView extends ListView
{
	public VertexRefListView(String name)
	{
		super(name, "Vertex", null);

		jTable.setDefaultEditor(VertexRef.class, new VertexRefCellEditor());
		model.setEditable(true);
	}

	protected void removeSelectedRows()
	{
		int[] row = jTable.getSelectedRows();

		// remove from the end so the remaining indices stay valid
		for(int i = row.length-1; i >= 0; i--)
			model.getList().remove(row[i]);

		model.fireTableDataChanged();
	}

	protected void addRow(int whereAt)
	{
		model.getList().add(new VertexRef('\0'));
		model.fireTableDataChanged();
	}

	public void valueChanged(ListSelectionEvent e)
	{
		// Skips the intermediate events fired while a selection is still being dragged, so the
		// vertex list sees only the final selection.
		if(e.getValueIsAdjusting()) return;

		Object[] vertexRef = getSelectedValues();
		Config.getVertexList().vertexRefsSelected(vertexRef);
	}

	public Object drag()
	{
		return null;
	}

	public void drop(VertexRef[] v, DropTargetDropEvent e)
	{
		int row = jTable.rowAtPoint( e.getLocation() );
		// A drop below the last row gives -1, so the items are appended. Incrementing row keeps
		// them in order: two refs dropped on row 3 land at indices 3 and 4.
		if(row == -1) row = jTable.getRowCount();

		for(int i = 0; i < v.length; i++)
			model.getList().add(row++, v[i]);

		model.fireTableDataChanged();
	}

}
