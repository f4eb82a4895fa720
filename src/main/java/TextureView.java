/*
 * Shows the selected textures side by side in a scrolling strip. Each call to texturesSelected
 * discards the previous thumbnails and adds, for each texture, its image above its name. The outer
 * panel, holding a caption and the scroll pane, is the view's inherited component.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

//////////////////////////////////////////////////////////////////////////////
// TextureView
//
public class TextureView extends DefaultDataView implements TextureSelectionListener
{
	protected JPanel panel;
	protected ScrollableJPanel imagePanel;
	protected JScrollPane pane;

	public TextureView()
	{
		panel = new JPanel();

		component = panel;

		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		JLabel l;

		l = new JLabel("Images");
		l.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		l.setAlignmentY(JComponent.TOP_ALIGNMENT);

		imagePanel = new ScrollableJPanel();
		imagePanel.setLayout(new BoxLayout(imagePanel, BoxLayout.X_AXIS));

		pane = new JScrollPane(imagePanel);
		pane.setPreferredSize(new Dimension(256, 256));
		pane.setViewportBorder(BorderFactory.createLineBorder(Color.black));
		pane.setAlignmentY(JComponent.TOP_ALIGNMENT);
		pane.setAlignmentX(JComponent.LEFT_ALIGNMENT);

		panel.add(l);
		panel.add(pane);
	}

	public void texturesSelected(Object[] values)
	{
		TextureMap map;
		JPanel subPanel;
		JLabel label;
		Image image;

		// Clearing first keeps the strip equal to the current selection; an empty array leaves it
		// blank.
		imagePanel.removeAll();

		for (int i = 0; i < values.length; i++)
		{
			map = (TextureMap) values[i];

			subPanel = new JPanel();
			subPanel.setLayout(new BoxLayout(subPanel, BoxLayout.Y_AXIS));

			// add image
			label = new JLabel();
			label.setBorder(BorderFactory.createEtchedBorder());

			image = map.getImage();

			// getImage falls back to placeholder images, so the text branch shows only when a
			// loader returned null.
			if (image != null)
			{
				label.setIcon(new ImageIcon(image));
				label.setText(null);
			}
			else
			{
				label.setIcon(null);
				label.setText("No image");
			}

			subPanel.add(label);

			// add label
			label = new JLabel(map.getName());
			label.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

			subPanel.add(label);

			// add panel
			imagePanel.add(subPanel);
		}

		// Makes the scroll pane re-measure the strip after its children change.
		imagePanel.revalidate();
	}
}
