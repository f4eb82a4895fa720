import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The main window: a desktop for the list view frames, and the menus that join the program's
 * commands.
 */
public class MainWindow extends JFrame implements ActionListener
{
	protected JDesktopPane desktop = new JDesktopPane();
	/** The current PSDL file. */
	protected PSDLFile psdl;

	public MainWindow()
	{
		super("PSDL Viewer");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setContentPane(desktop);
		JMenuBar menuBar = new JMenuBar();
		// Each label is also the action command matched in actionPerformed, so a renamed item
		// needs its string changed there too. A null puts a separator.
		menuBar.add(createMenu("File", new String[] { "New", "Open PSDL...", "Append PSDL...",
			"Save PSDL...", null, "Import PSDL-ML...", "Export PSDL-ML...", null, "Open INST...",
			"Save INST...", null, "Exit" }));
		menuBar.add(createMenu("View", new String[] { "Block list", "Vertex list",
			"Texture list", "Height list", "Road list", "INST list", "Terrain view" }));
		menuBar.add(createMenu("Tools", new String[] { "Options...", "Random city...",
			"Random city wizard..." }));
		menuBar.add(createMenu("Help", new String[] { "Block attributes" }));
		setJMenuBar(menuBar);
		setSize(1024, 768);
		setVisible(true);
	}

	/**
	 * A menu of the given items; null puts a separator.
	 */
	protected JMenu createMenu(String name, String[] items)
	{
		JMenu menu = new JMenu(name);
		for (int i = 0; i < items.length; i++)
		{
			if (items[i] == null)
			{
				menu.addSeparator();
				continue;
			}
			JMenuItem item = new JMenuItem(items[i]);
			item.addActionListener(this);
			menu.add(item);
		}
		return menu;
	}

	public void actionPerformed(ActionEvent ev)
	{
		// Final, so the file command thread below can use it.
		final String command = ev.getActionCommand();
		if ("New".equals(command))
			newPSDL();
		else if ("Exit".equals(command))
			System.exit(0);
		else if ("Block list".equals(command))
			addListView(new BlockListView(command));
		else if ("Vertex list".equals(command))
			addListView(new VertexListView(command));
		else if ("Texture list".equals(command))
			addListView(new TextureListView(command));
		else if ("Height list".equals(command))
			addListView(new HeightListView(command));
		else if ("Road list".equals(command))
			addListView(new RoadListView(command));
		else if ("INST list".equals(command))
			addListView(new INSTBlockListView(command));
		else if ("Terrain view".equals(command))
			addTerrainView(command);
		else if ("Options...".equals(command))
			new OptionDialog(this).setVisible(true);
		else if ("Random city...".equals(command))
			new RandomCityGenerator(this);
		else if ("Random city wizard...".equals(command))
			new RandomCityWizard(this).setVisible(true);
		else if ("Block attributes".equals(command))
			showAttributeNames();
		else
		{
			// A file command: the file is chosen here, and the command runs off the event thread.
			boolean save = command.startsWith("Save") || command.startsWith("Export");
			JFileChooser chooser = new JFileChooser(save ? Config.savePath : Config.openPath);
			int result = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
			// A cancelled dialog runs nothing.
			if (result != JFileChooser.APPROVE_OPTION)
				return;
			final String file = chooser.getSelectedFile().getPath();
			// The command runs off the event thread, so the event thread stays free to paint its
			// progress window.
			new Thread()
			{
				public void run()
				{
					runFileCommand(command, file);
				}
			}.start();
		}
	}

	/**
	 * Runs a file command of the File menu; what goes wrong is shown in a message.
	 */
	protected void runFileCommand(String command, String file)
	{
		try
		{
			if ("Open PSDL...".equals(command))
				openPSDL(file);
			else if ("Append PSDL...".equals(command))
				appendPSDL(file);
			else if ("Save PSDL...".equals(command))
				savePSDL(file);
			else if ("Import PSDL-ML...".equals(command))
				importPSDLML(file);
			else if ("Export PSDL-ML...".equals(command))
				exportPSDLML(file);
			else if ("Open INST...".equals(command))
				openINST(file);
			else if ("Save INST...".equals(command))
				saveINST(file);
		}
		catch (Exception e)
		{
			// Some exceptions carry no message; toString at least names the class.
			JOptionPane.showMessageDialog(this, e.getMessage() == null ? e.toString()
				: e.getMessage(), "PSDL Viewer: " + command, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Starts an empty PSDL.
	 */
	public void newPSDL()
	{
		setPSDL(new PSDLFile(), null);
	}

	/**
	 * Makes the file current: its lists go to Config, so the views and the terrain show it.
	 */
	protected void setPSDL(PSDLFile file, ProgressWindow monitor)
	{
		psdl = file;
		// The lists go to Config before rendering, so the views and the terrain show the same
		// file.
		Config.setVertexList(file.getVertices());
		Config.setHeightList(file.getHeights());
		Config.setTextureList(file.getTextures());
		Config.setBlockList(file.getBlocks());
		Config.setRoadList(file.getRoads());
		// The file's textures are looked up again along the current path, and the water of the
		// random city wizard goes.
		Config.getTerrain().textureStore.clear();
		Config.getTerrain().removeWater();
		Config.getTerrain().renderPSDL(file.getVertices(), file.getHeights(),
			file.getTextures(), file.getBlocks(), monitor);
	}

	/**
	 * The current file with the lists that Config holds now, which may be a random city's.
	 */
	protected PSDLFile getPSDL()
	{
		// psdl must have been set by setPSDL first.
		psdl.setVertices(Config.getVertexList());
		psdl.setHeights(Config.getHeightList());
		psdl.setTextures(Config.getTextureList());
		psdl.setBlocks(Config.getBlockList());
		psdl.setRoads(Config.getRoadList());
		return psdl;
	}

	public void openPSDL(String file) throws Exception
	{
		ProgressWindow monitor = new ProgressWindow(this, "Opening " + file);
		monitor.open();
		try
		{
			setPSDL(new PSDLFile(file, Config.texturePath, monitor), monitor);
		}
		finally
		{
			monitor.close();
		}
	}

	/**
	 * Adds the file's data to the current file.
	 */
	public void appendPSDL(String file) throws Exception
	{
		// Taken from Config first, so a random city's lists are appended to rather than the file's
		// earlier ones.
		PSDLFile current = getPSDL();
		try
		{
			current.append(file, Config.texturePath);
		}
		finally
		{
			// In finally, so that even when appending fails partway, the views show whatever was
			// appended.
			setPSDL(current, null);
		}
	}

	public void savePSDL(String file) throws IOException, PSDLWriteException
	{
		ProgressWindow monitor = new ProgressWindow(this, "Saving " + file);
		monitor.open();
		try
		{
			getPSDL().write(file, monitor);
		}
		finally
		{
			monitor.close();
		}
	}

	public void importPSDLML(String file) throws Exception
	{
		ProgressWindow monitor = new ProgressWindow(this, "Importing " + file);
		monitor.open();
		try
		{
			setPSDL(new PSDLML(file, Config.texturePath, monitor).getPSDLFile(), monitor);
		}
		finally
		{
			monitor.close();
		}
	}

	public void exportPSDLML(String file) throws IOException
	{
		new PSDLML(getPSDL()).write(file);
	}

	/**
	 * Reads the components of an INST file into the INST lists of their blocks.
	 */
	public void openINST(String file) throws Exception
	{
		ProgressWindow monitor = new ProgressWindow(this, "Opening " + file);
		monitor.open();
		try
		{
			new INSTFile(file, Config.getBlockList(), new Vector(), monitor);
		}
		finally
		{
			monitor.close();
		}
		// INST marks are drawn only when shown, so the scene is rebuilt only then.
		if (Config.getTerrain().getShowINST())
			Config.getTerrain().redraw();
	}

	/**
	 * Writes the components of every block's INST list.
	 */
	public void saveINST(String file) throws IOException
	{
		INSTFile inst = new INSTFile();
		BlockList blocks = Config.getBlockList();
		for (int i = 0; i < blocks.size(); i++)
			inst.addComponents(blocks.blockAt(i).getINSTList());
		inst.write(file);
	}

	/**
	 * Puts the view in a frame on the desktop and registers it in Config, which gives the view its
	 * list.
	 */
	public ListViewFrame addListView(ListView view)
	{
		ListViewFrame frame = new ListViewFrame(view);
		frame.setTitle(view.getName());
		int n = desktop.getAllFrames().length;
		// Cascades the frames 20 pixels apart; with two frames already on the desktop, the new one
		// goes to (40, 40).
		frame.setLocation(20 * n, 20 * n);
		desktop.add(frame);
		frame.toFront();
		Config.addListView(frame);
		return frame;
	}

	public TerrainView addTerrainView(String name)
	{
		TerrainView view = new TerrainView(name);
		// A terrain view is only registered here, not put on the desktop.
		Config.terrainViews.add(view);
		return view;
	}

	protected void showAttributeNames()
	{
		JScrollPane pane = new JScrollPane(new JTextArea(BlockAttribute.getAttributeNames()));
		pane.setPreferredSize(new Dimension(400, 400));
		JOptionPane.showMessageDialog(this, pane, "Block attributes",
			JOptionPane.INFORMATION_MESSAGE);
	}
}
