import java.util.Vector;

import javax.swing.event.ListSelectionEvent;

/**
 * A <code>JTable</code>-like view of a <code>BlockAttributeList</code>.
 */
public class BlockAttributeListView extends ListView {
	/** Array of detail views. */
	protected Vector dataViews = new Vector();
	
	/**
	 * Constructs a new <code>BlockAttributeListView</code>.
	 *
	 * @param name	name of attribute list.
	 */
	public BlockAttributeListView(String name) {
		super(name, "Attribute", new BlockAttributeView());
	}

	protected void removeSelectedRows() {
		int [] rows = jTable.getSelectedRows();

		// Rows are removed from last to first so that the lower indices stay valid. This assumes
		// getSelectedRows is ascending, as JTable returns it.
		for (int i = rows.length-1; i >= 0; i--) {
			model.getList().remove(rows[i]);
			dataViews.remove(rows[i]);
		}
		model.fireTableDataChanged();
	}

	protected void addRow(int mode) {
		HexInputDialog		d = new HexInputDialog(this, "Add block attribute",
												   "Enter block attribute ID:");
		d.show();
		if (d.accepted()) {
			// An ID with no class of its own gives a plain BlockAttribute.
			BlockAttribute a = BlockAttribute.getInstance((char)d.getValue(),
												Config.getVertexList(),
												Config.getHeightList(),
												Config.getTextureList());
			BlockAttributeList l = (BlockAttributeList)model.getList();
			int row = 0;
			
			switch (mode) {
				case ADD_LAST:
					row = l.size();
					break;
				case ADD_BEFORE:
					row = jTable.getSelectedRow();
					// With no selection the new attribute is inserted at the top.
					if (row == -1) {
						row = 0;
					}
					break;
				case ADD_AFTER:
					int rows[] = jTable.getSelectedRows();

					if (rows.length == 0) {
						row = 0;
					} else {
						row = rows[rows.length-1] + 1;
					}
					break;
			}
			l.add(row, a);
			BlockAttributeView v = BlockAttributeView.getInstance(a);
			// Inserted at the same index as the attribute to keep both lists aligned.
			dataViews.add(row, v);
			model.fireTableDataChanged();
		}
	}

	/**
	 * Sets the list to view.
	 *
	 * @param l	the new list.
	 */
	public void setList(BlockAttributeList l) {
		super.setList(l);
		// Views are rebuilt in list order to match the new list.
		dataViews.clear();
		BlockAttributeList list = (BlockAttributeList)model.getList();

		for (int i = 0; i < list.size(); i++) {
			BlockAttributeView v = BlockAttributeView.getInstance(list.attributeAt(i));
			dataViews.add(v);
		}
	}

	/**
	 * Updates the detail view to show the selected list element.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting()) {
			return;
		}
		int s = jTable.getSelectedRow();

		if (s != -1) {
			// Relies on dataViews being aligned with the table rows.
			setDataView((DataView)dataViews.elementAt(s));
		} else {
			setDataView(null);
		}
		revalidate();
	}
	
	/** Unsupported */
	public void drop(Object o) {
	}
	
	/** Unsupported */
	public Object drag() {
		return null;
	}
}
