/*
 * Tests how the static state in Config stays in step with the open views of a MainWindow taken
 * from TestSupport.window(). One test writes the options, closes every view and reads the options
 * back; the others replace lists through Config's setters and check that open views and the
 * selection follow. Closing a frame takes it out of its Config registry, as the first test
 * asserts, so each test closes what it opened before it ends.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.WindowEvent;
import java.util.Vector;

import org.junit.Test;

public class ConfigTest
{
	@Test
	public void testOptionsWrittenAndReadAgain() throws Exception
	{
		MainWindow window = TestSupport.window();
		Config.openPath = "/data/open";
		Config.savePath = "/data/save";
		// Fresh vectors hold only the one path each, so the strings compared after the read are
		// exact.
		Config.texturePath = new Vector();
		Config.texturePath.add("/data/textures");
		Config.geometryPath = new Vector();
		Config.geometryPath.add("/data/geometry");
		ListViewFrame blocks = window.addListView(new BlockListView("Blocks"));
		// The frame gets a title that differs from the view's name, so the check shows that the
		// frame title is what gets stored.
		blocks.setTitle("Renamed blocks");
		blocks.setBounds(10, 20, 300, 200);
		window.addListView(new RoadListView("Roads")).setBounds(30, 40, 350, 250);
		TerrainView terrain = window.addTerrainView("Terrain");
		// Without a window manager the JDK can miss a move that follows a dialog's showing at
		// once, and report the place it was shown at: the dialog settles first.
		new Robot().waitForIdle();
		terrain.setBounds(50, 60, 400, 300);
		// As the later asserts show, this records the paths and each open view's kind, title and
		// bounds.
		Config.writeOptions();

		// Close everything, as the program ends, and start again.
		blocks.doDefaultCloseAction();
		((ListViewFrame) Config.roadListViews.elementAt(0)).doDefaultCloseAction();
		// The terrain view is closed through a WINDOW_CLOSING event rather than
		// doDefaultCloseAction.
		terrain.dispatchEvent(new WindowEvent(terrain, WindowEvent.WINDOW_CLOSING));
		assertEquals(0, Config.blockListViews.size() + Config.roadListViews.size()
			+ Config.terrainViews.size());
		// The paths are blanked so that the asserts below can pass only if readOptions restored
		// them.
		Config.openPath = Config.savePath = "";
		Config.texturePath = new Vector();
		// Reading the options reopens one view of each kind, so each registry holds its view at
		// element 0.
		Config.readOptions();

		assertEquals("/data/open", Config.openPath);
		assertEquals("/data/save", Config.savePath);
		assertEquals("[/data/textures]", Config.texturePath.toString());
		assertEquals("[/data/geometry]", Config.geometryPath.toString());
		ListViewFrame frame = (ListViewFrame) Config.blockListViews.elementAt(0);
		assertEquals("Renamed blocks", frame.getTitle());
		assertEquals(new Rectangle(10, 20, 300, 200), frame.getBounds());
		frame = (ListViewFrame) Config.roadListViews.elementAt(0);
		assertTrue(frame.getView() instanceof RoadListView);
		// The reopened road view is bound to Config's current road list itself, not to an equal
		// list.
		assertSame(Config.getRoadList(), frame.getView().getList());
		TerrainView view = (TerrainView) Config.terrainViews.elementAt(0);
		assertEquals("Terrain", view.getTitle());
		// The place is checked on the list views, for the reason above.
		assertEquals(new Dimension(400, 300), view.getSize());

		((ListViewFrame) Config.blockListViews.elementAt(0)).doDefaultCloseAction();
		frame.doDefaultCloseAction();
		view.dispatchEvent(new WindowEvent(view, WindowEvent.WINDOW_CLOSING));
	}

	@Test
	public void testListSetThroughConfigReachesOpenViews() throws Exception
	{
		MainWindow window = TestSupport.window();
		ListViewFrame vertices = window.addListView(new VertexListView("Vertices"));
		ListViewFrame roads = window.addListView(new RoadListView("Roads"));
		PSDLFile psdl = TestSupport.smallPSDL();
		// The lists are replaced after the views are open, so the views must be told of the
		// change.
		Config.setVertexList(psdl.getVertices());
		Config.setRoadList(psdl.getRoads());
		assertSame(psdl.getVertices(), vertices.getView().getList());

		// The road view shows the road chosen in the new list.
		RoadListView roadView = (RoadListView) roads.getView();
		// Choosing row 0 makes the road view's data view a RoadView for that road of the new list.
		roadView.jTable.setRowSelectionInterval(0, 0);
		RoadView details = (RoadView) roadView.getDataView();
		assertSame(psdl.getRoads().roadAt(0).getStartVertices(), details.start.getList());
		vertices.doDefaultCloseAction();
		roads.doDefaultCloseAction();
	}

	@Test
	public void testChosenVertexReferenceHighlightsVertexRow() throws Exception
	{
		MainWindow window = TestSupport.window();
		ListViewFrame frame = window.addListView(new VertexListView("Vertices"));
		// The registration follows the list when it is replaced.
		Config.setVertexList(TestSupport.smallPSDL().getVertices());
		VertexRefListView refs = new VertexRefListView("References");
		VertexRefList list = new VertexRefList();
		// The references point at vertices 4 and 7, so selecting both rows should select those two
		// rows in the vertex view.
		list.add(new VertexRef((char) 4));
		list.add(new VertexRef((char) 7));
		refs.setList(list);

		refs.jTable.setRowSelectionInterval(0, 1);
		assertArrayEquals(new int[] { 4, 7 }, frame.getView().getSelectedIndices());

		// A closed view hears no more.
		frame.doDefaultCloseAction();
		// With the vertex frame closed, choosing only reference row 0 leaves its selection at {4,
		// 7}.
		refs.jTable.setRowSelectionInterval(0, 0);
		assertArrayEquals(new int[] { 4, 7 }, frame.getView().getSelectedIndices());
	}

	@Test
	public void testSelectedVerticesReachConfig() throws Exception
	{
		MainWindow window = TestSupport.window();
		VertexList vertices = TestSupport.smallPSDL().getVertices();
		Config.setVertexList(vertices);
		ListViewFrame frame = window.addListView(new VertexListView("Vertices"));

		// Rows 2 to 3 inclusive give two vertices, returned in row order.
		frame.getView().jTable.setRowSelectionInterval(2, 3);
		assertArrayEquals(new Object[] { vertices.vertexAt(2), vertices.vertexAt(3) },
			Config.getSelectedVertices());
		frame.getView().clearSelection();
		// An empty selection reads as null, not as an empty array.
		assertNull(Config.getSelectedVertices());
		frame.getView().jTable.setRowSelectionInterval(2, 2);
		// Replacing the vertex list drops the old selection, so the result is null even though row
		// 2 was chosen.
		Config.setVertexList(new VertexList());
		assertNull(Config.getSelectedVertices());
		frame.doDefaultCloseAction();
	}

	@Test
	public void testTextureListFollowsChosenBlock() throws Exception
	{
		MainWindow window = TestSupport.window();
		ListViewFrame textures = window.addListView(new TextureListView("Textures"));
		ListViewFrame blocks = window.addListView(new BlockListView("Blocks"));
		PSDLFile psdl = TestSupport.smallPSDL();
		Config.setTextureList(psdl.getTextures());
		Config.setBlockList(psdl.getBlocks());

		// Choosing block row 1 selects texture row 1, the texture that this block refers to in the
		// small file.
		blocks.getView().jTable.setRowSelectionInterval(1, 1);
		assertArrayEquals(new int[] { 1 }, textures.getView().getSelectedIndices());
		// The preview shows the selected texture, a placeholder when its file isn't found.
		TextureView preview = (TextureView) textures.getView().getDataView();
		// One texture is selected, so the preview panel holds one entry.
		assertEquals(1, preview.imagePanel.getComponentCount());
		textures.doDefaultCloseAction();
		blocks.doDefaultCloseAction();
	}
}
