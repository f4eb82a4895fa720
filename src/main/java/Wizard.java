/*
 * Runs a multi-step dialog. Subclasses add WizardStep panels and then call addNavigation and
 * setSize. The shared button handler moves currentStep forward or back by swapping the panel that
 * is shown. finish and close are hooks that run before the dialog hides.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;

public abstract class Wizard extends JDialog implements ActionListener
{
	protected int currentStep = 0;
	protected Vector steps = new Vector();

	protected Wizard(Frame frame, String title)
	{
		super(frame, title);
	}

	protected void addNavigation()
	{
		JButton prev;
		JButton close;
		JButton next;

		// Call this after all steps are added, because the first and last steps are judged by
		// index. A lone step takes the first branch and gets no finish button.
		for(int i = 0; i < steps.size(); i++)
		{
			WizardStep w = getStep(i);

			if(i == 0)
			{
				prev = null;
				close = new JButton("CLOSE");
				close.setActionCommand("close");
				close.addActionListener(this);
				next = new JButton(">>");
				next.setActionCommand("next");
				next.addActionListener(this);
			}
			else if(i == steps.size()-1)
			{
				prev = new JButton("<<");
				prev.setActionCommand("prev");
				prev.addActionListener(this);
				close = new JButton("CLOSE");
				close.setActionCommand("close");
				close.addActionListener(this);
				next = new JButton("Finnish");
				next.setActionCommand("finish");
				next.addActionListener(this);
			}
			else
			{
				prev = new JButton("<<");
				prev.setActionCommand("prev");
				prev.addActionListener(this);
				close = new JButton("CLOSE");
				close.setActionCommand("close");
				close.addActionListener(this);
				next = new JButton(">>");
				next.setActionCommand("next");
				next.addActionListener(this);
			}

			w.setButtons(prev, close, next);
		}
	}

	protected void setSize()
	{
		Dimension max = new Dimension(0,0);

		// Width and height are maximised separately: steps of 300x200 and 250x400 give 300x400.
		for(int i = 0; i < steps.size(); i++)
		{
			Dimension pref = getStep(i).getPreferredSize();
			if(pref.width > max.width) max.width = pref.width;
			if(pref.height > max.height) max.height = pref.height;
			System.err.println(pref);
		}

		setSize(max);
	}

	protected int setCurrentStep(int step)
	{
		int prevStep = currentStep;
		currentStep = step;

		// The outgoing step is removed before the new one is added, so the content pane holds one
		// step at a time.
		getContentPane().remove( getStep(prevStep) );
		getContentPane().add( getStep(currentStep) );

		validate();
		repaint();

		return prevStep;
	}

	protected void addStep(WizardStep step)
	{
		steps.add(step);
	}

	protected WizardStep getStep(int step)
	{
		return (WizardStep) steps.elementAt(step);
	}

	public void actionPerformed(ActionEvent e)
	{
		String action = e.getActionCommand();

		if("prev".equals(action))
		{
			// The leaving step gets its prev or next call before the swap, while it is still
			// shown.
			getStep(currentStep).prev();
			setCurrentStep(currentStep-1);
		}
		else if("next".equals(action))
		{
			getStep(currentStep).next();
			setCurrentStep(currentStep+1);
		}
		else if("finish".equals(action))
		{
			finish();
			setVisible(false);
		}
		else if("close".equals(action))
		{
			close();
			setVisible(false);
		}

	}

	protected abstract void finish();
	protected abstract void close();
}
