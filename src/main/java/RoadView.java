/*
 * Edits one Road through a form of three hex text fields (U0, U1, U2) and three reference lists
 * for start vertices, end vertices and block references. roadsSelected loads the first selected
 * road into these widgets. actionPerformed parses an edited field back into that road and then
 * tells the enclosing ListView that data changed. roadsSelected must have set a road before any
 * field fires an action, because actionPerformed writes straight into it.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RoadView extends DefaultDataView implements RoadSelectionListener, ActionListener
{

  /**
   * The road on display; roadsSelected sets it and actionPerformed writes edits into it.
   */
  protected Road road;
  protected JPanel panel = new JPanel();

  protected JTextField u0 = new JTextField();
  protected JTextField u1 = new JTextField();
  protected Vector fLanes = new Vector();
  protected Vector bLanes = new Vector();
  protected JTextField u2 = new JTextField();
  protected VertexRefListView start = new VertexRefListView("Start");
  protected VertexRefListView end = new VertexRefListView("End");
  protected BlockRefListView blocks = new BlockRefListView("Blocks");

  public RoadView()
  {
      // Exposes the panel through the component field inherited from DefaultDataView.
      this.component = panel;

      GridBagLayout gbag = new GridBagLayout();
      panel.setLayout(gbag);

      GridBagConstraints gbc = new GridBagConstraints();

      // Each label takes RELATIVE width and no weight, so it keeps its natural size at the start
      // of the row. The field after it takes REMAINDER width and weightx 1.0, which ends the row
      // and gives the field all the spare width.
      gbc.fill = GridBagConstraints.NONE;
      gbc.gridwidth = GridBagConstraints.RELATIVE;
      gbc.gridheight = 1;
      gbc.weightx = 0.0;
      gbc.weighty = 0.0;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      
    JLabel u0c = new JLabel("Unknown 0: ");
    panel.add(u0c, gbc);
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.gridheight = 1;
      gbc.weightx = 1.0;
      gbc.weighty = 0.0;
    // Pressing Enter in the field fires actionPerformed with this field as the event source.
    u0.addActionListener(this);
    panel.add(u0, gbc);

      gbc.fill = GridBagConstraints.NONE;
      gbc.gridwidth = GridBagConstraints.RELATIVE;
      gbc.gridheight = 1;
      gbc.weightx = 0.0;
      gbc.weighty = 0.0;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      
    JLabel u1c = new JLabel("Unknown 1: ");
    panel.add(u1c, gbc);
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.gridheight = 1;
      gbc.weightx = 1.0;
      gbc.weighty = 0.0;
    u1.addActionListener(this);
    panel.add(u1, gbc);

      gbc.fill = GridBagConstraints.NONE;
      gbc.gridwidth = GridBagConstraints.RELATIVE;
      gbc.gridheight = 1;
      gbc.weightx = 0.0;
      gbc.weighty = 0.0;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      
    JLabel u2c = new JLabel("Unknown 2: ");
    panel.add(u2c, gbc);
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.gridheight = 1;
      gbc.weightx = 1.0;
      gbc.weighty = 0.0;
    u2.addActionListener(this);
    panel.add(u2, gbc);

      // start takes one cell and end takes the rest of the row, so the two lists sit side by side
      // with equal 0.5 horizontal weight.
      gbc.fill = GridBagConstraints.BOTH;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.weightx = 0.5;
      gbc.weighty = 0.33;
      gbc.anchor = GridBagConstraints.NORTH;
    panel.add(start, gbc);

      gbc.fill = GridBagConstraints.BOTH;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.gridheight = 1;
      gbc.weightx = 0.5;
      gbc.weighty = 0.33;
      gbc.anchor = GridBagConstraints.NORTH;
    panel.add(end, gbc);

      // blocks fills the last row. The start/end row and this row both have weighty 0.33, so spare
      // height is split between them.
      gbc.fill = GridBagConstraints.BOTH;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.gridheight = GridBagConstraints.REMAINDER;
      gbc.weightx = 0.0;
      gbc.weighty = 0.33;
      gbc.anchor = GridBagConstraints.NORTH;
    panel.add(blocks, gbc);
  }

  public void roadsSelected(Object[] r)
  {
    // Only the first selected road is shown. An empty array leaves the widgets and road unchanged.
    if (r.length >= 1)
    {
      road = (Road) r[0];
      u0.setText(""+road.getU0());
      u1.setText(""+road.getU1());
      fLanes = road.getForwardLanes();
      bLanes = road.getBackwardLanes();
      u2.setText(""+road.getU2());
      start.setList(road.getStartVertices());
      end.setList(road.getEndVertices());
      blocks.setList(road.getBlockRefs());
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    // Identity comparison with the three fields decides which value to write back. dataChanged
    // then casts the panel's parent, so the panel must sit inside a ListView when an edit fires.
    Object o = e.getSource();

    if (o == u0)
    {
      // The text is parsed as hexadecimal and narrowed to char, which keeps the low 16 bits. "1f"
      // gives 31, and "12345" gives 0x2345. Non-hex text throws NumberFormatException before the
      // road or the listeners are touched.
      road.setU0(new UShort( (char) Integer.parseInt(u0.getText(), 16)) );
    }
    else
      if (o == u1)
      {
        road.setU1(new UShort( (char) Integer.parseInt(u1.getText(), 16)) );
      }
      else
        if (o == u2)
        {
            road.setU2(new UShort((char) Integer.parseInt(u2.getText(), 16)));
        }

    ((ListView)panel.getParent()).dataChanged();
  }

}
