/*
 * Builds a form for an Attribute005e, with label and field rows for the two heights and the two
 * texture repeat counts, followed by a vertex reference list that fills the remaining space.
 * Fields are loaded from the attribute once, at construction. Pressing Enter in a field parses its
 * text, replaces the matching attribute value and then tells the enclosing ListView that the data
 * changed. Heights are parsed as hexadecimal and repeat counts as decimal.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * View class for AttPSDL attribute 0x005e represented by the {@link Attribute005e}
 * class.
 *
 */
public class Attribute005eView extends BlockAttributeView implements ActionListener {
  Attribute005e attribute;

  protected JTextField h0 = new JTextField();
  protected JTextField h1 = new JTextField();
  protected JTextField xRepeat = new JTextField();
  protected JTextField yRepeat = new JTextField();
  protected VertexRefListView vertices = new VertexRefListView("Vertices");


  public Attribute005eView(BlockAttribute blockAttribute) {
    attribute = (Attribute005e) blockAttribute;

    GridBagLayout gridbag = new GridBagLayout();
    panel.setLayout(gridbag);

    GridBagConstraints c = new GridBagConstraints();

    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.weightx = 0.0;
    c.weighty = 0.0;
    // Gives the component the base class placed first its own full-width row.
    gridbag.setConstraints(panel.getComponent(0), c);

    // h0: <TextField>
    c.fill = GridBagConstraints.NONE;
    // Each row has a next-to-last label and a field that ends the row; only the field has weightx
    // 1, so it takes any extra width.
    c.gridwidth = GridBagConstraints.RELATIVE; //next-to-last
    c.gridheight = 1;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.NORTHWEST;
    JLabel h0Label = new JLabel("Bottom height: ");
    panel.add(h0Label, c);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.gridheight = 1;
    c.weightx = 1;
    c.weighty = 0.0;
    // Shows the HeightRef's string form. On edit, the text is read back as hexadecimal in
    // actionPerformed.
    h0.setText(attribute.h0 + "");
    h0.addActionListener(this);
    panel.add(h0, c);

    // h1: <TextField>
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = GridBagConstraints.RELATIVE; //next-to-last
    c.gridheight = 1;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.NORTHWEST;
    JLabel h1Label = new JLabel("Top height: ");
    panel.add(h1Label, c);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.gridheight = 1;
    c.weightx = 1;
    c.weighty = 0.0;
    h1.setText(attribute.h1 + "");
    h1.addActionListener(this);
    panel.add(h1, c);

    // xRepeat: <TextField>
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = GridBagConstraints.RELATIVE; //next-to-last
    c.gridheight = 1;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.NORTHWEST;
    JLabel rxLabel = new JLabel("Repeat texture x: ");
    panel.add(rxLabel, c);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.gridheight = 1;
    c.weightx = 1;
    c.weighty = 0.0;
    // The char is cast to int so the number itself is shown, for example "3", rather than the
    // character with that code.
    xRepeat.setText((int)attribute.xRepeat + "");
    xRepeat.addActionListener(this);
    panel.add(xRepeat, c);

    // yRepeat: <TextField>
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = GridBagConstraints.RELATIVE; //next-to-last
    // Marking the last field row as next-to-last vertically leaves the final row for the vertex
    // list, which uses REMAINDER.
    c.gridheight = GridBagConstraints.RELATIVE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.NORTHWEST;
    JLabel ryLabel = new JLabel("Repeat texture y: ");
    panel.add(ryLabel, c);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.gridheight = GridBagConstraints.RELATIVE;
    c.weightx = 1;
    c.weighty = 0.0;
    yRepeat.setText((int)attribute.yRepeat + "");
    yRepeat.addActionListener(this);
    panel.add(yRepeat, c);

    //Defs: <List>
    c.fill = GridBagConstraints.BOTH; //fill remaining height
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.gridheight = GridBagConstraints.REMAINDER;
    c.weightx = 0.0;
    // Only the list has vertical weight, so any extra height goes to it.
    c.weighty = 1;    //request any extra vertical space
    c.anchor = GridBagConstraints.NORTH;
    vertices.setList(attribute.getData());
    panel.add(vertices, c);

  }

  /**
   * Handles the four text fields. Every event, whatever its source, ends by notifying the parent.
   */
  public void actionPerformed(ActionEvent ev) {
    Object source = ev.getSource();
    if (source == h0) {
      // Hex text "1a" gives 26. The char cast keeps the low 16 bits, so "10001" gives 1. Text that
      // is not hexadecimal throws before the parent is notified.
      attribute.h0 = new HeightRef( (char) Integer.parseInt(h0.getText(), 16) );
    }
    else if (source == h1) {
      attribute.h1 = new HeightRef( (char) Integer.parseInt(h1.getText(), 16) );
    }
    else if (source == xRepeat) {
      // Decimal text; the char cast keeps the low 16 bits, so "-1" becomes 65535.
      attribute.xRepeat = (char) Integer.parseInt(xRepeat.getText());
    }
    else if (source == yRepeat) {
      attribute.yRepeat = (char) Integer.parseInt(yRepeat.getText());
    }

    //notify parent that we've changed our attribute
    ((ListView)(component.getParent())).dataChanged();
  }

}
