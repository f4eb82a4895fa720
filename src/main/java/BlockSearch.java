/*
 * Non-modal dialog that finds the next block having an attribute that matches the entered hex
 * attribute ID or texture index. Find scans from the first block, and Find next from just after
 * the parent view's last selected row. The first block with any matching attribute is selected in
 * the parent; otherwise a message is shown. A block matches when either filled-in field matches.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class BlockSearch extends JDialog implements ActionListener {

	protected BlockListView parent;
	protected JTextField attributes = new JTextField();
	protected JTextField textures = new JTextField();
	
	public BlockSearch(BlockListView parent) {
		// Owned by the frame holding the parent view; false makes it non-modal, so the table stays
		// usable while it is open.
		super(JOptionPane.getFrameForComponent(parent),
			"Search for blocks", false);
		this.parent = parent;
		JPanel top = new JPanel();
		top.setLayout(new GridBagLayout());
		GridBagConstraints gbc1 = new GridBagConstraints();
		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc1.anchor = GridBagConstraints.NORTHWEST;
		gbc1.gridwidth = GridBagConstraints.RELATIVE;
		gbc1.weightx = 0.0;
		gbc1.fill = GridBagConstraints.NONE;
		gbc2.anchor = GridBagConstraints.NORTHWEST;
		gbc2.gridwidth = GridBagConstraints.REMAINDER;
		gbc2.weightx = 1.0;
		gbc2.fill = GridBagConstraints.HORIZONTAL;
		top.add(new JLabel("Attribute"), gbc1);
		top.add(attributes, gbc2);
		top.add(new JLabel("Texture"), gbc1);
		top.add(textures, gbc2);
		gbc1.fill = GridBagConstraints.NONE;
		gbc1.anchor = GridBagConstraints.SOUTHEAST;
		gbc1.anchor = GridBagConstraints.SOUTHEAST;
		gbc1.weightx = 0.0;
		gbc1.weighty = 0.0;
		gbc1.gridwidth = 1;
		gbc1.gridheight = GridBagConstraints.REMAINDER;
		JButton jb = new JButton("Find");
		jb.addActionListener(this);
		top.add(jb, gbc1);
		jb = new JButton("Find next");
		jb.addActionListener(this);
		gbc1.gridwidth = GridBagConstraints.RELATIVE;
		top.add(jb, gbc1);
		jb = new JButton("Close");
		jb.addActionListener(this);
		gbc1.gridwidth = GridBagConstraints.REMAINDER;
		top.add(jb, gbc1);
		setContentPane(top);
		pack();
	}
	
	public void actionPerformed(ActionEvent evt) {
		String cmd = evt.getActionCommand();

		if ("Find".equals(cmd)) {
			selectNext(true); 
		}
		
		if ("Find next".equals(cmd)) {
			selectNext(false); 
		} else if ("Close".equals(cmd)) {
			setVisible(false);
		}
	}
	
	protected void selectNext(boolean searchFromStart) {
		int n = 0;
		
		if (searchFromStart) {
			n = 0;
		} else {
			int sr[] = parent.getSelectedIndices();
			// Without a selection, search from the start
			n = sr.length == 0 ? 0 : sr[sr.length - 1] + 1;
		}
		// Indices taken from the parent view are used to address Config.getBlockList(), so both
		// must list the same blocks in the same order.
		BlockList bl = Config.getBlockList();
		
		Block block = null;
		boolean match = false;
		
		// When a match is found, n++ still runs before the check ends the loop, but block keeps
		// the matching entry.
		for (; n < bl.size() && !match; n++) {
			block = bl.blockAt(n);
			BlockAttributeList bal = block.getAttributes();
			
			for (int m = 0; m < bal.size() && !match; m++) {
				if (match(bal.attributeAt(m))) {
					match = true;
				}
			}
		}
		
		if (match) {
			Block[] b = new Block[1];
			b[0] = block;
			parent.select(b);
		} else {
			JOptionPane.showMessageDialog(this, "No match found.");
		}	
	}
	
	/**
	 * The two tests are ORed: with attribute "50" and texture "3", an attribute with ID 0x0050
	 * matches, as does an 0x0051 attribute whose reference index is 3; with both fields empty
	 * nothing matches.
	 */
	protected boolean match(BlockAttribute ba) {
		boolean match = false;
		char id = ba.getID();
    String text = attributes.getText().trim();
    if (text.length() != 0) {
      // Non-hex text makes parseInt throw NumberFormatException, which propagates out of the
      // search.
      match = (Integer.parseInt(text, 16) == id);
    }
    text = textures.getText().trim();
    // Only the 0x0050 and 0x0051 attributes carry a texture reference, so only those are cast to
    // TextureAttribute.
    if (text.length() != 0 && (id == BlockAttribute.TEXTURE_ATTRIBUTE || id == BlockAttribute.ATTRIBUTE_0051)) {
      TextureAttribute ta = (TextureAttribute) ba;
      match |= (Integer.parseInt(text, 16) == ta.ref.getIndex());
    }
    
    return match;
	}

}
