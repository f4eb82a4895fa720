/*
 * Lets the user pick one of several views from a combo box and edit it in the ViewOptionPanel
 * shown below. apply writes every panel back, not only the visible one.
 */
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class ViewOptionTab extends JPanel implements ActionListener, OptionTab
{
	protected Vector viewOptions = new Vector();
	protected Component optionView;
	protected JComboBox viewList;

	public ViewOptionTab(Vector v)
	{
		// With no views the tab stays empty, and viewList is never created.
		if(v == null) return;

		for(int i = 0; i < v.size(); i++)
			viewOptions.add( ViewOptionPanel.getInstance(v.elementAt(i)) );


		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout( gbl );

		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		viewList = new JComboBox(viewOptions);
		add(viewList, c);
		viewList.addActionListener(this);

		setOptionView();
	}

	protected void setOptionView()
	{
		// The previous panel is removed first, so only one options panel fills the area below the
		// combo box.
		if(optionView != null)
		{
			remove(optionView);
			optionView = null;
		}

		optionView = (Component) viewList.getSelectedItem();

		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = GridBagConstraints.REMAINDER;

		// When nothing is selected, a blank panel holds the space.
		add(optionView == null ? new JPanel() : optionView, c);
		revalidate();
		repaint();
	}

	public void actionPerformed(ActionEvent e)
	{
		setOptionView();
	}

	public void apply()
	{
		for(int i = 0; i < viewOptions.size(); i++)
			((ViewOptionPanel) viewOptions.elementAt(i)).apply();
	}
}
