/*
 * Builds the editing panel for one block's texture attribute: a hex index field above a preview of
 * the referenced texture. Entering a new index replaces the attribute's reference, tells the
 * enclosing ListView that data changed, and refreshes the preview. Its components are added to the
 * panel inherited from BlockAttributeView, below the component already there.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;

//////////////////////////////////////////////////////////////////////////////
// TextureAttributeView
//
public class TextureAttributeView extends BlockAttributeView implements ActionListener
{
	// members
	protected TextureAttribute attribute;
	protected JTextField textField;
	protected JLabel image;

	//////////////////////////////////////////////////////////////////////////
	// Constructor
	//
	public TextureAttributeView(BlockAttribute attribute)
	{
		// initialize members
		textField = new JTextField();
		image = new JLabel();

		// The cast throws ClassCastException if any other kind of attribute is passed.
		this.attribute = (TextureAttribute) attribute;

		// layout items
		GridBagLayout gb = new GridBagLayout();
		panel.setLayout(gb);
		GridBagConstraints gc = new GridBagConstraints();

		// set constraints of the existing first component
		gc.fill = GridBagConstraints.NONE;
		gc.anchor = GridBagConstraints.NORTHWEST;
		// REMAINDER ends the row, so the index label and field start a new one.
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gb.setConstraints(panel.getComponent(0), gc);

		// add index label and textfield to panel
		gc.fill = GridBagConstraints.NONE;
		gc.gridwidth = GridBagConstraints.RELATIVE;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		JLabel sub = new JLabel("Index: ");
		panel.add(sub, gc);
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.gridheight = GridBagConstraints.RELATIVE;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		// TextureMapRef.toString gives the index in hex, matching how actionPerformed parses the
		// text.
		textField.setText("" + this.attribute.ref);
		textField.addActionListener(this);
		textField.setMinimumSize(new Dimension(50, 10));
		panel.add(textField, gc);

		// add image to panel
		gc.fill = GridBagConstraints.BOTH;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.gridheight = GridBagConstraints.REMAINDER;
		gc.weighty = 1.0;
		image.setBorder(BorderFactory.createEtchedBorder());
		setImage();
		panel.add(image, gc);
	}

	////////////////////////////////////////////////////////////////////
	// actionPerformed
	//
	public void actionPerformed(ActionEvent ev)
	{
		// The text is read as hex; text that is not hex leaves the attribute as it is.
		try
		{
			// The new reference is bound to the texture list from Config.getTextureList().
			attribute.ref = new TextureMapRef(Integer.parseInt(textField.getText(), 16),
				Config.getTextureList());
		}
		catch (NumberFormatException e)
		{
			return;
		}

		((ListView) component.getParent()).dataChanged();
		setImage();
	}

	////////////////////////////////////////////////////////////////////
	// setImage
	//
	protected void setImage()
	{
		// The placeholder is set first, so each early return below leaves "No image" showing.
		image.setIcon(null);
		image.setText("No image");

		// 0xffff marks an unset texture, and a null ref means none was read.
		if ((attribute.ref == null) || (attribute.ref.getIndex() == 0xffff))
		{
			return;
		}

		TextureMap tex = attribute.ref.getTextureMap();

		if (tex == null)
		{
			return;
		}

		Image im = tex.getImage();

		if (im == null)
		{
			return;
		}

		image.setIcon(new ImageIcon(im));
		image.setText(null);
	}
}
