import javax.swing.JSplitPane;

/**
 * Detail view: block perimeter on top and attributes below, split evenly.
 */
public class BlockView extends DefaultDataView 
	implements BlockSelectionListener {
	
	protected Block block;
	protected JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	protected PerimeterListView perimeter = new PerimeterListView("Perimeter");
	protected BlockAttributeListView attribs =
		new BlockAttributeListView("Attributes");
	
	public BlockView() {
		component = splitPane;
		splitPane.setTopComponent(perimeter);
		splitPane.setBottomComponent(attribs);
		splitPane.setDividerSize(2);
		// Set as a weight: a divider location set as a proportion before the view has a size would
		// leave the perimeter almost no height.
		splitPane.setResizeWeight(0.5);
	}
	
	public void blocksSelected(Object[] blocks) {
		// An empty selection keeps whatever is already displayed.
		if (blocks.length < 1) {
			return;
		}
		
		// Only the first selected block is shown
		Block b = (Block) blocks[0];
		
		perimeter.setList(b.getPerimeter());
		attribs.setList(b.getAttributes());
	}

}
