/*
 * An editor for a single INST component, with two prepared forms chosen by the component's exact
 * class. The simple-component form holds the package name, unknown value, origin, scale and angle.
 * The coordinate-system form holds the package name, unknown value, origin and three axes.
 * setINSTComponent fills the matching form and puts it into the scroll pane. actionPerformed
 * writes a field back into the component when that field fires an action, which a JTextField does
 * on Enter. Edits change the shown component object directly, so setINSTComponent must be called
 * before any field can fire.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
* Klassen for &aring; vise opp forskjellige INST komponenter.
*
* @see INSTCoordinateSystemComponent
* @see INSTSimpleComponent
*/
public class INSTComponentView extends DefaultDataView implements ActionListener {
	
    /*******************************
    * Vanlige attributter         *
    *******************************/
    protected INSTComponent inst;
    /**
     * This scroll pane is the view's displayed component; its viewport is switched between the two
     * forms.
     */
    protected JScrollPane panel = new JScrollPane();
    protected ScrollableJPanel simplePanel = new ScrollableJPanel();
    protected ScrollableJPanel coordinatePanel = new ScrollableJPanel();

    /**
     * Fields with the s_ prefix, together with scale and angle, belong to the simple form. The c_
     * fields and the axis fields belong to the coordinate form. Each form needs its own widgets
     * because a Swing component can sit in only one container.
     */
    protected HexField s_unknown    = new HexField();
    protected JTextField s_pkg     = new JTextField();
    protected VertexField s_origin = new VertexField();
    protected JTextField scale     = new JTextField();
    protected JTextField angle     = new JTextField();

    protected HexField c_unknown    = new HexField();
    protected JTextField c_pkg     = new JTextField();
    protected VertexField c_origin = new VertexField();
    protected VertexField xAxis    = new VertexField();
    protected VertexField yAxis    = new VertexField();
    protected VertexField zAxis    = new VertexField();
	
    /*******************************
    * Konstruktor                 *
    *******************************/

    public INSTComponentView() {
	// The inherited component field receives the scroll pane, not either form.
	component = panel;
	GridBagLayout gbl = new GridBagLayout();
	simplePanel.setLayout(gbl);
	coordinatePanel.setLayout(new GridBagLayout());
	// A single constraints object is reused for every row. GridBagLayout stores a copy when a
	// child is added, so changing gbc afterwards does not move rows already added.
	GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill   = GridBagConstraints.NONE;
        // RELATIVE for the label, then REMAINDER for the field, puts each label-field pair on one
        // row, in the order the rows are added.
        gbc.gridwidth  = GridBagConstraints.RELATIVE;
        gbc.gridheight = 1;
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbc.anchor  = GridBagConstraints.NORTHWEST;
	// Two separate labels are created because one label cannot be added to both panels.
	JLabel label = new JLabel("Geometry: ");
	coordinatePanel.add(label,gbc);
	label = new JLabel("Geometry: ");
	simplePanel.add(label,gbc);

        // Only the field column stretches sideways, since its weightx is 1.0 and the labels'
        // weightx is 0.
        gbc.fill   = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 0;
	s_pkg.addActionListener(this);
	c_pkg.addActionListener(this);
	simplePanel.add(s_pkg, gbc);
	coordinatePanel.add(c_pkg, gbc);

        gbc.fill   = GridBagConstraints.NONE;
        gbc.gridwidth  = GridBagConstraints.RELATIVE;
        gbc.gridheight = 1;
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbc.anchor  = GridBagConstraints.NORTHWEST;
	label = new JLabel("Unknown: ");
	simplePanel.add(label,gbc);
	label = new JLabel("Unknown: ");
	coordinatePanel.add(label,gbc);

        gbc.fill   = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 0;
	s_unknown.addActionListener(this);
	c_unknown.addActionListener(this);
	simplePanel.add(s_unknown, gbc);
	coordinatePanel.add(c_unknown, gbc);

        gbc.fill   = GridBagConstraints.NONE;
        gbc.gridwidth  = GridBagConstraints.RELATIVE;
        gbc.gridheight = 1;
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbc.anchor  = GridBagConstraints.NORTHWEST;
	label = new JLabel("Origin: ");
	simplePanel.add(label,gbc);
	label = new JLabel("Origin: ");
	coordinatePanel.add(label,gbc);

        gbc.fill   = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 0;
	s_origin.addActionListener(this);
	c_origin.addActionListener(this);
	simplePanel.add(s_origin, gbc);
	coordinatePanel.add(c_origin, gbc);

        gbc.fill   = GridBagConstraints.NONE;
        gbc.gridwidth  = GridBagConstraints.RELATIVE;
        gbc.gridheight = 1;
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbc.anchor  = GridBagConstraints.NORTHWEST;
	label = new JLabel("Scale: ");
	simplePanel.add(label,gbc);

        gbc.fill   = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 0;
	scale.addActionListener(this);
	simplePanel.add(scale, gbc);

        gbc.fill   = GridBagConstraints.NONE;
        gbc.gridwidth  = GridBagConstraints.RELATIVE;
        gbc.gridheight = 1;
	gbc.weightx = 0;
	// The Angle row, last in the simple form, gets weighty 1.0, so it takes the spare height; with
	// the NORTHWEST anchor, the rows stay packed at the top.
	gbc.weighty = 1.0;
	gbc.anchor  = GridBagConstraints.NORTHWEST;
	label = new JLabel("Angle: ");
	simplePanel.add(label,gbc);

        gbc.fill   = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	angle.addActionListener(this);
	simplePanel.add(angle, gbc);

        gbc.fill   = GridBagConstraints.NONE;
        gbc.gridwidth  = GridBagConstraints.RELATIVE;
        gbc.gridheight = 1;
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbc.anchor  = GridBagConstraints.NORTHWEST;
	label = new JLabel("X axis: ");
	coordinatePanel.add(label,gbc);

        gbc.fill   = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 0;
	xAxis.addActionListener(this);
	coordinatePanel.add(xAxis, gbc);

        gbc.fill   = GridBagConstraints.NONE;
        gbc.gridwidth  = GridBagConstraints.RELATIVE;
        gbc.gridheight = 1;
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbc.anchor  = GridBagConstraints.NORTHWEST;
	label = new JLabel("Y axis: ");
	coordinatePanel.add(label,gbc);

        gbc.fill   = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 0;
	yAxis.addActionListener(this);
	coordinatePanel.add(yAxis, gbc);

        gbc.fill   = GridBagConstraints.NONE;
        gbc.gridwidth  = GridBagConstraints.RELATIVE;
        gbc.gridheight = 1;
	gbc.weightx = 0;
	// The Z axis row takes the spare height of the coordinate form, in the same way as Angle in
	// the simple form.
	gbc.weighty = 1.0;
	gbc.anchor  = GridBagConstraints.NORTHWEST;
	label = new JLabel("Z axis: ");
	coordinatePanel.add(label,gbc);

        gbc.fill   = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	zAxis.addActionListener(this);
	coordinatePanel.add(zAxis, gbc);

    }
    
    /*******************************
    * Vanlige metoder             *
    *******************************/

    /**
     * Sette INSTComonent som skal vises.
     *
     * @param inst INST-komponenten
     */
    public void setINSTComponent(INSTComponent inst) {
	this.inst = inst;	
	// Classes are compared exactly, so an object of any other class matches neither branch and
	// leaves the previously shown form in place.
	if (this.inst.getClass() == INSTSimpleComponent.class) {
	    INSTSimpleComponent simple = (INSTSimpleComponent)this.inst;
	    s_pkg.setText(this.inst.getPKGName());
	    s_unknown.setValue(this.inst.getUnknown());
	    s_origin.setValue(simple.getOrigo());
	    // Float text such as "1.0" for 1.0f is what Float.parseFloat reads back in
	    // actionPerformed.
	    scale.setText(""+simple.getScale());
	    angle.setText(""+simple.getAngle());
	    panel.setViewportView(simplePanel);
	} else if (this.inst.getClass() == INSTCoordinateSystemComponent.class) {
	    INSTCoordinateSystemComponent coordinate = (INSTCoordinateSystemComponent)this.inst;
	    c_pkg.setText(this.inst.getPKGName());
	    c_unknown.setValue(this.inst.getUnknown());
	    c_origin.setValue(coordinate.getOrigo());
	    xAxis.setValue(coordinate.getXAxis());
	    yAxis.setValue(coordinate.getYAxis());
	    zAxis.setValue(coordinate.getZAxis());
	    panel.setViewportView(coordinatePanel);
	}
	// The scroll pane is revalidated after the viewport swap, so it lays out the newly inserted
	// form.
	panel.revalidate();
    }

    /**
     * Tar i mot hendelser fra feltene i visningen.
     *
     * @param e Hendelsen
     */
    public void actionPerformed(ActionEvent e) {
	Object source = e.getSource();
	// The field inst is read without a null check, so an event before setINSTComponent would fail
	// here.
	if (inst.getClass() == INSTSimpleComponent.class) {
	    // This local variable shadows the field and gives typed access to the subclass setters.
	    INSTSimpleComponent inst = (INSTSimpleComponent)this.inst;
	    if (source == s_pkg) {
		inst.setPKGName(s_pkg.getText());
	    } else if (source == s_unknown) {
		inst.setUnknown(s_unknown.getValue());
	    } else if (source == s_origin) {
		inst.setOrigo(s_origin.getValue());
	    } else if (source == scale || source == angle) {
		// Scale and angle are always written as a pair, so editing either one re-parses both
		// fields. With scale "2" and angle "x", parseFloat throws NumberFormatException, and
		// neither value is set.
		inst.setOrientationScale(Float.parseFloat(scale.getText()),Float.parseFloat(angle.getText()));
	    } 
	} else if (inst.getClass() == INSTCoordinateSystemComponent.class) {
	    INSTCoordinateSystemComponent inst = (INSTCoordinateSystemComponent)this.inst;
	    if (source == c_pkg) {
		inst.setPKGName(c_pkg.getText());
	    } else if (source == c_unknown) {
		inst.setUnknown(c_unknown.getValue());
	    } else if (source == c_origin) {
		inst.setOrigo(c_origin.getValue());
	    } else if (source == xAxis) {
		inst.setXAxis(xAxis.getValue());
	    } else if (source == yAxis) {
		inst.setYAxis(yAxis.getValue());
	    } else if (source == zAxis) {
		inst.setZAxis(zAxis.getValue());
	    }
	}
	
    }
}
