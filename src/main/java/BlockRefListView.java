import javax.swing.event.ListSelectionEvent;

public class BlockRefListView extends ListView {
	
	public BlockRefListView(String name) {
		super(name, "Block", null);
		initialize();
	}
	
	protected void initialize() {
		jTable.setDefaultEditor(BlockRef.class, new BlockRefCellEditor());
		model.setEditable(true);
	}
	
	protected void removeSelectedRows() {
		int sr[] = jTable.getSelectedRows();
		
		for (int n = sr.length - 1; n >= 0; n--) {
			model.getList().remove(sr[n]);
		}
		
		model.fireTableDataChanged();
	}
	
	/**
	 * where is ADD_LAST to append, ADD_BEFORE for before the selected row, ADD_AFTER for after the
	 * last selected row; with no selection both of the latter insert at row 0. Any other value
	 * also inserts at row 0.
	 */
	protected void addRow(int where) {
		int row = 0;
		BlockRefList brl = (BlockRefList) model.getList();
		
		switch (where) {
			case ADD_LAST:
				// Append to end
				row = brl.size();
				break;
			case ADD_BEFORE:
				// Insert before selected row
				row = jTable.getSelectedRow();
				
				if (row == -1) {
					row = 0;
				}
				
				break;
			case ADD_AFTER:
				// Insert after last-selected row
				int sr[] = jTable.getSelectedRows();
				
				if (sr.length == 0) {
					row = 0;
				} else {
					row = sr[sr.length -1] + 1;
				}
				
				break;
		}
		
		// New references start at index 0.
		brl.add(row, new BlockRef((char) 0));
		model.fireTableDataChanged();
	}
	
	public void valueChanged(ListSelectionEvent evt) {
		// Ignore events while the selection is still adjusting
		if (evt.getValueIsAdjusting()) {
			return;
		}
	}
	
	public Object drag() {
		return null;
	}
	
	public void drop(Object dropVal) {
	}
	
}
