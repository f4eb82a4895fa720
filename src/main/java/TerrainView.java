/*
 * Runs a dialog that puts a Java 3D canvas beside a column of icon buttons and drives a Camera
 * bound to that canvas. Three of the camera controls come from inner listeners, which turn mouse
 * drags on their buttons into rotate, zoom and translate calls. A drag listener stores the pointer
 * position on press and then applies only the change since the last event. The remaining buttons
 * route their action command through actionPerformed. The camera is added to Config's terrain when
 * the dialog is built and removed again when it closes, and the view name goes to and from the
 * NAME attribute of an XML element.
 */
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.vecmath.Point3f;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Dialog showing a 3D view of the terrain
 *
 */
public class TerrainView extends Dialog
	implements ActionListener, WindowListener
{
	/**
	 * Used as the dialog title by initialize, so it must be set before initialize runs.
	 */
	protected String viewName;
	/**
	 * Starts true because initialize ends by showing the dialog; afterwards it only changes
	 * through setVisible.
	 */
	protected boolean visible = true;
	/** Camera object */
	protected Camera camera;
	protected java.awt.Label title;
	/** Canvas the view is rendered on */
	protected Canvas3D canvas;
	/** Panel containing control buttons. */
	protected JPanel control = new JPanel();
	/** Button to switch the camera to frontal mode */
	protected JButton front;
	/** Button to switch the camera to side mode */
	protected JButton side;
	/** Button to switch the camera to top mode */
	protected JButton top;

	/**
	 * Constructor of View class
	 * @param viewName the title of the view
	 */
	public TerrainView(String viewName)
	{
		// The dialog is owned by the application's main window.
		super(Config.mainWindow);
		this.viewName = viewName;
		initialize();
	} /* constructor */

	public TerrainView(Element e)
	{
		super(Config.mainWindow);
		// Reads NAME into viewName first, because initialize needs it for the title.
		setOptions(e);
		initialize();
	} /* constructor */

	protected void initialize()
	{
		// Picks the default screen's best configuration for a default 3D template; a Canvas3D
		// needs such a configuration to render.
		GraphicsConfigTemplate3D t3D = new GraphicsConfigTemplate3D();
		GraphicsEnvironment ge =
			GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gd = ge.getDefaultScreenDevice();
		GraphicsConfiguration bestConfig = gd.getBestConfiguration(t3D);
		canvas = new Canvas3D(bestConfig);
		canvas.setSize(new Dimension(200, 200));
		// The camera renders onto this canvas and stays registered with the terrain until one of
		// the close handlers removes it.
		camera = new Camera(canvas);
		Config.getTerrain().addCamera(camera);
		setTitle(viewName);
		addWindowListener(this);

		// Icon paths are resolved from the root of the class path.
		ClassLoader cl = ClassLoader.getSystemClassLoader();

		// Setting this size as minimum, preferred and maximum keeps BoxLayout from stretching the
		// buttons.
		Dimension d = new Dimension(42, 33);

		control.setLayout(new BoxLayout(control, BoxLayout.Y_AXIS));

		JButton rotate = new
			JButton(new ImageIcon(cl.getResource("icons/rotate.png")));
		rotate.setAlignmentX(Panel.CENTER_ALIGNMENT);
		rotate.setMinimumSize(d);
		rotate.setPreferredSize(d);
		rotate.setMaximumSize(d);
		// One listener gets both interfaces because the press event records the start point that
		// the drag events measure from.
		RotationListener rl = new RotationListener(camera);
		rotate.addMouseMotionListener(rl);
		rotate.addMouseListener(rl);
		control.add(rotate);

		JButton zoom =  new
			JButton(new ImageIcon(cl.getResource("icons/zoom.png")));
		zoom.setAlignmentX(Panel.CENTER_ALIGNMENT);
		zoom.setMinimumSize(d);
		zoom.setPreferredSize(d);
		zoom.setMaximumSize(d);
		ZoomListener zl = new ZoomListener(camera);
		zoom.addMouseMotionListener(zl);
		zoom.addMouseListener(zl);
		control.add(zoom);

		JButton pan = new
			JButton(new ImageIcon(cl.getResource("icons/pan.png")));
		pan.setAlignmentX(Panel.CENTER_ALIGNMENT);
		pan.setMinimumSize(d);
		pan.setPreferredSize(d);
		pan.setMaximumSize(d);
		PanListener pl = new PanListener(camera);
		pan.addMouseMotionListener(pl);
		pan.addMouseListener(pl);
		control.add(pan);

		JButton distance = new
			JButton(new ImageIcon(cl.getResource("icons/distance.png")));
		distance.setAlignmentX(Panel.CENTER_ALIGNMENT);
		distance.setMinimumSize(d);
		distance.setPreferredSize(d);
		distance.setMaximumSize(d);
		DistanceListener dl = new DistanceListener(camera);
		distance.addMouseMotionListener(dl);
		distance.addMouseListener(dl);
		control.add(distance);

		JButton front = new
			JButton(new ImageIcon(cl.getResource("icons/front.png")));
		front.setAlignmentX(Panel.CENTER_ALIGNMENT);
		front.setMinimumSize(d);
		front.setPreferredSize(d);
		front.setMaximumSize(d);
		// Each command string must match a branch in actionPerformed, or the click does nothing.
		front.setActionCommand("front");
		front.addActionListener(this);
		control.add(front);

		JButton side =  new
			JButton(new ImageIcon(cl.getResource("icons/side.png")));
		side.setAlignmentX(Panel.CENTER_ALIGNMENT);
		side.setMinimumSize(d);
		side.setPreferredSize(d);
		side.setMaximumSize(d);
		side.setActionCommand("side");
		side.addActionListener(this);
		control.add(side);

		JButton top = new
			JButton(new ImageIcon(cl.getResource("icons/top.png")));
		top.setAlignmentX(Panel.CENTER_ALIGNMENT);
		top.setMinimumSize(d);
		top.setPreferredSize(d);
		top.setMaximumSize(d);
		top.setActionCommand("top");
		top.addActionListener(this);
		control.add(top);

		JButton origo = new JButton(new ImageIcon(cl.getResource("icons/origo.png")));
		origo.setAlignmentX(Panel.CENTER_ALIGNMENT);
		origo.setMinimumSize(d);
		origo.setPreferredSize(d);
		origo.setMaximumSize(d);
		origo.setActionCommand("origo");
		origo.addActionListener(this);
		control.add(origo);

		JButton autofocus = new JButton(new ImageIcon(cl.getResource("icons/autofocus.png")));
		autofocus.setAlignmentX(Panel.CENTER_ALIGNMENT);
		autofocus.setMinimumSize(d);
		autofocus.setPreferredSize(d);
		autofocus.setMaximumSize(d);
		autofocus.setActionCommand("autofocus");
		autofocus.addActionListener(this);
		control.add(autofocus);

		// The X axis places the button column to the left of the canvas.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		add(control);
		add(canvas);

		setResizable(true);
		pack();
		show();
	} /* initialize */

	public boolean getVisible()
	{
		return visible;
	} /* getVisible */

	/**
	 * Shows or hides the dialog, and records the flag.
	 */
	public void setVisible(boolean state)
	{
		// The flag is stored before the call so that getVisible agrees with the state just
		// requested.
		visible = state;
		super.setVisible(state);
	} /* setVisible */

	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		// Calling equals on the literal also covers a null command, which then matches no branch.
		if ("front".equals(command))
		{
			// Front is zero rotation, side is a quarter turn about the second axis, and top is a
			// negative quarter turn about the first.
			camera.setOrientation(0,0,
				0);
		}
		else if ("side".equals(command))
		{
			camera.setOrientation(0,
				(float) Math.PI/2, 0);
		}
		else if ("top".equals(command))
		{
			camera.setOrientation(-(float) Math.PI/2,
				0, 0);
		}
		else if ("origo".equals(command))
		{
			camera.setPosition(0,0,0);
		}
		else if ("autofocus".equals(command))
		{
			autofocus();
		}
	} /* actionPerformed */

	protected void autofocus()
	{
		Point3f selected = new Point3f();
		Vertex3D temp;
		// Nothing happens when there is no selection.
		Object verticies[] = Config.getSelectedVertices();
		if (verticies == null)
			return;
		int i;
		int n = verticies.length;

		// Averages the selected vertices: (0,0,0) and (10,20,30) give (5,10,15). The camera is
		// placed there and then moved 100 units along z.
		for (i = 0; i < n; i++)
		{
			// Each element must be a Vertex3D, or the cast throws ClassCastException.
			temp = (Vertex3D) verticies[i];
			selected.x += temp.x;
			selected.y += temp.y;
			selected.z += temp.z;
		}
		selected.x /= n;
		selected.y /= n;
		selected.z /= n;
		camera.setPosition(selected.x, selected.y, selected.z);
		camera.translate(0, 0, 100);
	} /* autofocus */

	public void windowClosed(WindowEvent e)
	{
		// Both close handlers unregister the camera and the view, so the terrain stops using this
		// canvas whichever path runs.
		Config.getTerrain().removeCamera(camera);
		Config.removeTerrainView(this);
		hide();
	} /* windowClosed */

	public void windowClosing(WindowEvent e)
	{
		Config.getTerrain().removeCamera(camera);
		Config.removeTerrainView(this);
		// Disposing the dialog fires windowClosed, so the removals in windowClosed run as well.
		dispose();
	} /* windowClosing */

	public void windowActivated(WindowEvent e) { }
	public void windowDeactivated(WindowEvent e) { }
	public void windowDeiconified(WindowEvent e) { }
	public void windowIconified(WindowEvent e) { }
	public void windowOpened(WindowEvent e) { }

	protected class RotationListener
		implements MouseMotionListener, MouseListener
	{
		/** Camera object connected with this listener */
		protected Camera camera;
		/** Last pressed X */
		protected int lastX;
		/** Last pressed Y */
		protected int lastY;

		/**
		 * Constructor ...
		 *
		 */
		public RotationListener(Camera camera)
		{
			// Each listener keeps its own reference to the camera it moves.
			this.camera = camera;
		} /* constructor */

		/**
		 * Rotates the camera by the mouse movement
		 */
		public void mouseDragged(MouseEvent e)
		{
			// Vertical drag turns about the first axis and horizontal drag about the second.
			int y = e.getY();
			int x = e.getX();
			// A press at (200,100) followed by a drag to (190,90) rotates by 0.1 about each of the
			// first two axes, at 0.01 per pixel.
			camera.rotate((lastY - y)*0.01f,
			(lastX - x)*0.01f, 0);
			// Storing the latest point makes each event apply only the change since the previous
			// one, not the total drag.
			lastY = y;
			lastX = x;
		} /* mouseDragged */

		public void mouseClicked(MouseEvent e) { }
		public void mouseEntered(MouseEvent e) { }
		public void mouseExited(MouseEvent e) { }
		/**
		 * This method is involked when the user pressed a mouse button
		 */
		public void mousePressed(MouseEvent e)
		{
			// Without this, the first drag would measure from the point of an earlier gesture, or
			// from 0.
			lastY = e.getY();
			lastX = e.getX();
		} /* mousePressed */

		public void mouseReleased(MouseEvent e) { }
		public void mouseMoved(MouseEvent e) { }
	} /* RotationListener class */

	protected class ZoomListener
		implements MouseMotionListener, MouseListener
	{
		/** Camera object connected with this listener */
		protected Camera camera;
		/** Last pressed Y */
		protected int lastY;

		/**
		 * Constructor ...
		 *
		 */
		public ZoomListener(Camera camera)
		{
			this.camera = camera;
		} /* constructor */

		public void mouseDragged(MouseEvent e)
		{
			int y = e.getY();
			// Dragging down zooms by a positive amount: from y=50 to y=70 gives -(50-70)*0.01 =
			// 0.2.
			camera.zoom(-(lastY - y) * 0.01f);
			lastY = y;
		} /* mouseDragged */

		public void mouseClicked(MouseEvent e) { }
		public void mouseEntered(MouseEvent e) { }
		public void mouseExited(MouseEvent e) { }
		public void mousePressed(MouseEvent e)
		{
			// Resets the reference so each drag starts from zero change.
			lastY = e.getY();
		} /* mousePressed */
		public void mouseReleased(MouseEvent e) { }
		public void mouseMoved(MouseEvent e) { }

	} /* ZoomListener class */

	protected class PanListener
		implements MouseMotionListener, MouseListener
	{
		/** Camera object connected with this listener */
		protected Camera camera;
		/** Last pressed X */
		protected int lastX;
		/** Last pressed Y */
		protected int lastY;

		/**
		 * Constructor ...
		 */
		public PanListener(Camera camera)
		{
			this.camera = camera;
		} /* constructor */

		public void mouseDragged(MouseEvent e)
		{
			int x = e.getX();
			int y = e.getY();
			// Pans 0.5 units per pixel: a drag from (100,100) to (110,90) translates by (-5, -5,
			// 0), with the vertical movement negated.
			camera.translate((lastX - x)*0.5f,
			-(lastY - y)*0.5f, 0);
			lastX = x;
			lastY = y;
		} /* mouseDragged */

		public void mouseMoved(MouseEvent e) { }

		public void mouseClicked(MouseEvent e) { }
		public void mouseEntered(MouseEvent e) { }
		public void mouseExited(MouseEvent e) { }
		/**
		 * Stores the position where the mouse was pressed
		 */
		public void mousePressed(MouseEvent e)
		{
			// Records the start of the drag that mouseDragged measures from.
			lastX = e.getX();
			lastY = e.getY();
		} /* mousePressed */

		public void mouseReleased(MouseEvent e) { }
	} /* PanListener class */

	protected class DistanceListener
		implements MouseMotionListener, MouseListener
	{
		/** Camera object connected with this listener */
		protected Camera camera;
		/** Last pressed Y */
		protected int lastY;

		/**
		 * Constructor ...
		 */
		public DistanceListener(Camera camera)
		{
			this.camera = camera;
		} /* constructor */

		public void mouseDragged(MouseEvent e)
		{
			int y = e.getY();
			// Moves the camera along z by 0.5 per pixel, so dragging down 10 pixels translates by
			// +5.
			camera.translate(0, 0, -(lastY - y) * 0.5f);
			lastY = y;
		} /* mouseDragged */

		public void mouseMoved(MouseEvent e) { }

		public void mouseClicked(MouseEvent e) { }
		public void mouseEntered(MouseEvent e) { }
		public void mouseExited(MouseEvent e) { }
		public void mousePressed(MouseEvent e)
		{
			// Resets the reference so the first drag moves only by the change since the press.
			lastY = e.getY();
		} /* mousePressed */

		public void mouseReleased(MouseEvent e) { }

	} /* DistanceListener class */

	public void setOptions(Element e)
	{
		// Only the name is read from the element; getOptions writes it back under the same NAME
		// attribute.
		viewName = e.getAttribute("NAME");
	} /* setOptions */

	public Element getOptions(Document doc)
	{
		// The element name and its NAME attribute are what setOptions reads back, so they must
		// match.
		Element e = doc.createElement("TERRAIN_VIEW");
		e.setAttribute("NAME", viewName);
		return e;
	} /* getOptions */

	public String toString()
	{
		// Lists that display this view show the current title, which setTitle can change after
		// construction.
		return getTitle();
	}

} /* TerrainView class */
