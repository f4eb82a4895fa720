/*
 * Table view of a block list whose type column uses the checkbox renderer and editor. A settled
 * selection lazily creates a BlockView as the data view and registers it as a listener. The
 * selected blocks then go first to this view's listeners and then to the list's own. Replacing the
 * list or emptying the table unregisters and drops that data view, so the next selection builds a
 * fresh one.
 */
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BlockListView extends ListView {
	
	protected Vector blockSelectionListeners = new Vector();
	protected static BlockSearch blockSearch;
	
	public BlockListView(String name) {
		super(name, "Type", null);
		initialize();
	}

	public BlockListView(Element e) {
		super("", "Type", null);
		initialize();
		setOptions(e);
	}
	
	protected void initialize() {
		// Disable the second and third inherited menu items:
		menu.getComponent(1).setEnabled(false);
		menu.getComponent(2).setEnabled(false);
		
		blockSearch = new BlockSearch(this);
		
		JMenuItem jmi = new JMenuItem("Find blocks...");
		jmi.addActionListener(this);
		jmi.setMnemonic(KeyEvent.VK_F);
		jmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, 
			InputEvent.ALT_MASK));
		jmi.getAccessibleContext().setAccessibleDescription("Search for blocks");
		menu.add(jmi);

		// Separate renderer and editor instances, since each reuses its child widgets for
		// whichever cell it last drew.
		jTable.getColumnModel().getColumn(1).setCellRenderer(new BlockCellRenderer());
		jTable.setDefaultEditor(Block.class, new BlockCellRenderer());
		model.setEditable(true);
	}
	
  public void setList(Vector list) {
    super.setList(list);
    // The old data view shows blocks from the previous list, so it is unhooked and cleared;
    // valueChanged recreates it.
    removeBlockSelectionListener((BlockView) dataView);
    setDataView(null);
  }
	
	public void setOptions(Element e) {
	  setName(e.getAttribute("NAME"));
	}
	
	public Element getOptions(Document doc) {
		Element e = doc.createElement("BLOCK_LIST_VIEW");
		// Written under NAME, the attribute setOptions reads back.
		e.setAttribute("NAME", viewName);
		return e;
	}
	
	public void actionPerformed(ActionEvent evt) {
		if ("Find blocks...".equals(evt.getActionCommand())) {
			blockSearch.setVisible(true);
		} else {
			super.actionPerformed(evt);
		}
	}
	
	public void addBlockSelectionListener(BlockSelectionListener l) {
		blockSelectionListeners.add(l);
	}
	
	public void removeBlockSelectionListener(BlockSelectionListener l) {
		blockSelectionListeners.remove(l);
	}

	protected void removeSelectedRows() {
		int sr[] = jTable.getSelectedRows();
		
		// Removes from the highest index down so the remaining selected indices stay valid.
		for (int n = sr.length -1; n >= 0; n--) {
			model.getList().remove(sr[n]);
		}
		
		model.fireTableDataChanged();
		
		if (jTable.getRowCount() == 0) {
			removeBlockSelectionListener((BlockView) dataView);
			setDataView(null);
		}
	}
	
	protected void addRow(int where) {
		// The where argument is ignored; a new block is always appended.
		model.getList().add(new Block());
		model.fireTableDataChanged();
	}

	public void valueChanged(ListSelectionEvent evt) {
		// Ignore events while the selection is still adjusting
		if (evt.getValueIsAdjusting()) {
			return;
		}
		
		if (getDataView() == null) {
			setDataView(new BlockView());
			addBlockSelectionListener((BlockView) dataView);
		}
		
		Object[] blocks = getSelectedValues();
		for (int n = 0; n < blockSelectionListeners.size(); n++) {
			BlockSelectionListener l = (BlockSelectionListener) blockSelectionListeners.elementAt(n);
			l.blocksSelected(blocks);
		}
		
		((BlockList) getList()).blocksSelected(blocks);
	}
	
	
	public Object drag() {
		return null;
	}
	
	public void drop(Object dropVal) {
	}

}
