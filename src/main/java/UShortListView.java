/*
 * Editable table of UShort values that accepts dropped vertex references as new rows. New rows are
 * appended as zero whatever index is requested, and selection events and dragging do nothing.
 */
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.event.ListSelectionEvent;

public class UShortListView extends ListView {
	public UShortListView(String name) {
		super(name,"Data",null);
		jTable.setDefaultEditor(UShort.class,new UShortCellEditor());
		model.setEditable(true);
	}

	protected void removeSelectedRows() {
		int rows[]=jTable.getSelectedRows();

		// Removing from the highest selected index down keeps the lower indices valid.
		for(int i=rows.length-1;i>=0;i--) {
			model.getList().remove(rows[i]);
		}
		model.fireTableDataChanged();
	}

	protected void addRow(int index) {
		model.getList().add(new UShort((char)0));
		model.fireTableDataChanged();
	}

	public void valueChanged(ListSelectionEvent evt) {
	}

	public Object drag() {
		return null;
	}

	public void drop(VertexRef d[],DropTargetDropEvent dt) {
		int i,row=jTable.rowAtPoint(dt.getLocation());

		// A drop below the last row, where rowAtPoint gives -1, appends. Otherwise the references
		// are inserted in order starting at the row under the cursor.
		if(row==-1) row=jTable.getRowCount();

		for(i=0;i<d.length;i++) {
			model.getList().add(row++,new UShort(d[i].getIndex()));
		}
		model.fireTableDataChanged();
	}
}
