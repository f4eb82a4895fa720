import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class assumes the GUI related works of handling options related to a
 * TerrainView. It is set up as a component to align text fields below each
 * other keeping a clear view.
 */
public class TerrainViewOptionView extends ViewOptionPanel
{
	/** TerrainView object linked with this TerrainViewOptionView object */
	protected TerrainView view;
	/** Checkbox for the visibility of the view */
	protected JCheckBox visible;

	/**
	 * The constructor of this class.
	 *
	 * @param tv TerrainView object that is linked with this TerrainViewOptionView
	 *           object
	 */
	public TerrainViewOptionView(TerrainView tv)
	{
		view = tv;

		// The view is dereferenced here, so a null view fails before the later null check is
		// reached.
		name.setText(view.getTitle());
		Rectangle r = view.getBounds();
		left.setText("" + r.x);
		top.setText("" + r.y);
		width.setText("" + r.width);
		height.setText("" + r.height);
		JPanel viewPanel = new JPanel();
		viewPanel.setLayout(new GridLayout(1,2));
		viewPanel.add(new JLabel("Visible"));
		visible = new JCheckBox();

		viewPanel.add(visible);
		if (view != null)
			visible.setSelected(view.getVisible());
		GridBagConstraints comp = new GridBagConstraints();

		comp.anchor = GridBagConstraints.SOUTH;
		comp.weightx = 0.0;
		comp.weighty = 0.0;
		comp.fill = GridBagConstraints.BOTH;
		comp.gridwidth = GridBagConstraints.REMAINDER;
		// REMAINDER in both directions makes the visibility row take the last row of the inherited
		// grid.
		comp.gridheight = GridBagConstraints.REMAINDER;

		add(viewPanel, comp);
	} /* constructor */

	/**
	 * Returns the linked TerrainView object
	 */
	public TerrainView getView()
	{
		return view;
	} /* getView */

	/**
	 * This function applies all the values set on this TerrainViewOptionView
	 * object to the TerrainView which is linked with this TerrainViewOptionView.
	 */
	public void apply()
	{
		if (view != null)
		{
			view.setTitle(name.getText());
			// Fields are parsed as integers; non-numeric text leaves the bounds as they were.
			try
			{
				view.setBounds(Integer.parseInt(left.getText()),
					Integer.parseInt(top.getText()),
					Integer.parseInt(width.getText()),
					Integer.parseInt(height.getText()));
			}
			catch (NumberFormatException e) { }
			view.setVisible(visible.isSelected());
		}
	} /* apply */

	/**
	 * Returns the title of the linked TerrainView
	 */
	public String toString()
	{
		return view.getTitle();
	} /* toString */

} /* TerrainViewOptionView class */
