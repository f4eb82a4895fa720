/*
 * Builds the Swing detail panel for an Attribute00c0 attribute. It shows the texture reference as
 * text, one check box per flag bit, the height, and a vertex reference list filled from the
 * attribute's data. Each field is laid out as a label and control pair on its own row. The
 * constructor registers the view as the action listener of every control.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Displays a 0x00c0 attribute.
 */
public class Attribute00c0View extends BlockAttributeView
	implements ActionListener
{
	Attribute00c0	attr;
	protected JTextField		tRef = new JTextField();
	protected JCheckBox			flat = new JCheckBox();
	protected JCheckBox			elevated = new JCheckBox();
	protected JCheckBox			unknown0 = new JCheckBox();
	protected JCheckBox			unknown1 = new JCheckBox();
	protected JCheckBox			unknown2 = new JCheckBox();
	protected JCheckBox			unknown3 = new JCheckBox();
	protected JCheckBox			closeStart = new JCheckBox();
	protected JCheckBox			closeEnd = new JCheckBox();
	protected JTextField		height = new JTextField();
	protected VertexRefListView	vertices = new VertexRefListView("Vertices");
	
	public Attribute00c0View(BlockAttribute b)
	{
		// The no-argument base constructor creates the panel inside a scroll pane and adds the
		// "Value" label, which becomes component 0.
		super();

		// BlockAttributeView.getInstance routes any Attribute00c0 subclass without an exact
		// mapping here, so this cast matches what it passes in.
		attr = (Attribute00c0)b;
		tRef.addActionListener(this);
		flat.addActionListener(this);
		elevated.addActionListener(this);
		unknown0.addActionListener(this);
		unknown1.addActionListener(this);
		unknown2.addActionListener(this);
		unknown3.addActionListener(this);
		closeStart.addActionListener(this);
		closeEnd.addActionListener(this);
		height.addActionListener(this);
		
		// The texture map is shown through its toString form.
		tRef.setText(attr.getTextureMap().toString());
		// Each check box reflects one flag bit of the attribute
		flat.setSelected(attr.getFlag(Attribute00c0.FLAT_DIVIDER));
		elevated.setSelected(attr.getFlag(Attribute00c0.ELEVATED_DIVIDER));
		unknown0.setSelected(attr.getFlag(Attribute00c0.UNKNOWN0));
		unknown1.setSelected(attr.getFlag(Attribute00c0.UNKNOWN1));
		unknown2.setSelected(attr.getFlag(Attribute00c0.UNKNOWN2));
		unknown3.setSelected(attr.getFlag(Attribute00c0.UNKNOWN3));
		closeStart.setSelected(attr.getFlag(Attribute00c0.CLOSE_START));
		closeEnd.setSelected(attr.getFlag(Attribute00c0.CLOSE_END));
		height.setText(""+attr.getHeight());

		// The panel gets a GridBagLayout, so the "Value" label already in it needs constraints of
		// its own.
		GridBagLayout		l = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();
		
		panel.setLayout(l);
		
		gc.fill = GridBagConstraints.NONE;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.weightx = 0.0;
		gc.weighty = 0.0;
		// Component 0 is the base constructor's "Value" label, and REMAINDER puts it alone on the
		// first row.
		l.setConstraints(panel.getComponent(0), gc);
		
		// gc1 places each label in one NORTHEAST-anchored cell. gc2 ends the row and stretches the
		// control horizontally, so every add pair below forms one row.
		GridBagConstraints gc1 = new GridBagConstraints();
		GridBagConstraints gc2 = new GridBagConstraints();
		gc1.fill = GridBagConstraints.NONE;
		gc1.gridwidth = 1;
		gc1.anchor = GridBagConstraints.NORTHEAST;
		gc2.fill = GridBagConstraints.HORIZONTAL;
		gc2.gridwidth = GridBagConstraints.REMAINDER;
		gc2.weightx = 0.5;
		gc2.anchor = GridBagConstraints.NORTHEAST;

		panel.add(new JLabel("Texture"), gc1);
		panel.add(tRef, gc2);
		panel.add(new JLabel("Flat"), gc1);
		panel.add(flat, gc2);
		panel.add(new JLabel("Elevated"), gc1);
		panel.add(elevated, gc2);
		panel.add(new JLabel("Unknown0"), gc1);
		panel.add(unknown0, gc2);
		panel.add(new JLabel("Unknown1"), gc1);
		panel.add(unknown1, gc2);
		panel.add(new JLabel("Unknown2"), gc1);
		panel.add(unknown2, gc2);
		panel.add(new JLabel("Unknown3"), gc1);
		panel.add(unknown3, gc2);
		panel.add(new JLabel("Close start"), gc1);
		panel.add(closeStart, gc2);
		panel.add(new JLabel("Close end"), gc1);
		panel.add(closeEnd, gc2);
		panel.add(new JLabel("Height"), gc1);
		panel.add(height, gc2);
		// The vertex list view is given the attribute's data list directly.
		vertices.setList(attr.getData());
		panel.add(vertices, gc2);
	}
	
	public void actionPerformed(ActionEvent e) {
		e.getSource();
	}
}
