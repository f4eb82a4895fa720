import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test data and helpers shared by the tests: a small PSDL, the one main window, and an answer to
 * the next modal message or dialog.
 */
public class TestSupport
{
	/**
	 * A PSDL of four blocks on a 4 x 3 grid of vertices: a fan and a sidewalk strip; a road strip
	 * and an attribute of unknown id; a facade; a roof.
	 */
	public static PSDLFile smallPSDL()
	{
		// Vertex 4 * z + x sits at (10x, 0.5x, 10z); vertex 6 is (20, 1, 10).
		PSDLFile psdl = new PSDLFile();
		VertexList vertices = psdl.getVertices();
		for (int z = 0; z < 3; z++)
			for (int x = 0; x < 4; x++)
				vertices.add(new Vertex3D(10f * x, 0.5f * x, 10f * z));
		psdl.getHeights().add(new Height(1.5f));
		psdl.getHeights().add(new Height(10f));
		TextureList textures = psdl.getTextures();
		textures.add(new TextureMap("tex0", new Vector()));
		textures.add(new TextureMap("tex1", new Vector()));

		// Each edge's connecting block pairs with its vertex; -1 means none. The fan's second edge
		// meets block 1, and the road's first edge meets block 0.
		Block fan = block(psdl, new int[] { 0, 1, 5, 4 }, new int[] { -1, 1, -1, -1 });
		fan.addAttribute(texture(0, textures));
		fan.addAttribute(refs(new Attribute00b0(), new int[] { 0, 1, 5, 4 }));
		fan.addAttribute(refs(new Attribute0008(), new int[] { 0, 4, 1, 5 }));

		Block road = block(psdl, new int[] { 1, 2, 6, 5 }, new int[] { 0, -1, -1, -1 });
		road.setType(Block.TYPE_ROAD);
		road.setUnknown(3);
		road.addAttribute(texture(1, textures));
		Attribute004b walls = new Attribute004b();
		walls.setFlags(Attribute004b.LEFT_BARRIER);
		walls.setLeftHeight(1.5f);
		road.addAttribute(walls);
		road.addAttribute(refs(new Attribute0080(), new int[] { 1, 2, 5, 6, 5, 6, 9, 10 }));
		// 0x99 is an id with no class of its own, so it comes back as a plain attribute holding
		// raw data.
		BlockAttribute unknown = BlockAttribute.getInstance((char) 0x99, vertices,
			psdl.getHeights(), textures);
		unknown.getData().add(new UShort((char) 0x1234));
		road.addAttribute(unknown);

		Block facade = block(psdl, new int[] { 2, 3, 7, 6 }, new int[] { -1, -1, -1, -1 });
		Attribute005e wall = (Attribute005e) refs(new Attribute005e(), new int[] { 2, 3 });
		wall.h0 = new HeightRef((char) 0);
		wall.h1 = new HeightRef((char) 1);
		wall.xRepeat = 2;
		facade.addAttribute(wall);

		Block roof = block(psdl, new int[] { 8, 9, 10 }, new int[] { -1, -1, -1 });
		Attribute0060 fanRoof = (Attribute0060) refs(new Attribute0060(), new int[] { 8, 9, 10 });
		fanRoof.height = new HeightRef((char) 1);
		roof.addAttribute(fanRoof);

		psdl.setDimensions(new Dimensions(new Vertex3D(0f, 0f, 0f), new Vertex3D(30f, 1.5f, 20f),
			new Vertex3D(15f, 0.75f, 10f), 7f));
		Road street = new Road();
		street.setU0(new UShort((char) 1));
		street.setU1(new UShort((char) 2));
		street.setU2(new UShort((char) 3));
		street.addForwardLane(Float.valueOf(2.5f));
		street.addBackwardLane(Float.valueOf(-2.5f));
		for (int i = 0; i < 4; i++)
		{
			// Start vertices 1 to 4 and end vertices 5 to 8, so end vertex 3 is 8.
			street.addStartVertex(new VertexRef((char) (i + 1)));
			street.addEndVertex(new VertexRef((char) (i + 5)));
		}
		street.addBlockRef(new BlockRef((char) 1));
		psdl.getRoads().add(street);
		return psdl;
	}

	/**
	 * The two arrays must be the same length; a connecting -1 becomes 0xFFFF.
	 */
	protected static Block block(PSDLFile psdl, int[] indices, int[] connecting)
	{
		Block block = new Block();
		for (int i = 0; i < indices.length; i++)
			block.addVertex(new PerimeterVertex((char) indices[i], (char) connecting[i]));
		psdl.getBlocks().add(block);
		return block;
	}

	protected static TextureAttribute texture(int index, TextureList textures)
	{
		TextureAttribute attribute = new TextureAttribute();
		attribute.ref = new TextureMapRef(index, textures);
		return attribute;
	}

	protected static VertexListAttribute refs(VertexListAttribute attribute, int[] indices)
	{
		for (int i = 0; i < indices.length; i++)
			attribute.getVertexRefs().add(new VertexRef((char) indices[i]));
		return attribute;
	}

	public static String tempFile(String suffix) throws Exception
	{
		File file = File.createTempFile("psdlviewer", suffix);
		// Temporary files are removed when the JVM exits.
		file.deleteOnExit();
		return file.getPath();
	}

	public static String write(PSDLFile psdl) throws Exception
	{
		String file = tempFile(".psdl");
		psdl.write(file, null);
		return file;
	}

	/**
	 * The main window, made by the Engine that starts the program, with the options file in a
	 * temporary folder.
	 */
	public static synchronized MainWindow window() throws Exception
	{
		// The window is made once and shared by every test; synchronized, so two callers cannot
		// both make it.
		if (Config.mainWindow == null)
		{
			Config.optionsFile = tempFile(".xml");
			// Only the name of a fresh temporary file is kept; the empty file itself is removed
			// before the Engine starts.
			new File(Config.optionsFile).delete();
			new Engine();
		}
		return Config.mainWindow;
	}

	/** What a dialog answer saw. */
	public static class Answer extends Thread
	{
		public Object message;
		public JDialog dialog;
		protected Object value;

		public Answer(Object value)
		{
			this.value = value;
			// As a daemon, an answer whose dialog never shows does not keep the JVM running.
			setDaemon(true);
			start();
		}

		public void run()
		{
			JOptionPane seen = null;
			// Polls every 50 ms for up to 20 seconds, then gives up without answering.
			for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;)
			{
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++)
				{
					final JOptionPane pane = windows[i] instanceof JDialog && windows[i].isShowing()
						? findPane(windows[i]) : null;
					// A pane that has its value already is one answered before.
					if (pane == null || pane.getValue() != JOptionPane.UNINITIALIZED_VALUE)
						continue;
					// A dialog shown from outside the event thread waits for its answer only
					// some time after it shows: it is answered when seen a second time.
					if (pane != seen)
					{
						seen = pane;
						continue;
					}
					dialog = (JDialog) windows[i];
					message = pane.getMessage();
					try
					{
						// The pane is filled in and given its value on the event thread, and this
						// thread waits until that is done.
						SwingUtilities.invokeAndWait(new Runnable()
						{
							public void run()
							{
								answer(pane);
								pane.setValue(value);
							}
						});
					}
					catch (Exception e)
					{
						throw new RuntimeException(e);
					}
					return;
				}
				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{
					// Interrupting the thread ends it without an answer.
					return;
				}
			}
		}

		/** Fills the dialog in before it is answered. */
		protected void answer(JOptionPane pane)
		{
		}

		public Object result() throws InterruptedException
		{
			// Waits 25 seconds, longer than the 20-second search; message stays null if no dialog
			// was answered.
			join(25000);
			return message;
		}
	}

	/**
	 * Depth first through nested containers; null when the container holds no JOptionPane.
	 */
	protected static JOptionPane findPane(Container container)
	{
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			if (children[i] instanceof JOptionPane)
				return (JOptionPane) children[i];
			if (children[i] instanceof Container)
			{
				JOptionPane pane = findPane((Container) children[i]);
				if (pane != null)
					return pane;
			}
		}
		return null;
	}

	/**
	 * Waits, up to 20 seconds, until the condition holds.
	 */
	public static boolean waitFor(Condition condition) throws Exception
	{
		// Returns false on timeout instead of throwing, so the caller decides how to fail.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;)
		{
			if (condition.holds())
				return true;
			Thread.sleep(50);
		}
		return false;
	}

	public interface Condition
	{
		boolean holds() throws Exception;
	}
}
