import java.util.Vector;

import javax.swing.event.ListSelectionEvent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Provides functionality for viewing the blocks of the INST tab. The blocks
 * themselves are represented in a ListView while the components belonging to a
 * block are represented in another ListView, namely an INSTComponentListView.
 * This DataView can be instantiated in a SplitPane and the blocklist and inner
 * componentlist can have different sizes.
 *
 * @see INSTComponentListView
 */
public class INSTBlockListView extends ListView {
    protected Vector blockSelectionListeners;

    /**
     * The name argument is not used; the list title is always "Blocks".
     */
    public INSTBlockListView(String name) {
        super("Blocks", "-", new INSTComponentListView("Components"));
        blockSelectionListeners = new Vector();
        initialize();
    }

    public INSTBlockListView(Element options) {
        super("Blocks", "-", new INSTComponentListView("Components"));
        blockSelectionListeners = new Vector();
        initialize();
        setOptions(options);
    }

    protected void initialize() {
        // Disable the first four menuitems of the main popup menu
        menu.getComponent(0).setEnabled(false);
        menu.getComponent(1).setEnabled(false);
        menu.getComponent(2).setEnabled(false);
        menu.getComponent(3).setEnabled(false);
        model.setEditable(false);
        // The block list gets a quarter of the room that the frame gives beyond the preferred
        // sizes, and the component list gets the rest. (A proportional divider location set here,
        // before the view has a size, would leave the block list no width at all.)
        setResizeWeight(0.25);
    }

    public void setList(Vector list) {
        super.setList(list);
    }

    public void setOptions(Element options) {
        setName(options.getAttribute("NAME"));
    }

    public Element getOptions(Document doc) {
        Element options = doc.createElement("INST_LIST_VIEW");
        options.setAttribute("NAME", viewName);
        return options;
    }

    public void addBlockSelectionListener(BlockSelectionListener listener) {
        blockSelectionListeners.add(listener);
    }

    public void removeBlockSelectionListener(BlockSelectionListener listener) {
        blockSelectionListeners.remove(listener);
    }

    protected void refreshDataView(Block node) {
        INSTList nodes = node.getINSTList(); // Get the nodes for the selected
        // block
        if (nodes != null) { // Be sure block has nodes
            // The component view receives the block's position in this list together with its
            // nodes.
            int index = model.getList().indexOf(node);
            // Inject the nodes in the INSTComponentListView
            ((INSTComponentListView) dataView).setList(index, nodes);
        }
    }

    // Interface ListSelectionListener

    public void valueChanged(ListSelectionEvent evt) {
        // Intermediate events during a selection drag are ignored.
        if (evt.getValueIsAdjusting())
            return;
        Object[] blocks = getSelectedValues();
        if ((blocks != null) && (blocks.length != 0))
            refreshDataView((Block) blocks[0]);
        for (int i = 0; i < blockSelectionListeners.size(); i++)
            ((BlockSelectionListener) blockSelectionListeners.elementAt(i))
                    .blocksSelected(blocks);
        ((BlockList) getList()).blocksSelected(blocks);
    }

    // Methods for the DND interfaces

    public Object drag() {
        return null;
    }

    public void drop(Object obj) {
    }

}
