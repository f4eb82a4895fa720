/*
 * Shows a vertex list attribute as a single VertexRefListView that fills the inherited panel in
 * place of that panel's first component.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class VertexListAttributeView extends BlockAttributeView {
	VertexListAttribute attribute;
	protected VertexRefListView vertices;

	public VertexListAttributeView(BlockAttribute attribute) {
		super();
		vertices=new VertexRefListView("Vertices");
		// Any attribute other than a VertexListAttribute fails this cast with ClassCastException.
		this.attribute=(VertexListAttribute)attribute;

		GridBagLayout gridbag=new GridBagLayout();
		panel.setLayout(gridbag);

		GridBagConstraints c=new GridBagConstraints();

		panel.remove(0);

		c.fill=GridBagConstraints.BOTH;
		c.gridwidth=GridBagConstraints.REMAINDER;
		c.weightx=1.0;
		c.weighty=1.0;
		c.anchor=GridBagConstraints.NORTH;
		// The list view is handed the attribute's data, the same object the attribute exposes
		// through getVertexRefs.
		vertices.setList(this.attribute.getData());
		panel.add(vertices,c);
	}
}
