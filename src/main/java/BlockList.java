/*
 * Vector of blocks that also relays selection: blocksSelected passes the selected blocks to every
 * listener registered on the list, in registration order.
 */
import java.util.Vector;

public class BlockList extends Vector {
	
	protected Vector blockSelectionListeners = new Vector();
	
	/**
	 * Casts the element, so a non-Block entry throws ClassCastException.
	 */
	public Block blockAt(int n) {
		return (Block) super.elementAt(n);
	}
	
	public void addBlockSelectionListener(BlockSelectionListener l) {
		blockSelectionListeners.add(l);
	}
	
	public void removeBlockSelectionListener(BlockSelectionListener l) {
		blockSelectionListeners.remove(l);
	}
	
	protected void fireBlockSelection(Object[] blocks) {
		for (int n = 0; n < blockSelectionListeners.size(); n++) {
			BlockSelectionListener l = (BlockSelectionListener) blockSelectionListeners.elementAt(n);
			l.blocksSelected(blocks);
		}
	}
	
	public void blocksSelected(Object[] blocks) {
		fireBlockSelection(blocks);
	}

}
