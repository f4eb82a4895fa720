/*
 * Checks the Java 3D scene that Terrain builds from a PSDL. setUp puts a fresh small PSDL into the
 * shared main window and takes the Terrain from Config. Each test changes that PSDL or the
 * Terrain's modes, builds a scene with createScene or redraw, and inspects it by the class names
 * of each block group's children, by appearances and by coordinates. tearDown sets back every mode
 * a test may change, because one Terrain serves all the tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.LineArray;
import javax.media.j3d.Node;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.j3d.utils.geometry.ColorCube;
import com.sun.j3d.utils.geometry.Text2D;

public class TerrainTest
{
	protected Terrain terrain;
	/**
	 * The PSDL of the current test, kept so that a test can add attributes and INST entries to its
	 * blocks before drawing.
	 */
	protected PSDLFile psdl;

	@Before
	public void setUp() throws Exception
	{
		TestSupport.window().setPSDL(psdl = TestSupport.smallPSDL(), null);
		terrain = Config.getTerrain();
	}

	@After
	public void tearDown()
	{
		// The Terrain belongs to the one main window all tests share, so a mode left changed would
		// carry into the next test.
		terrain.setDrawingMode(Terrain.FILLED);
		terrain.setColouringMode(Terrain.TEXTURES);
		terrain.setLightingMode(Terrain.LIGHTING_OFF);
		terrain.setRenderBlockAttributes(true);
		terrain.setShowBlockIndices(false);
		terrain.setShowINST(false);
	}

	/**
	 * Each block becomes a group whose children name the shapes its attributes draw; the texture,
	 * wall and unknown attributes add none.
	 */
	@Test
	public void testEachAttributeIsDrawnWithItsShape()
	{
		// A reference past the last whole cross section is left out of a strip.
		((Attribute0008) psdl.getBlocks().blockAt(0).getAttributes().attributeAt(2))
			.getVertexRefs().add(new VertexRef((char) 8));
		psdl.getBlocks().blockAt(3).addAttribute(
			TestSupport.refs(new Attribute0024(), new int[] { 8, 9, 4, 5, 0 }));
		BranchGroup scene = terrain.createScene(psdl.getVertices(), psdl.getHeights(),
			psdl.getBlocks(), null);
		assertEquals("[TriangleFan, SidewalkStrip]", children(scene.getChild(0)));
		assertEquals("[Shape_Roadsection]", children(scene.getChild(1)));
		assertEquals("[Shape_Facade]", children(scene.getChild(2)));
		assertEquals("[TriangleFan, TriangleStrip]", children(scene.getChild(3)));
		// The roof lies flat at its height.
		Shape3D roof = (Shape3D) ((Group) scene.getChild(3)).getChild(0);
		Point3f point = new Point3f();
		((GeometryArray) roof.getGeometry()).getCoordinate(0, point);
		// The roof's vertices 8, 9 and 10 lie at y 0, 0.5 and 1, but the fan is drawn at height 1
		// of the list, which is 10.
		assertEquals(10f, point.y, 0f);
	}

	@Test
	public void testModeChangeAndRedrawChangeAppearance()
	{
		// Draws with the modes that tearDown leaves: filled, textured and unlit.
		terrain.redraw();
		Shape3D fan = (Shape3D) ((Group) detachScene().getChild(0)).getChild(0);
		assertEquals(PolygonAttributes.POLYGON_FILL,
			fan.getAppearance().getPolygonAttributes().getPolygonMode());
		assertNotNull(fan.getAppearance().getTexture());

		// Lit shapes get normals, and their textures modulate the light.
		terrain.setLightingMode(Terrain.LIGHTING_ON);
		terrain.redraw();
		// Child 2 is still block 0, moved along by the lights that lighting adds.
		fan = (Shape3D) ((Group) detachScene().getChild(2)).getChild(0);
		assertTrue((((GeometryArray) fan.getGeometry()).getVertexFormat() & GeometryArray.NORMALS) != 0);
		assertEquals(TextureAttributes.MODULATE,
			fan.getAppearance().getTextureAttributes().getTextureMode());

		terrain.setDrawingMode(Terrain.LINES);
		terrain.setColouringMode(Terrain.BLOCK_TYPE);
		terrain.setLightingMode(Terrain.LIGHTING_ON);
		terrain.redraw();
		BranchGroup scene = detachScene();
		// Two lights come first, then the blocks.
		Group block = (Group) scene.getChild(2);
		fan = (Shape3D) block.getChild(0);
		assertEquals(PolygonAttributes.POLYGON_LINE,
			fan.getAppearance().getPolygonAttributes().getPolygonMode());
		// Colouring by block type uses no texture, only a lit material.
		assertNull(fan.getAppearance().getTexture());
		assertTrue(fan.getAppearance().getMaterial().getLightingEnable());
		// Without a texture the road strip is drawn in road sections.
		assertEquals("[RoadSection]", children(scene.getChild(3)));
	}

	@Test
	public void testBlocksFromPerimetersWithIndicesAndINST()
	{
		// With attributes off, each block is drawn as one fan over its perimeter, and the two
		// flags add an index label and, for block 2's INST entry, a ColorCube.
		terrain.setRenderBlockAttributes(false);
		terrain.setShowBlockIndices(true);
		terrain.setShowINST(true);
		psdl.getBlocks().blockAt(2).getINSTList().add(new INSTSimpleComponent());
		BranchGroup scene = terrain.createScene(psdl.getVertices(), psdl.getHeights(),
			psdl.getBlocks(), null);
		assertEquals("[TriangleFan, TransformGroup]", children(scene.getChild(0)));
		Group block = (Group) scene.getChild(2);
		assertEquals("[TriangleFan, TransformGroup, TransformGroup]", children(block));
		assertEquals("2", ((Text2D) ((TransformGroup) block.getChild(1)).getChild(0)).getString());
		assertTrue(((TransformGroup) block.getChild(2)).getChild(0) instanceof ColorCube);
	}

	@Test
	public void testLevelAndEdgesAddTheirGeometry()
	{
		int graphs = terrain.locale.numBranchGraphs();
		terrain.renderLevel(psdl.getVertices(), 0.7f);
		terrain.renderLevel(psdl.getVertices(), 0.8f);
		// The second level replaces the first, so the count grows by one.
		assertEquals(graphs + 1, terrain.locale.numBranchGraphs());
		LineArray lines = new LineArray(2, LineArray.COORDINATES);
		lines.setCoordinate(1, new Point3f(1f, 2f, 3f));
		terrain.renderEdges(lines);
		assertEquals(graphs + 2, terrain.locale.numBranchGraphs());

		terrain.locale.removeBranchGraph(terrain.level);
		QuadArray quad = (QuadArray) ((Shape3D) terrain.level.getChild(0)).getGeometry();
		terrain.level = null;
		Point3f corner = new Point3f();
		quad.getCoordinate(2, corner);
		// Corner 2 lies at the largest x and z of the vertices, 30 and 20, at the height of the
		// last level, 0.8.
		assertEquals(new Point3f(30f, 0.8f, 20f), corner);
	}

	@Test
	public void testFileMadeCurrentLooksTexturesUpAgainAndDropsWater() throws Exception
	{
		Object texture = terrain.textureStore.get("tex0");
		terrain.renderLevel(psdl.getVertices(), 0.7f);
		terrain.renderEdges(new LineArray(2, LineArray.COORDINATES));
		// Setting the same PSDL again loads its textures anew and removes the level and edges
		// drawn over the old one.
		TestSupport.window().setPSDL(psdl, null);
		assertNotNull(texture);
		assertNotSame(texture, terrain.textureStore.get("tex0"));
		assertNull(terrain.level);
		assertNull(terrain.edges);
	}

	@Test
	public void testTerrainViewFocusesOnSelectedVertices() throws Exception
	{
		TerrainView view = TestSupport.window().addTerrainView("Terrain");
		ListViewFrame vertices = TestSupport.window().addListView(new VertexListView("Vertices"));
		// Rows 5 and 6 are vertices (10, 0.5, 10) and (20, 1, 10), whose middle is (15, 0.75, 10).
		vertices.getView().jTable.setRowSelectionInterval(5, 6);
		view.actionPerformed(new ActionEvent(view, 0, "top"));
		view.actionPerformed(new ActionEvent(view, 0, "autofocus"));
		// Looking down from the top, the camera backs up 100 above the middle of the vertices.
		assertTrue(new Vector3f(15f, 100.75f, 10f).epsilonEquals(view.camera.position, 1e-4f));
		assertEquals(new Vector3f((float) -Math.PI / 2, 0f, 0f), view.camera.orientation);

		// The options hide and show the view.
		TerrainViewOptionView options = new TerrainViewOptionView(view);
		options.visible.setSelected(false);
		options.apply();
		assertFalse(view.isShowing());
		options.visible.setSelected(true);
		options.apply();
		assertTrue(view.isShowing());
		// Both windows are closed so they do not stay open in the shared main window for later
		// tests.
		vertices.doDefaultCloseAction();
		view.windowClosing(null);
	}

	/**
	 * Takes the live scene out of the locale and clears the field, so its nodes are no longer live
	 * and can be inspected.
	 */
	protected BranchGroup detachScene()
	{
		BranchGroup scene = terrain.scene;
		terrain.locale.removeBranchGraph(scene);
		terrain.scene = null;
		return scene;
	}

	/**
	 * Lists a group's children by simple class name, in order and comma separated, as in
	 * [TriangleFan, SidewalkStrip]; a group without children gives [].
	 */
	protected String children(Node node)
	{
		String names = "";
		for (Enumeration e = ((Group) node).getAllChildren(); e.hasMoreElements();)
			names += (names.length() == 0 ? "" : ", ") + e.nextElement().getClass().getSimpleName();
		return "[" + names + "]";
	}
}
