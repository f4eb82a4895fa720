/*
 * Builds the detail panel for a facade attribute, with bottom and top height fields above its
 * vertex reference list. Pressing Enter in a height field parses the text as hexadecimal into a
 * new HeightRef on the attribute. It then calls dataChanged on the ListView that holds this view's
 * component.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Class for viewing facade attributes.
 */
public class AttributeFacadeView extends BlockAttributeView
								 implements ActionListener
{
	AttributeFacade						attr;
	protected JTextField				h0 = new JTextField();
	protected JTextField				h1 = new JTextField();
	protected VertexRefListView			vertices = new VertexRefListView("Vertices");
	
	public AttributeFacadeView(BlockAttribute b)
	{
		super();
		// The cast requires an AttributeFacade; getInstance sends facade subclasses here.
		attr = (AttributeFacade)b;
		
		GridBagLayout		l = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();
		
		panel.setLayout(l);
		
		gc.fill = GridBagConstraints.NONE;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.weightx = 0.0;
		gc.weighty = 0.0;
		// Gives the base constructor's "Value" label a row of its own.
		l.setConstraints(panel.getComponent(0), gc);

		gc.fill = GridBagConstraints.NONE;
		// RELATIVE makes the label next-to-last in its row, so the following REMAINDER field
		// completes the row.
		gc.gridwidth = GridBagConstraints.RELATIVE;
		gc.gridheight = 1;
		gc.weightx = 0.0;
		gc.weighty = 0.0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		JLabel label = new JLabel("Bottom height: ");
		panel.add(label, gc);
		
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.gridheight = 1;
		gc.weightx = 1.0;
		gc.weighty = 0.0;
		h0.setText(""+attr.h0);
		h0.addActionListener(this);
		panel.add(h0, gc);
		
		gc.fill = GridBagConstraints.NONE;
		gc.gridwidth = GridBagConstraints.RELATIVE;
		gc.gridheight = 1;
		gc.weightx = 0.0;
		gc.weighty = 0.0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		JLabel label1 = new JLabel("Top height: ");
		panel.add(label1, gc);
		
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.gridheight = 1;
		gc.weightx = 1.0;
		gc.weighty = 0.0;
		// The field starts with the HeightRef's string form.
		h1.setText(""+attr.h1);
		h1.addActionListener(this);
		panel.add(h1, gc);
		
		// The vertex list takes all remaining rows, and weighty 1.0 gives it any extra vertical
		// space.
		gc.fill = GridBagConstraints.BOTH;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.gridheight = GridBagConstraints.REMAINDER;
		gc.weightx = 0.0;
		gc.weighty = 1.0;
		gc.anchor = GridBagConstraints.NORTH;

		vertices.setList(attr.getVertexRefs());
		panel.add(vertices, gc);
	}
	
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();

		if (src == h0) {
			// Text is read as hexadecimal, so "1A" gives 26. The char cast keeps only the low 16
			// bits, so "10000" gives 0. Text that is not hexadecimal throws NumberFormatException
			// before the attribute or list is touched.
			attr.h0 = new HeightRef((char)Integer.parseInt(h0.getText(),16));
		} else if (src == h1) {
			attr.h1 = new HeightRef((char)Integer.parseInt(h1.getText(),16));
		}
		((ListView)component.getParent()).dataChanged();
	}
}
