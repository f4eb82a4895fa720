/*
 * Lays out a wizard page as a vertical stack: a title bar with an optional icon, a content panel
 * for subclasses, and a button row that Wizard fills through setButtons.
 */
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class WizardStep extends JPanel
{
	protected JLabel iconLabel;
	protected JPanel title = new JPanel();
	protected JPanel content = new JPanel();
	protected JPanel buttons = new JPanel();

	protected WizardStep(String name, ImageIcon icon)
	{
		setLayout( new BoxLayout(this, BoxLayout.Y_AXIS) );
		title.setLayout( new BoxLayout(title, BoxLayout.X_AXIS) );

		title.add( new JLabel(name) );
		title.add( Box.createHorizontalGlue() );
		if(icon != null)
		{
			iconLabel = new JLabel(icon);
			title.add(iconLabel);
		}

		add(title);
		add(content);
		buttons.setLayout( new BoxLayout(buttons, BoxLayout.X_AXIS) );
		add(buttons);
	}

	protected void setIcon(ImageIcon icon)
	{
		// The old icon is removed so the title bar never shows two. The new one is added after the
		// glue, which places it at the right edge.
		if(iconLabel != null) title.remove(iconLabel);
		if(icon != null)
		{
			iconLabel = new JLabel(icon);
			title.add(iconLabel);
		}
		else iconLabel = null;
		title.revalidate();
		title.repaint();
	}

	public abstract void next();
	public abstract void prev();

	public void setButtons(JButton prev, JButton close, JButton next)
	{
		if(prev != null) buttons.add(prev);
		// Glue between the slots spreads the buttons across the row. Each call appends, so buttons
		// from earlier calls stay.
		buttons.add( Box.createHorizontalGlue() );
		if(close != null) buttons.add(close);
		buttons.add( Box.createHorizontalGlue() );
		if(next != null) buttons.add(next);

		validate();
	}
}
