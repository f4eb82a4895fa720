import java.awt.Rectangle;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The program's shared state: the main window, the one terrain, the lists of the current PSDL,
 * the open views and the user's paths. readOptions and writeOptions keep the paths and the views
 * in an XML options file.
 */
public class Config
{
	/**
	 * Set before readOptions runs, because the list views it reopens are put on this window's
	 * desktop.
	 */
	public static MainWindow mainWindow;
	public static Terrain terrain;

	/** The options file, .psdlviewer.xml in the user's home folder. */
	public static String optionsFile =
		System.getProperty("user.home") + File.separator + ".psdlviewer.xml";

	/** The folders the open and save dialogs start in. */
	public static String openPath = System.getProperty("user.dir");
	public static String savePath = System.getProperty("user.dir");
	/** Folder names searched for textures and for geometry. */
	public static Vector texturePath = new Vector();
	public static Vector geometryPath = new Vector();

	/** The open list views, as ListViewFrames, one registry per kind of view. */
	public static Vector blockListViews = new Vector();
	public static Vector vertexListViews = new Vector();
	public static Vector textureListViews = new Vector();
	public static Vector heightListViews = new Vector();
	public static Vector roadListViews = new Vector();
	public static Vector instListViews = new Vector();
	/** The open TerrainViews. */
	public static Vector terrainViews = new Vector();

	protected static VertexList vertexList = new VertexList();
	protected static HeightList heightList = new HeightList();
	protected static TextureList textureList = new TextureList();
	protected static BlockList blockList = new BlockList();
	protected static RoadList roadList = new RoadList();

	/** The vertices last chosen in a vertex list view, or null when none are. */
	protected static Object[] selectedVertices;
	/**
	 * setVertexList moves this listener from each old vertex list to its new one, so there is
	 * always exactly one registration.
	 */
	protected static VertexSelectionListener vertexSelection = new VertexSelectionListener()
	{
		public void verticesSelected(Object[] vertices)
		{
			// An empty selection is stored as null, so getSelectedVertices never returns an empty
			// array.
			selectedVertices = vertices.length == 0 ? null : vertices;
		}
	};

	static
	{
		vertexList.addVertexSelectionListener(vertexSelection);
	}

	public static Terrain getTerrain()
	{
		// The terrain is made on the first call. Callers go through here because the field stays
		// null until then.
		if (terrain == null)
			terrain = new Terrain();
		return terrain;
	}

	public static Object[] getSelectedVertices()
	{
		return selectedVertices;
	}

	public static VertexList getVertexList()
	{
		return vertexList;
	}

	public static HeightList getHeightList()
	{
		return heightList;
	}

	public static TextureList getTextureList()
	{
		return textureList;
	}

	public static BlockList getBlockList()
	{
		return blockList;
	}

	public static RoadList getRoadList()
	{
		return roadList;
	}

	/**
	 * Makes the list current and hands it to the open vertex list views, which keep hearing the
	 * vertex references chosen in other views.
	 */
	public static void setVertexList(VertexList list)
	{
		// The old list is still in vertexList here; the listeners have to move before the field is
		// replaced, or the old list would keep them.
		vertexList.removeVertexSelectionListener(vertexSelection);
		list.addVertexSelectionListener(vertexSelection);
		// The chosen vertices belong to the old list, so they are dropped.
		selectedVertices = null;
		for (int i = 0; i < vertexListViews.size(); i++)
		{
			VertexListView view = (VertexListView) getView(vertexListViews, i);
			vertexList.removeVertexRefSelectionListener(view);
			list.addVertexRefSelectionListener(view);
		}
		vertexList = list;
		setLists(vertexListViews, list);
	}

	public static void setHeightList(HeightList list)
	{
		heightList = list;
		setLists(heightListViews, list);
	}

	public static void setTextureList(TextureList list)
	{
		textureList = list;
		setLists(textureListViews, list);
	}

	/**
	 * Makes the list current and hands it to the open block and INST list views; the texture list
	 * views keep following the blocks chosen.
	 */
	public static void setBlockList(BlockList list)
	{
		// The views leave the old block list before blockList is replaced, as in setVertexList.
		for (int i = 0; i < textureListViews.size(); i++)
		{
			TextureListView view = (TextureListView) getView(textureListViews, i);
			blockList.removeBlockSelectionListener(view);
			list.addBlockSelectionListener(view);
		}
		blockList = list;
		setLists(blockListViews, list);
		// INST list views show the block list too.
		setLists(instListViews, list);
	}

	public static void setRoadList(RoadList list)
	{
		roadList = list;
		// The cast reaches RoadListView's own setList for a RoadList; setLists takes only a
		// Vector.
		for (int i = 0; i < roadListViews.size(); i++)
			((RoadListView) getView(roadListViews, i)).setList(list);
	}

	protected static ListView getView(Vector frames, int i)
	{
		// Every registry holds ListViewFrames; anything else fails this cast.
		return ((ListViewFrame) frames.elementAt(i)).getView();
	}

	protected static void setLists(Vector frames, Vector list)
	{
		for (int i = 0; i < frames.size(); i++)
			getView(frames, i).setList(list);
	}

	/**
	 * Registers the frame by the kind of its view and gives the view its list.
	 */
	public static void addListView(ListViewFrame frame)
	{
		// A view of none of these kinds is neither registered nor given a list.
		ListView view = frame.getView();
		if (view instanceof BlockListView)
		{
			blockListViews.add(frame);
			view.setList(blockList);
		}
		else if (view instanceof VertexListView)
		{
			vertexListViews.add(frame);
			vertexList.addVertexRefSelectionListener((VertexListView) view);
			view.setList(vertexList);
		}
		else if (view instanceof TextureListView)
		{
			textureListViews.add(frame);
			blockList.addBlockSelectionListener((TextureListView) view);
			view.setList(textureList);
		}
		else if (view instanceof HeightListView)
		{
			heightListViews.add(frame);
			view.setList(heightList);
		}
		else if (view instanceof RoadListView)
		{
			roadListViews.add(frame);
			((RoadListView) view).setList(roadList);
		}
		else if (view instanceof INSTBlockListView)
		{
			instListViews.add(frame);
			view.setList(blockList);
		}
	}

	/**
	 * Forgets a closed frame; a frame that is already gone is passed over.
	 */
	public static void removeListView(ListViewFrame frame)
	{
		ListView view = frame.getView();
		// The listeners are taken off the current lists. The frame is then removed from every
		// registry, since removing an absent element does nothing.
		if (view instanceof VertexListView)
			vertexList.removeVertexRefSelectionListener((VertexListView) view);
		if (view instanceof TextureListView)
			blockList.removeBlockSelectionListener((TextureListView) view);
		blockListViews.remove(frame);
		vertexListViews.remove(frame);
		textureListViews.remove(frame);
		heightListViews.remove(frame);
		roadListViews.remove(frame);
		instListViews.remove(frame);
	}

	public static void removeTerrainView(TerrainView view)
	{
		terrainViews.remove(view);
	}

	/**
	 * Reads the paths and opens the views that the options file names. Without the file the
	 * defaults stay.
	 */
	public static void readOptions()
	{
		File file = new File(optionsFile);
		if (!file.exists())
			return;
		Element root;
		try
		{
			// A file that can't be read or parsed is reported on standard error, and the defaults
			// stay.
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
				.getDocumentElement();
		}
		catch (Exception e)
		{
			System.err.println("Config.readOptions: " + e);
			return;
		}
		// DOM getAttribute gives an empty string for an absent attribute, and that replaces the
		// default folder.
		openPath = root.getAttribute("OPEN_PATH");
		savePath = root.getAttribute("SAVE_PATH");
		// New vectors, so the paths read replace those held rather than adding to them.
		texturePath = new Vector();
		geometryPath = new Vector();
		NodeList nodes = root.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
		{
			// Text nodes such as the whitespace between elements are passed over.
			if (!(nodes.item(i) instanceof Element))
				continue;
			Element e = (Element) nodes.item(i);
			String tag = e.getTagName();
			// Bounds are read for every element, path elements too. An absent value counts as 0,
			// and a non-number throws NumberFormatException, which nothing here catches.
			Rectangle bounds = new Rectangle(getInt(e, "X"), getInt(e, "Y"),
				getInt(e, "WIDTH"), getInt(e, "HEIGHT"));
			ListView view = null;
			if ("TEXTURE_PATH".equals(tag))
				texturePath.add(e.getAttribute("PATH"));
			else if ("GEOMETRY_PATH".equals(tag))
				geometryPath.add(e.getAttribute("PATH"));
			else if ("TERRAIN_VIEW".equals(tag))
			{
				// Terrain views get their bounds directly. List views go through mainWindow, which
				// must already be set.
				TerrainView terrainView = new TerrainView(e);
				terrainView.setBounds(bounds);
				terrainViews.add(terrainView);
			}
			else if ("BLOCK_LIST_VIEW".equals(tag))
				view = new BlockListView(e);
			else if ("VERTEX_LIST_VIEW".equals(tag))
				view = new VertexListView(e);
			else if ("TEXTURE_LIST_VIEW".equals(tag))
				view = new TextureListView(e);
			else if ("HEIGHT_LIST_VIEW".equals(tag))
				view = new HeightListView(e);
			else if ("ROAD_LIST_VIEW".equals(tag))
				view = new RoadListView(e);
			else if ("INST_LIST_VIEW".equals(tag))
				view = new INSTBlockListView(e);
			if (view != null)
				mainWindow.addListView(view).setBounds(bounds);
		}
	}

	protected static int getInt(Element e, String name)
	{
		String value = e.getAttribute(name);
		// An absent or empty attribute reads as 0, and X="40" reads as 40.
		return value.length() == 0 ? 0 : Integer.parseInt(value);
	}

	/**
	 * Writes the paths and the open views, each with its title and bounds, to the options file.
	 */
	public static void writeOptions()
	{
		try
		{
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("PSDL_VIEWER_OPTIONS");
			doc.appendChild(root);
			root.setAttribute("OPEN_PATH", openPath);
			root.setAttribute("SAVE_PATH", savePath);
			addPaths(doc, "TEXTURE_PATH", texturePath);
			addPaths(doc, "GEOMETRY_PATH", geometryPath);
			// This order, then the terrain views, is the order of the elements in the file, and
			// readOptions reopens the views in that order.
			Vector[] registries = { blockListViews, vertexListViews, textureListViews,
				heightListViews, roadListViews, instListViews };
			for (int i = 0; i < registries.length; i++)
			{
				for (int j = 0; j < registries[i].size(); j++)
				{
					ListViewFrame frame = (ListViewFrame) registries[i].elementAt(j);
					addView(root, frame.getView().getOptions(doc), frame.getTitle(),
						frame.getBounds());
				}
			}
			for (int i = 0; i < terrainViews.size(); i++)
			{
				TerrainView view = (TerrainView) terrainViews.elementAt(i);
				addView(root, view.getOptions(doc), view.getTitle(), view.getBounds());
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(new File(optionsFile)));
		}
		catch (Exception e)
		{
			// Unlike readOptions, a failure here is shown in a dialog.
			JOptionPane.showMessageDialog(mainWindow, "Can't write " + optionsFile + ": " + e,
				"PSDL Viewer: Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	protected static void addPaths(Document doc, String tag, Vector paths)
	{
		for (int i = 0; i < paths.size(); i++)
		{
			Element e = doc.createElement(tag);
			e.setAttribute("PATH", paths.elementAt(i).toString());
			// The root must already be the document element; writeOptions appends it before
			// calling this.
			doc.getDocumentElement().appendChild(e);
		}
	}

	protected static void addView(Element root, Element e, String name, Rectangle bounds)
	{
		e.setAttribute("NAME", name);
		// The same attribute names that getInt reads back.
		e.setAttribute("X", "" + bounds.x);
		e.setAttribute("Y", "" + bounds.y);
		e.setAttribute("WIDTH", "" + bounds.width);
		e.setAttribute("HEIGHT", "" + bounds.height);
		root.appendChild(e);
	}
}
