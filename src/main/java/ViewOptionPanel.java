/*
 * Builds a form for editing a view frame's title and bounds. initialize lays out the fields, the
 * constructor fills them from the frame, and apply writes them back. getInstance chooses the panel
 * type for a given view object, and toString supplies the frame title that labels the panel in a
 * combo box.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ViewOptionPanel extends JPanel
{
	protected ListViewFrame view = null;


	protected JTextField name = new JTextField();
	protected JTextField left = new JTextField();
	protected JTextField top = new JTextField();
	protected JTextField width = new JTextField();
	protected JTextField height = new JTextField();

	public static ViewOptionPanel getInstance(Object v)
	{
		// This is an exact class match, so subclasses of TerrainView fall through to the generic
		// cast, and any other object must be a ListViewFrame.
		if(v.getClass() == TerrainView.class)
			return new TerrainViewOptionView((TerrainView) v);

		return new ViewOptionPanel((ListViewFrame) v);
	}


	public ViewOptionPanel(ListViewFrame view)
	{
		this.view = view;
		initialize();

		name.setText(this.view.getTitle());

		Rectangle r = this.view.getBounds();
		left.setText(""+r.x);
		top.setText(""+r.y);
		width.setText(""+r.width);
		height.setText(""+r.height);

		// filler panel that takes up the remaining space
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.SOUTH;
		c.weightx = 0.0;
		// The vertical weight lets this empty panel absorb the extra height, which keeps the
		// fields pinned to the top.
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = GridBagConstraints.REMAINDER;

		add(new JPanel(), c);

	}

	/**
	 * Leaves view null, so apply does nothing until a subclass sets it.
	 */
	public ViewOptionPanel()
	{
		initialize();
	}

	/**
	 * Builds four rows: Name spans the full width, then Top with Left, then Width with Height.
	 * REMAINDER ends each row.
	 */
	protected void initialize()
	{
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout( gbl );


		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;

		add(new JLabel("Name:"), c);
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		add(name, c);


		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		add(new JLabel("Top:"), c);
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		add(top, c);


		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		add(new JLabel("Left:"), c);
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		add(left, c);

		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		add(new JLabel("Width:"), c);
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		add(width, c);


		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		add(new JLabel("Height:"), c);
		c.weightx = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		add(height, c);
	}

	public String toString()
	{
		return view.getTitle();
	}

	public void apply()
	{
		if(view == null) return;

		// The title is set first, so it changes even when the numbers below fail to parse.
		view.setTitle( name.getText() );
		// Blank or non-numeric input leaves the bounds as they were.
		try
		{
			view.reshape(
					Integer.parseInt(left.getText()),
					Integer.parseInt(top.getText()),
					Integer.parseInt(width.getText()),
					Integer.parseInt(height.getText()));
		}
		catch (NumberFormatException e) { }
	}
}
