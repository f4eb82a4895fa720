import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * View class for the triangle fan attribute 0x0060, which can be represented by
 * {@link Attribute0060}. Represents a constant-height fan.
 *
 */
public class Attribute0060View extends BlockAttributeView implements ActionListener {
  Attribute0060 attribute;

  protected VertexRefListView vertices = new VertexRefListView("Vertices");
  protected JTextField textField = new JTextField();

  public Attribute0060View(BlockAttribute blockAttribute) {
    attribute = (Attribute0060) blockAttribute;
     GridBagLayout gridbag = new GridBagLayout();
    panel.setLayout(gridbag);
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.weightx = 0.0;
    c.weighty = 0.0;
    // The component already at index 0 of the panel takes a full row above the height field.
    gridbag.setConstraints(panel.getComponent(0), c);

    // Height: <TextField>
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = GridBagConstraints.RELATIVE; //next-to-last
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.NORTHWEST;
    JLabel heightLabel = new JLabel("Height: ");
    panel.add(heightLabel, c);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    // Puts the height field in the next-to-last row, leaving the last row for the vertex list.
    c.gridheight = GridBagConstraints.RELATIVE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    // The text is shown as HeightRef renders it, but the handler parses it as hexadecimal.
    textField.setText(attribute.height + "");
    textField.addActionListener(this);
    panel.add(textField, c);



    // Defs: <List>
    c.fill = GridBagConstraints.BOTH; //fill remaining height
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.weightx = 1;
    c.weighty = 1;    //request any extra vertical space
    c.anchor = GridBagConstraints.NORTH;
    vertices.setList(attribute.getData());
    panel.add(vertices, c);

  }

  /**
   * Only the text field is registered, so every event replaces the height. Unparsable text throws
   * before anything changes, and the parent is not notified. The char cast keeps the low 16 bits.
   */
  public void actionPerformed(ActionEvent ev) {
    attribute.height = new HeightRef( (char) Integer.parseInt(textField.getText(), 16) );

    //notify parent that we've changed our attribute
    ((ListView)(component.getParent())).dataChanged();
  }
}
