import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class represents the 'Terrain' options tab.
 * It contains a GUI related to some visual options.
 *
 */
public class TerrainOptionTab extends JPanel implements OptionTab
{
	/** Terrain object that is linked with this option tab */
	protected Terrain terrain;
	/** Component that is responsible for drawing mode setting */
	protected JComboBox drawingMode;
	/** Component that is responsible for colouring mode setting */
	protected JComboBox colouringMode;
	/** Component that is responsible for lighting mode setting */
	protected JComboBox lightingMode;
	/** Component that is responsible for the block indices setting */
	protected JCheckBox showBlockIndices;
	/** Component that is responsible for the render block attributes setting */
	protected JCheckBox renderBlockAttributes;
	/** Component that is responsible for the show INST model */
	protected JCheckBox showINST;

	/**
	 * The constructor of this class.
	 *
	 * @param t Terrain object that is linked with this option tab
	 */
	public TerrainOptionTab(Terrain t)
	{
		// The terrain may be null; the controls are still built but not filled, and apply does
		// nothing.
		terrain = t;

		setLayout(new GridBagLayout());
		GridBagConstraints comp = new GridBagConstraints();
		GridBagConstraints cons = new GridBagConstraints();

		// Label constraints: RELATIVE width puts each label in the next-to-last column, leaving
		// the last for its control.
		comp.anchor = GridBagConstraints.NORTHWEST;
		comp.gridwidth = GridBagConstraints.RELATIVE;
		comp.weightx = 0.0;
		comp.fill = GridBagConstraints.NONE;

		// Control constraints: REMAINDER ends the row, and horizontal fill with weight 1 stretches
		// the control across the spare width.
		cons.anchor = GridBagConstraints.NORTHWEST;
		cons.gridwidth = GridBagConstraints.REMAINDER;
		cons.weightx = 1.0;
		cons.fill = GridBagConstraints.HORIZONTAL;

		add(new JLabel("Drawing mode"), comp);
		drawingMode = new JComboBox(Terrain.drawingNames);
		add(drawingMode, cons);
		add(new JLabel("Colouring mode"), comp);
		colouringMode = new JComboBox(Terrain.colouringNames);
		add(colouringMode, cons);
		add(new JLabel("Lighting mode"), comp);
		lightingMode = new JComboBox(Terrain.lightingNames);
		add(lightingMode, cons);
		// RELATIVE height marks these rows as next-to-last vertically, so the final row can take
		// REMAINDER.
		comp.gridheight = GridBagConstraints.RELATIVE;
		cons.gridheight = GridBagConstraints.RELATIVE;
		add(new JLabel("Show block indices"), comp);
		showBlockIndices = new JCheckBox();
		add(showBlockIndices, cons);
		add(new JLabel("Render block attributes"), comp);
		renderBlockAttributes = new JCheckBox();
		add(renderBlockAttributes, cons);
		comp.gridheight = GridBagConstraints.REMAINDER;
		// Vertical weight on the last row absorbs extra height, keeping the rows above packed at
		// the top.
		comp.weighty = 1.0;
		cons.gridheight = GridBagConstraints.REMAINDER;
		cons.weighty = 1.0;
		add(new JLabel("Show INST"), comp);
		showINST = new JCheckBox();
		add(showINST, cons);
		if (terrain != null)
		{
			// Combo indices match the terrain mode values, so each mode must be a valid index into
			// its names array.
			drawingMode.setSelectedIndex(terrain.getDrawingMode());
			colouringMode.setSelectedIndex(terrain.getColouringMode());
			lightingMode.setSelectedIndex(terrain.getLightingMode());
			showBlockIndices.setSelected(terrain.getShowBlockIndices());
			renderBlockAttributes.setSelected(
				terrain.getRenderBlockAttributes());
			showINST.setSelected(terrain.getShowINST());
		}
	} /* constructor */

	/**
	 * Returns the Terrain object that is linked with this option tab
	 */
	public Terrain getTerrain()
	{
		return terrain;
	} /* getTerrain */

	/**
	 * This function applies all the values set on this option tab to the
	 * terrain which is linked with this option tab and redraws it
	 */
	public void apply()
	{
		// Redraw runs only after every setting is stored, so the terrain is drawn once with the
		// full new state.
		if (terrain != null)
		{
			terrain.setDrawingMode(drawingMode.getSelectedIndex());
			terrain.setColouringMode(colouringMode.getSelectedIndex());
			terrain.setLightingMode(lightingMode.getSelectedIndex());
			terrain.setShowBlockIndices(showBlockIndices.isSelected());
			terrain.setRenderBlockAttributes(renderBlockAttributes.isSelected());
			terrain.setShowINST(showINST.isSelected());
			terrain.redraw();
		}
	} /* apply */

	/**
	 * Returns the name of the OptionTab<br>
	 * <b>NOTE:<b> if a class implements the {@link OptionTab} interface, toString()
	 * function should return its name to display ...
	 */
	public String toString()
	{
		return "Terrain";
	} /* toString */

} /* TerrainOptionTab class */
