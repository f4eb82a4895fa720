/*
 * Presents a Swing panel for editing an Attribute004b: each check box, combo box and text field
 * mirrors one flag or one height of the attribute, and every user action writes its control
 * straight back to the attribute through actionPerformed. The constructor first registers this
 * view as listener on all controls, then copies the attribute's current values into them, then
 * lays them out as a grid with a label column and Left and Right columns. The inherited panel must
 * already hold a component at index 0, because its constraints are replaced before the grid rows
 * are added.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * View class for AttPSDL attribute 0x004b. It allows for the definition and modification
 * of fencing sections.
 */
public class Attribute004bView extends BlockAttributeView implements ActionListener {
  /**
   * The edited attribute, cast from the constructor argument; it is read once while the controls
   * are filled and written on every later event.
   */
  Attribute004b attribute;
  /**
   * The position of each entry is the value used: index 0 clears the WALL flag and index 1 sets
   * it, both when loading and when handling events, so the order must not change.
   */
  protected static String[] typeOptions =
        {"Railing",
         "Wall"
        };
  /**
   * Each index is a two-bit value: bit 0 is FLAT_CEILING and bit 1 is SUBDIVIDED_CEILING, so
   * "Both" at index 3 sets both flags; reordering these entries would break the encoding in the
   * constructor and in actionPerformed.
   */
  protected static String[] ceilingOptions =
        {"None",
         "Flat",
         "Subdivided",
         "Both"
  };

    /* GUI elements */
  protected JCheckBox leftSide = new JCheckBox();
  protected JCheckBox rightSide = new JCheckBox();
  protected JCheckBox leftStartClosed = new JCheckBox();
  protected JCheckBox leftEndClosed = new JCheckBox();
  protected JCheckBox rightStartClosed = new JCheckBox();
  protected JCheckBox rightEndClosed = new JCheckBox();
  protected JCheckBox leftStartOffset = new JCheckBox();
  protected JCheckBox leftEndOffset = new JCheckBox();
  protected JCheckBox rightStartOffset = new JCheckBox();
  protected JCheckBox rightEndOffset = new JCheckBox();
  protected JComboBox type = new JComboBox(typeOptions);
  protected JCheckBox subdivided = new JCheckBox();
  /**
   * Checked means the THICK_BARRIERS flag is clear; the meaning is inverted both when loading and
   * when saving.
   */
  protected JCheckBox thin = new JCheckBox();
  protected JComboBox ceiling = new JComboBox(ceilingOptions);
  protected JCheckBox unknown = new JCheckBox();
  protected JTextField leftHeight = new JTextField();
  protected JTextField rightHeight = new JTextField();

  public Attribute004bView(BlockAttribute blockAttribute) {
    // Throws ClassCastException if the given attribute is not an Attribute004b.
    attribute = (Attribute004b) blockAttribute;

    // Listeners are attached before the values are loaded. JComboBox fires an action event on
    // setSelectedIndex, so loading type and ceiling calls actionPerformed, which decodes the same
    // index and writes the same flags back. Check boxes and text fields fire no action event when
    // set in code.
    leftSide.addActionListener(this);
    rightSide.addActionListener(this);
    leftHeight.addActionListener(this);
    rightHeight.addActionListener(this);
    leftStartClosed.addActionListener(this);
    rightStartClosed.addActionListener(this);
    leftEndClosed.addActionListener(this);
    rightEndClosed.addActionListener(this);
    leftStartOffset.addActionListener(this);
    rightStartOffset.addActionListener(this);
    leftEndOffset.addActionListener(this);
    rightEndOffset.addActionListener(this);
    type.addActionListener(this);
    subdivided.addActionListener(this);
    thin.addActionListener(this);
    ceiling.addActionListener(this);
    unknown.addActionListener(this);

    leftSide.setSelected(attribute.getFlag(Attribute004b.LEFT_BARRIER));
    rightSide.setSelected(attribute.getFlag(Attribute004b.RIGHT_BARRIER));
    // A float concatenated with an empty string gives its decimal text, for example 2.5 becomes
    // "2.5"; the same text is parsed back with Float.parseFloat.
    leftHeight.setText(attribute.getLeftHeight() + "");
    rightHeight.setText(attribute.getRightHeight() + "");
    leftStartClosed.setSelected(attribute.getFlag(Attribute004b.CLOSE_START_LEFT_BARRIER));
    rightStartClosed.setSelected(attribute.getFlag(Attribute004b.CLOSE_START_RIGHT_BARRIER));
    leftEndClosed.setSelected(attribute.getFlag(Attribute004b.CLOSE_END_LEFT_BARRIER));
    rightEndClosed.setSelected(attribute.getFlag(Attribute004b.CLOSE_END_RIGHT_BARRIER));
    leftStartOffset.setSelected(attribute.getFlag(Attribute004b.OFFSET_START_LEFT_BARRIER));
    rightStartOffset.setSelected(attribute.getFlag(Attribute004b.OFFSET_START_RIGHT_BARRIER));
    leftEndOffset.setSelected(attribute.getFlag(Attribute004b.OFFSET_END_LEFT_BARRIER));
    rightEndOffset.setSelected(attribute.getFlag(Attribute004b.OFFSET_END_RIGHT_BARRIER));
    type.setSelectedIndex(attribute.getFlag(Attribute004b.WALL) ? 1 : 0 );
    subdivided.setSelected(attribute.getFlag(Attribute004b.SUBDIVIDED_INNER_WALLS));
    thin.setSelected(!attribute.getFlag(Attribute004b.THICK_BARRIERS));
    // Builds the combo index from the two ceiling bits. For example, FLAT clear and SUBDIVIDED set
    // gives 0 + 2 = 2, "Subdivided"; both set gives 1 + 2 = 3, "Both".
    ceiling.setSelectedIndex((attribute.getFlag(Attribute004b.FLAT_CEILING)?1:0) + (attribute.getFlag(Attribute004b.SUBDIVIDED_CEILING)?2:0) );
    unknown.setSelected(attribute.getFlag(Attribute004b.UNKNOWN));

    GridBagLayout gridbag = new GridBagLayout();
    panel.setLayout(gridbag);
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.weightx = 0.0;
    c.weighty = 0.0;
    // Gives the component the base class placed first its own full-width row above the grid.
    gridbag.setConstraints(panel.getComponent(0), c);

    GridBagConstraints l = new GridBagConstraints();
    GridBagConstraints c1 = new GridBagConstraints();
    GridBagConstraints c2 = new GridBagConstraints();
    // c1 marks a row label, c2 is the next-to-last (Left) cell and r ends the row (Right). c2 and
    // r each have weightx 0.5, so any extra width is split evenly between the two value columns.
    GridBagConstraints r = new GridBagConstraints();
    l.fill = GridBagConstraints.NONE;
    l.gridwidth = 2;
    l.anchor = GridBagConstraints.NORTHEAST;
    c1.fill = GridBagConstraints.NONE;
    c1.gridwidth = 1;
    c1.anchor = GridBagConstraints.NORTHEAST;
    c2.fill = GridBagConstraints.HORIZONTAL;
    c2.gridwidth = GridBagConstraints.RELATIVE;
    c2.weightx = 0.5;
    c2.anchor = GridBagConstraints.NORTHEAST;
    r.fill = GridBagConstraints.HORIZONTAL;
    r.gridwidth = GridBagConstraints.REMAINDER;
    r.weightx = 0.5;
    r.anchor = GridBagConstraints.NORTHEAST;
    // The header row has an empty corner label so that "Left" and "Right" sit above their columns.
    panel.add(new JLabel(""), c1);
    panel.add(new JLabel("Left"), c2);
    panel.add(new JLabel("Right"), r);
    panel.add(new JLabel("Sides"), c1);
    panel.add(leftSide, c2);
    panel.add(rightSide, r);
    panel.add(new JLabel("Height"), c1);
    panel.add(leftHeight, c2);
    panel.add(rightHeight, r);
    panel.add(new JLabel("Closed start"), c1);
    panel.add(leftStartClosed, c2);
    panel.add(rightStartClosed, r);
    panel.add(new JLabel("Closed end"), c1);
    panel.add(leftEndClosed, c2);
    panel.add(rightEndClosed, r);
    panel.add(new JLabel("Offset start"), c1);
    panel.add(leftStartOffset, c2);
    panel.add(rightStartOffset, r);
    panel.add(new JLabel("Offset end"), c1);
    panel.add(leftEndOffset, c2);
    panel.add(rightEndOffset, r);
    panel.add(new JLabel("Type"), c1);
    // Single-value rows put the control straight after the label with r, so it takes the rest of
    // the row across both value columns.
    panel.add(type, r);
    panel.add(new JLabel("Subdivided"), c1);
    panel.add(subdivided, r);
    panel.add(new JLabel("Thin (Culled)"), c1);
    panel.add(thin, r);
    panel.add(new JLabel("Ceiling"), c1);
    panel.add(ceiling, r);
    // GridBagLayout keeps its own copy of the constraints given with each component, so changing
    // c1 and r here affects only the last row. That row gets gridheight REMAINDER and weighty 1,
    // so it absorbs any extra height and the rows above stay packed at the top.
    c1.gridheight = GridBagConstraints.REMAINDER;
    c1.weighty = 1;
    r.weighty = 1;
    panel.add(new JLabel("Unknown"), c1);
    panel.add(unknown, r);

  }

  /**
   * Matches the event source by identity against each control and updates only the flag or height
   * tied to that control; events from any other source are ignored.
   */
  public void actionPerformed(ActionEvent ev) {
		Object source = ev.getSource();

    if (source == leftSide) {
      attribute.setFlag(Attribute004b.LEFT_BARRIER, leftSide.isSelected());
    }
    else if (source == rightSide) {
      attribute.setFlag(Attribute004b.RIGHT_BARRIER, rightSide.isSelected());
    }
    else if (source == leftHeight) {
      // Runs when Enter is pressed in the field. Text that is not a number throws
      // NumberFormatException out of the handler, and the height stays unchanged.
      attribute.setLeftHeight(Float.parseFloat(leftHeight.getText()));
    }
    else if (source == rightHeight) {
      attribute.setRightHeight(Float.parseFloat(rightHeight.getText()));
    }
    else if (source == leftStartClosed) {
      attribute.setFlag(Attribute004b.CLOSE_START_LEFT_BARRIER, leftStartClosed.isSelected());
    }
    else if (source == rightStartClosed) {
      attribute.setFlag(Attribute004b.CLOSE_START_RIGHT_BARRIER, rightStartClosed.isSelected());
    }
    else if (source == leftEndClosed) {
      attribute.setFlag(Attribute004b.CLOSE_END_LEFT_BARRIER, leftEndClosed.isSelected());
    }
    else if (source == rightEndClosed) {
      attribute.setFlag(Attribute004b.CLOSE_END_RIGHT_BARRIER, rightEndClosed.isSelected());
    }
    else if (source == leftStartOffset) {
      attribute.setFlag(Attribute004b.OFFSET_START_LEFT_BARRIER, leftStartOffset.isSelected());
    }
    else if (source == rightStartOffset) {
      attribute.setFlag(Attribute004b.OFFSET_START_RIGHT_BARRIER, rightStartOffset.isSelected());
    }
    else if (source == leftEndOffset) {
      attribute.setFlag(Attribute004b.OFFSET_END_LEFT_BARRIER, leftEndOffset.isSelected());
    }
    else if (source == rightEndOffset) {
      attribute.setFlag(Attribute004b.OFFSET_END_RIGHT_BARRIER, rightEndOffset.isSelected());
    }
    else if (source == type) {
      int selected = type.getSelectedIndex();
      // "Wall" at index 1 sets WALL; "Railing" at index 0 clears it.
      attribute.setFlag(Attribute004b.WALL, selected == 1);
    }
    else if (source == subdivided) {
      attribute.setFlag(Attribute004b.SUBDIVIDED_INNER_WALLS, subdivided.isSelected());
    }
    else if (source == thin) {
      // Inverted because the check box shows thinness while the flag records thickness.
      attribute.setFlag(Attribute004b.THICK_BARRIERS, !thin.isSelected());
    }
    else if (source == ceiling) {
      int selected = ceiling.getSelectedIndex();
      // Decodes the index bit by bit: 1 sets only FLAT, 2 sets only SUBDIVIDED, 3 sets both, and 0
      // clears both.
      attribute.setFlag(Attribute004b.FLAT_CEILING, (selected&1) != 0);
      attribute.setFlag(Attribute004b.SUBDIVIDED_CEILING, (selected&2) != 0);
    }
    else if (source == unknown) {
      attribute.setFlag(Attribute004b.UNKNOWN, unknown.isSelected());
    }

	}
}
