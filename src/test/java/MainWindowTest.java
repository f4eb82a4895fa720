/*
 * Drives a MainWindow through its commands and views, from opening, appending, saving and
 * importing files to editing lists, searching, dragging, options and random cities. setUp resets
 * Config's lists with newPSDL, so every test starts from an empty city. TestSupport.Answer,
 * created before a dialog opens, answers the next option pane; result() returns the message shown,
 * and the error tests compare it. The helpers command, close, edit, iconOf and cell stand in for
 * what a user does with the menus, frames, table cells and the mouse.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class MainWindowTest
{
	protected MainWindow window;

	@Before
	public void setUp() throws Exception
	{
		window = TestSupport.window();
		// newPSDL empties the lists that Config holds; the first test checks this.
		window.newPSDL();
	}

	/**
	 * The text is passed as the action command, which is what actionPerformed dispatches on.
	 */
	protected void command(String command)
	{
		window.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_PERFORMED, command));
	}

	/**
	 * The loop always takes element 0 and ends only because closing a frame removes it from the
	 * vector.
	 */
	protected void close(Vector frames)
	{
		while (frames.size() > 0)
			((ListViewFrame) frames.elementAt(0)).doDefaultCloseAction();
	}

	@Test
	public void testStartShowsWindowWithEmptyPSDL()
	{
		assertTrue(window.isShowing());
		assertEquals("File", window.getJMenuBar().getMenu(0).getText());
		assertEquals(0, Config.getBlockList().size() + Config.getVertexList().size());
		assertNotNull(Config.terrain);
	}

	@Test
	public void testEachViewIsMadeAndGivenItsList()
	{
		// commands, registries and lists run in parallel, each index giving one kind of view.
		String[] commands = { "Block list", "Vertex list", "Texture list", "Height list",
			"Road list", "INST list" };
		Vector[] registries = { Config.blockListViews, Config.vertexListViews,
			Config.textureListViews, Config.heightListViews, Config.roadListViews,
			Config.instListViews };
		// The INST view lists blocks, because INST components are held per block.
		Vector[] lists = { Config.getBlockList(), Config.getVertexList(), Config.getTextureList(),
			Config.getHeightList(), Config.getRoadList(), Config.getBlockList() };
		for (int i = 0; i < commands.length; i++)
		{
			command(commands[i]);
			ListViewFrame frame = (ListViewFrame) registries[i].lastElement();
			assertSame(lists[i], frame.getView().getList());
			assertTrue(frame.isShowing());
			// Position 0 means the newest frame is in front of the others in its layer.
			assertEquals(0, window.desktop.getPosition(frame));
		}
		for (int i = 0; i < registries.length; i++)
			close(registries[i]);
		command("Terrain view");
		TerrainView view = (TerrainView) Config.terrainViews.lastElement();
		assertTrue(view.isShowing());
		// The listener methods are called directly, in the order the window system would use, and
		// the view must leave Config.terrainViews.
		view.windowClosing(null);
		view.windowClosed(null);
		assertFalse(Config.terrainViews.contains(view));
	}

	@Test
	public void testOpenShowsBlocksWithPerimeterAndAttributeViews() throws Exception
	{
		// The frame is opened before the file, so the test shows that openPSDL rebinds a view that
		// is already open.
		ListViewFrame frame = window.addListView(new BlockListView("Blocks"));
		window.openPSDL(TestSupport.write(TestSupport.smallPSDL()));
		BlockListView blocks = (BlockListView) frame.getView();
		assertSame(Config.getBlockList(), blocks.getList());
		assertEquals(4, blocks.getList().size());

		final JTable table = blocks.jTable;
		// As a click does: on the event thread.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				table.setRowSelectionInterval(1, 1);
			}
		});
		BlockView details = (BlockView) blocks.getDataView();
		assertSame(Config.getBlockList().blockAt(1).getPerimeter(), details.perimeter.getList());
		// The first block selected splits its view evenly.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
		assertEquals(details.attribs.getHeight(), details.perimeter.getHeight(), 10);
		// The view class expected for each attribute row of block 1, in row order.
		String[] views = { "TextureAttributeView", "Attribute004bView", "VertexListAttributeView",
			"BlockAttributeView" };
		for (int i = 0; i < views.length; i++)
		{
			details.attribs.jTable.setRowSelectionInterval(i, i);
			assertEquals(views[i], details.attribs.getDataView().getClass().getName());
		}
		// A reference that isn't hexadecimal keeps its cell in editing.
		details.attribs.jTable.setRowSelectionInterval(2, 2);
		// edit returns false because the vertex reference editor refuses "zz".
		assertFalse(edit(((VertexListAttributeView) details.attribs.getDataView()).vertices.jTable,
			0, "zz"));
		// A divided road's view shows each of its flags.
		Attribute00c0 divided = new Attribute00c0();
		divided.tRef = new TextureMapRef(0, Config.getTextureList());
		// getInstance picks the view by the attribute's class.
		Attribute00c0View dividedView = (Attribute00c0View) BlockAttributeView.getInstance(divided);
		assertSame(dividedView.panel, dividedView.closeStart.getParent());
		assertSame(dividedView.panel, dividedView.closeEnd.getParent());
		// Editing in an attribute view stores the value and tells the attribute list.
		details.attribs.jTable.setRowSelectionInterval(0, 0);
		TextureAttributeView texture = (TextureAttributeView) details.attribs.getDataView();
		texture.textField.setText("0");
		// postActionEvent fires the field's action as Enter would, which stores index 0 in the
		// attribute.
		texture.textField.postActionEvent();
		assertEquals(0, texture.attribute.ref.getIndex());
		// Block 2 starts with a facade attribute and block 3 with a roof attribute, each edited
		// through its own view.
		blocks.jTable.setRowSelectionInterval(2, 2);
		details.attribs.jTable.setRowSelectionInterval(0, 0);
		Attribute005eView facade = (Attribute005eView) details.attribs.getDataView();
		facade.h0.setText("1");
		facade.h0.postActionEvent();
		assertEquals(1, facade.attribute.h0.getIndex());
		blocks.jTable.setRowSelectionInterval(3, 3);
		details.attribs.jTable.setRowSelectionInterval(0, 0);
		Attribute0060View roof = (Attribute0060View) details.attribs.getDataView();
		roof.textField.setText("0");
		roof.textField.postActionEvent();
		assertEquals(0, roof.attribute.height.getIndex());

		// Remove a block, add one.
		blocks.jTable.setRowSelectionInterval(0, 0);
		// Row 0 is removed and one block is appended, so there are 4 again and the former block 1,
		// a road, is now first.
		blocks.actionPerformed(new ActionEvent(blocks, 0, "Remove"));
		blocks.actionPerformed(new ActionEvent(blocks, 0, "Add last"));
		assertEquals(4, Config.getBlockList().size());
		assertEquals(Block.TYPE_ROAD, Config.getBlockList().blockAt(0).getType());
		frame.doDefaultCloseAction();
	}

	/**
	 * Types the text into the row's value cell and ends the edit, as a user does on the event
	 * thread; an edit the editor refuses is cancelled. Returns whether the edit was taken.
	 */
	protected boolean edit(final JTable table, final int row, final String text) throws Exception
	{
		// The lambda runs on the event thread and cannot assign a local, so the result comes back
		// through this one-element array.
		final boolean[] taken = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			// Column 1 is the value cell.
			table.editCellAt(row, 1);
			((JTextField) table.getEditorComponent()).setText(text);
			taken[0] = table.getCellEditor().stopCellEditing();
			// The refused edit is cancelled so the table is no longer editing when the next step
			// runs.
			if (!taken[0])
				table.getCellEditor().cancelCellEditing();
		});
		return taken[0];
	}

	@Test
	public void testVertexListEditAddRemoveTranslate() throws Exception
	{
		window.openPSDL(TestSupport.write(TestSupport.smallPSDL()));
		ListViewFrame frame = window.addListView(new VertexListView("Vertices"));
		final JTable table = frame.getView().jTable;
		edit(table, 1, "1.5, -2, 3");
		// The typed "-2" and "3" come back formatted as floats.
		assertEquals("1.5, -2.0, 3.0", Config.getVertexList().vertexAt(1).toString());

		table.setRowSelectionInterval(1, 2);
		// Fills the second component of the dialog's message panel with 10 and answers OK.
		TestSupport.Answer answer = new TestSupport.Answer(Integer.valueOf(JOptionPane.OK_OPTION))
		{
			protected void answer(JOptionPane pane)
			{
				((JTextField) ((java.awt.Container) pane.getMessage()).getComponent(1)).setText("10");
			}
		};
		frame.getView().actionPerformed(new ActionEvent(table, 0, "Translate..."));
		answer.result();
		// Only x moves: 1.5 becomes 11.5 while y and z stay; vertex 2 goes from 20 to 30.
		assertEquals("11.5, -2.0, 3.0", Config.getVertexList().vertexAt(1).toString());
		assertEquals(30f, Config.getVertexList().vertexAt(2).x, 0f);

		// Rows 1 and 2 are removed and one vertex is appended, so the 12 vertices of the small
		// file become 11, and the new last vertex is the origin.
		frame.getView().actionPerformed(new ActionEvent(table, 0, "Remove"));
		frame.getView().actionPerformed(new ActionEvent(table, 0, "Add last"));
		assertEquals(11, Config.getVertexList().size());
		assertEquals("0.0, 0.0, 0.0", Config.getVertexList().vertexAt(10).toString());
		frame.doDefaultCloseAction();
	}

	@Test
	public void testHeightListAdjustsSelectedHeights() throws Exception
	{
		window.openPSDL(TestSupport.write(TestSupport.smallPSDL()));
		ListViewFrame frame = window.addListView(new HeightListView("Heights"));
		frame.getView().jTable.setRowSelectionInterval(1, 1);
		TestSupport.Answer answer = new TestSupport.Answer(Integer.valueOf(JOptionPane.OK_OPTION))
		{
			protected void answer(JOptionPane pane)
			{
				((JTextField) ((java.awt.Container) pane.getMessage()).getComponent(1)).setText("-1.5");
			}
		};
		frame.getView().actionPerformed(new ActionEvent(frame, 0, "Adjust..."));
		answer.result();
		// Only the selected row is adjusted: 10 m minus 1.5 gives 8.5 m, while row 0 keeps 1.5 m.
		assertEquals("1.5m", Config.getHeightList().heightAt(0).toString());
		assertEquals("8.5m", Config.getHeightList().heightAt(1).toString());

		// The value cell accepts a height with its "m" suffix.
		edit(frame.getView().jTable, 0, "-2.5m");
		assertEquals("-2.5m", Config.getHeightList().heightAt(0).toString());
		frame.doDefaultCloseAction();
	}

	@Test
	public void testTexturePreviewLoadsTEXAndShowsPlaceholder() throws Exception
	{
		File folder = new File(TestSupport.tempFile("")).getParentFile();
		// The file is named after the texture and found through the folder in the paths vector.
		File tex = new File(folder, "psdlviewer-brick.tex");
		tex.deleteOnExit();
		FileOutputStream out = new FileOutputStream(tex);
		// 2 x 1 pixels of type RGB888, one mip, then the pixels' red, green and blue.
		out.write(new byte[] { 2, 0, 1, 0, 17, 0, 1, 0, 0, 0, 0, 0, 0, 0, 9, 8, 7, 6, 5, 4 });
		out.close();
		Vector paths = new Vector();
		paths.add(folder.getPath());
		TextureList textures = new TextureList();
		textures.add(new TextureMap("psdlviewer-brick", paths));
		// No file of this name exists in the folder.
		textures.add(new TextureMap("psdlviewer-missing", paths));
		Config.setTextureList(textures);

		ListViewFrame frame = window.addListView(new TextureListView("Textures"));
		// With both rows selected the preview holds one entry per texture, in row order.
		frame.getView().jTable.setRowSelectionInterval(0, 1);
		TextureView preview = (TextureView) frame.getView().getDataView();
		// The loaded image is 2 pixels wide, as the header written above states.
		assertEquals(2, iconOf(preview, 0).getIconWidth());
		// A texture without a file gets the shared placeholder image, the same object each time.
		assertSame(TextureLoader.getNotFound(), iconOf(preview, 1).getImage());
		frame.doDefaultCloseAction();
	}

	protected ImageIcon iconOf(TextureView preview, int i)
	{
		// Each preview entry is a panel whose first child is a label carrying the icon.
		return (ImageIcon) ((JLabel) ((JPanel) preview.imagePanel.getComponent(i)).getComponent(0))
			.getIcon();
	}

	@Test
	public void testNewWhileTextureRowsAreSelected() throws Exception
	{
		window.openPSDL(TestSupport.write(TestSupport.smallPSDL()));
		ListViewFrame textures = window.addListView(new TextureListView("Textures"));
		ListViewFrame blocks = window.addListView(new BlockListView("Blocks"));
		// The road's texture row follows the block selection.
		blocks.getView().jTable.setRowSelectionInterval(1, 1);
		assertArrayEquals(new int[] { 1 }, textures.getView().getSelectedIndices());
		// A new file is made while texture rows are still selected, and the texture view must
		// rebind to the new, empty list.
		window.newPSDL();
		assertSame(Config.getTextureList(), textures.getView().getList());
		assertEquals(0, Config.getBlockList().size());
		textures.doDefaultCloseAction();
		blocks.doDefaultCloseAction();
	}

	@Test
	public void testOpenErrorShowsMessageAndKeepsFile() throws Exception
	{
		window.openPSDL(TestSupport.write(TestSupport.smallPSDL()));
		BlockList blocks = Config.getBlockList();
		String text = TestSupport.tempFile(".psdl");
		FileWriter writer = new FileWriter(text);
		writer.write("not a city");
		writer.close();

		TestSupport.Answer answer = new TestSupport.Answer(Integer.valueOf(JOptionPane.OK_OPTION));
		// The command runs on the given path; the failure shows in a dialog, which the Answer
		// catches.
		window.runFileCommand("Open PSDL...", text);
		assertEquals("Not a PSDL file.", answer.result());
		// The failed open leaves the loaded block list in place.
		assertSame(blocks, Config.getBlockList());
	}

	@Test
	public void testAppendShiftsTheAppendedReferences() throws Exception
	{
		PSDLFile psdl = TestSupport.smallPSDL();
		// A texture reference that is unset stays unset.
		psdl.getBlocks().blockAt(2).addAttribute(TestSupport.texture(-1, psdl.getTextures()));
		String file = TestSupport.write(psdl);
		window.openPSDL(file);
		// Appending the same file doubles every list: 12 vertices become 24, 2 textures 4 and 4
		// blocks 8.
		window.appendPSDL(file);

		assertEquals(24, Config.getVertexList().size());
		assertEquals(4, Config.getTextureList().size());
		BlockList blocks = Config.getBlockList();
		assertEquals(8, blocks.size());
		// Block 5 is the copy of block 1, so its references are shifted by the old counts: vertex
		// 1 becomes 13 and connecting block 0 becomes 4.
		PerimeterVertex corner = blocks.blockAt(5).getPerimeter().perimeterAt(0);
		assertEquals(13, corner.getIndex());
		assertEquals(4, corner.getConnectingBlock());
		assertEquals((char) -1, blocks.blockAt(5).getPerimeter().perimeterAt(1).getConnectingBlock());
		assertEquals(Block.TYPE_ROAD, blocks.blockAt(5).getType());
		assertEquals(3, blocks.blockAt(5).getUnknown());
		// The texture reference moves from 1 to 3 by the two earlier textures, and the vertex
		// reference from 10 to 22.
		assertEquals(3, ((TextureAttribute) blocks.blockAt(5).getAttributes().attributeAt(0)).ref.getIndex());
		assertEquals(22, ((Attribute0080) blocks.blockAt(5).getAttributes().attributeAt(2))
			.getVertexRefs().referenceAt(7).getIndex());
		assertEquals(3, ((Attribute005e) blocks.blockAt(6).getAttributes().attributeAt(0)).h1.getIndex());
		assertEquals(0xffff, ((TextureAttribute) blocks.blockAt(6).getAttributes().attributeAt(1)).ref.getIndex());
		// Road 1 is the copy of road 0: its start vertex shifts by 12 and its block reference by
		// 4.
		Road road = Config.getRoadList().roadAt(1);
		assertEquals(13, road.getStartVertex(0).getIndex());
		assertEquals(5, road.getBlockRef(0).getIndex());
	}

	@Test
	public void testSaveWritesCurrentListsAndShowsWriteErrors() throws Exception
	{
		window.openPSDL(TestSupport.write(TestSupport.smallPSDL()));
		// The change is made only in memory, so the saved file shows that savePSDL writes the
		// current lists.
		Config.getVertexList().vertexAt(0).x = 99f;
		String file = TestSupport.tempFile(".psdl");
		window.savePSDL(file);
		PSDLFile saved = new PSDLFile(file, new Vector(), null);
		assertEquals(99f, saved.getVertices().vertexAt(0).x, 0f);
		assertEquals(4, saved.getBlocks().size());

		// An Attribute0031 without vertices cannot be written; the message gives the block and its
		// attribute index, 1, after the roof at 0.
		Config.getBlockList().blockAt(3).getAttributes().add(new Attribute0031());
		TestSupport.Answer answer = new TestSupport.Answer(Integer.valueOf(JOptionPane.OK_OPTION));
		window.runFileCommand("Save PSDL...", file);
		assertEquals("Block 3, attribute 1: Attribute 0x0031 requires three vertices.",
			answer.result());
	}

	@Test
	public void testImportAndExportPSDLML() throws Exception
	{
		String xml = TestSupport.tempFile(".xml");
		FileWriter writer = new FileWriter(xml);
		// Vertices are given by index or by coordinates; the one at z 0.0005 reuses vertex 1, so
		// the list holds three, and the references read 0, 1, 2.
		writer.write("<psdl-ml>\n <vertex x='0' y='0' z='0'/>\n <texture name='tex0'/>\n"
			+ " <block>\n  <perimeter><vertex index='0'/></perimeter>\n"
			+ "  <perimeter block='2'><vertex x='10' y='0' z='0'/></perimeter>\n"
			+ "  <perimeter><vertex x='10' y='0' z='10'/></perimeter>\n"
			+ "  <attributes>\n   <attr_50><texture index='0'/></attr_50>\n"
			+ "   <attr_b0><vertex index='0'/><vertex x='10' y='0' z='0.0005'/>"
			+ "<vertex x='10' y='0' z='10'/></attr_b0>\n  </attributes>\n </block>\n</psdl-ml>\n");
		writer.close();
		window.importPSDLML(xml);

		assertEquals(3, Config.getVertexList().size());
		Block block = Config.getBlockList().blockAt(0);
		assertEquals(2, block.getPerimeter().perimeterAt(1).getConnectingBlock());
		VertexRefList refs = ((Attribute00b0) block.getAttributes().attributeAt(1)).getVertexRefs();
		assertEquals("[0, 1, 2]", refs.toString());
		assertEquals("tex0", Config.getTextureList().textureAt(0).getName());

		String text = TestSupport.tempFile(".txt");
		// The export is a plain text form with v, td and room lines; connecting block 2 is written
		// as 3, and a side without a block as 0.
		window.exportPSDLML(text);
		String exported = new String(Files.readAllBytes(Paths.get(text)));
		assertTrue(exported.startsWith("v 0.0 0.0 0.0\nv 10.0 0.0 0.0\nv 10.0 0.0 10.0\n\ntd tex0\n"));
		assertTrue(exported.contains("rooms 1 1 0\n\nroom 1\nid 1\ntype 1\ntex 0\n0 1 2 \n"
			+ "perimeter 3\n    0 0\n    1 3\n    2 0\n"));
	}

	@Test
	public void testINSTOpenViewAndSave() throws Exception
	{
		window.openPSDL(TestSupport.write(TestSupport.smallPSDL()));
		INSTList components = new INSTList();
		// The simple component belongs to block 1 and the coordinate system component to block 3,
		// as the asserts after openINST show.
		components.add(new INSTSimpleComponent(1, 5, "car", 1f, 0f, new Vertex3D(1f, 2f, 3f)));
		components.add(new INSTCoordinateSystemComponent(3, 0, "sign", new Vertex3D(1f, 0f, 0f),
			new Vertex3D(0f, 1f, 0f), new Vertex3D(0f, 0f, 1f), new Vertex3D(4f, 5f, 6f)));
		INSTFile inst = new INSTFile();
		inst.setComponents(components);
		String file = TestSupport.tempFile(".inst");
		inst.write(file);

		window.openINST(file);
		assertEquals("car", Config.getBlockList().blockAt(1).getINSTList().componentAt(0).toString());
		assertEquals(1, Config.getBlockList().blockAt(3).getINSTList().size());

		ListViewFrame frame = window.addListView(new INSTBlockListView("INST"));
		INSTBlockListView view = (INSTBlockListView) frame.getView();
		// The list panel has been laid out with a width greater than zero.
		assertTrue(view.listPanel.getWidth() > 0);
		view.jTable.setRowSelectionInterval(1, 1);
		INSTComponentListView list = (INSTComponentListView) view.getDataView();
		list.jTable.setRowSelectionInterval(0, 0);
		INSTComponentView editor = (INSTComponentView) list.getDataView();
		assertEquals("1.0, 2.0, 3.0", editor.s_origin.getText());
		// At the size the frame opens with, the editor has room for its labels and fields.
		SwingUtilities.invokeAndWait(frame::validate);
		assertTrue(editor.getComponent().getWidth() >= 150);
		editor.s_pkg.setText("bus");
		editor.s_pkg.postActionEvent();
		assertEquals("bus", Config.getBlockList().blockAt(1).getINSTList().componentAt(0).toString());
		// The name is set back so the saved file can match the written one byte for byte.
		editor.s_pkg.setText("car");
		editor.s_pkg.postActionEvent();
		frame.doDefaultCloseAction();

		String saved = TestSupport.tempFile(".inst");
		window.saveINST(saved);
		assertArrayEquals(Files.readAllBytes(Paths.get(file)), Files.readAllBytes(Paths.get(saved)));

		// Scale and angle set in the editor are saved.
		editor.scale.setText("2");
		editor.angle.setText("2.5");
		editor.angle.postActionEvent();
		window.saveINST(saved);
		window.openINST(saved);
		INSTSimpleComponent car = (INSTSimpleComponent) Config.getBlockList().blockAt(1)
			.getINSTList().componentAt(0);
		assertEquals(2f, car.getScale(), 1e-5f);
		assertEquals(2.5f, car.getAngle(), 1e-5f);
	}

	@Test
	public void testOpenINSTAgainReplacesComponentsAndDropsMissingBlocks() throws Exception
	{
		window.openPSDL(TestSupport.write(TestSupport.smallPSDL()));
		INSTFile inst = new INSTFile();
		inst.getComponents().add(new INSTSimpleComponent(1, 0, "car", 1f, 0f, new Vertex3D(0f, 0f, 0f)));
		// No block 3000 exists, so this component is dropped.
		inst.getComponents().add(new INSTSimpleComponent(3000, 0, "bus", 1f, 0f, new Vertex3D(0f, 0f, 0f)));
		inst.getComponents().add(new INSTSimpleComponent(3, 0, "van", 1f, 0f, new Vertex3D(0f, 0f, 0f)));
		String file = TestSupport.tempFile(".inst");
		inst.write(file);

		window.openINST(file);
		// Opening the file a second time replaces each block's components instead of adding to
		// them, so block 1 still holds one.
		window.openINST(file);
		assertEquals(1, Config.getBlockList().blockAt(1).getINSTList().size());
		assertEquals("van", Config.getBlockList().blockAt(3).getINSTList().componentAt(0).toString());
		assertEquals(1, Config.getBlockList().blockAt(3).getINSTList().size());
	}

	@Test
	public void testFindBlocksByTextureAndAttribute() throws Exception
	{
		window.openPSDL(TestSupport.write(TestSupport.smallPSDL()));
		ListViewFrame frame = window.addListView(new BlockListView("Blocks"));
		// The search dialog is static and shared by every block list view.
		final BlockSearch search = BlockListView.blockSearch;
		search.textures.setText("1");
		// As a click does: on the event thread.
		SwingUtilities.invokeAndWait(() -> search.actionPerformed(new ActionEvent(search, 0, "Find")));
		assertArrayEquals(new int[] { 1 }, frame.getView().getSelectedIndices());

		search.textures.setText("");
		// Find next searches on from the current match for attribute type 5e and reaches block 2.
		search.attributes.setText("5e");
		SwingUtilities.invokeAndWait(() -> search.actionPerformed(new ActionEvent(search, 0, "Find next")));
		assertArrayEquals(new int[] { 2 }, frame.getView().getSelectedIndices());

		TestSupport.Answer answer = new TestSupport.Answer(Integer.valueOf(JOptionPane.OK_OPTION));
		// No block after the last match fits, so the search reports in a dialog.
		SwingUtilities.invokeAndWait(() -> search.actionPerformed(new ActionEvent(search, 0, "Find next")));
		assertEquals("No match found.", answer.result());
		frame.doDefaultCloseAction();
	}

	@Test
	public void testDragVertexReferencesIntoPerimeter() throws Exception
	{
		window.openPSDL(TestSupport.write(TestSupport.smallPSDL()));
		final ListViewFrame vertices = window.addListView(new VertexListView("Vertices"));
		final ListViewFrame blocks = window.addListView(new BlockListView("Blocks"));
		// The runnables store the screen points here because they cannot assign locals.
		final Point[] points = new Point[2];
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				vertices.setBounds(0, 0, 300, 300);
				blocks.setBounds(320, 0, 600, 500);
			}
		});
		// The pauses let the window system show the frames at their new bounds before the rows are
		// measured.
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				blocks.getView().jTable.setRowSelectionInterval(1, 1);
				// Where the divider lands depends on the layout before; the user drags it.
				blocks.getView().setDividerLocation(150);
			}
		});
		Thread.sleep(500);
		// The block view splits evenly once it has a size.
		blocks.getView().jTable.setRowSelectionInterval(0, 0);
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// Vertex row 7 is dragged onto perimeter row 1 of block 0.
				points[0] = cell(vertices.getView().jTable, 7);
				points[1] = cell(((BlockView) blocks.getView().getDataView()).perimeter.jTable, 1);
			}
		});

		Robot robot = new Robot();
		robot.setAutoDelay(20);
		Point from = points[0], to = points[1];
		robot.mouseMove(from.x, from.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Along the row first: drags that a busy event queue merges would otherwise reach the
		// row above and add it to the selection before the drag starts.
		for (int i = 1; i <= 5; i++)
			robot.mouseMove(from.x + 4 * i, from.y);
		// Forty steps move the pointer evenly from start to end; step 20 is halfway.
		for (int i = 1; i <= 40; i++)
			robot.mouseMove(from.x + (to.x - from.x) * i / 40, from.y + (to.y - from.y) * i / 40);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);

		final PerimeterList list = Config.getBlockList().blockAt(0).getPerimeter();
		// The drop is handled later on the event thread; one dropped row makes five perimeter
		// vertices.
		assertTrue(TestSupport.waitFor(new TestSupport.Condition()
		{
			public boolean holds()
			{
				return list.size() == 5;
			}
		}));
		// The dropped vertex is inserted at row 1 with no connecting block, which shows as "-".
		assertEquals("0007, -", list.perimeterAt(1).toString());
		vertices.doDefaultCloseAction();
		blocks.doDefaultCloseAction();
	}

	/**
	 * A point in the row's first cell, near its left edge.
	 */
	protected Point cell(JTable table, int row)
	{
		// includeSpacing true gives the whole cell; 10 pixels in from the left edge, halfway down.
		Rectangle r = table.getCellRect(row, 0, true);
		Point p = table.getLocationOnScreen();
		return new Point(p.x + r.x + 10, p.y + r.y + r.height / 2);
	}

	@Test
	public void testOptionsApplyCancelAndSave() throws Exception
	{
		Terrain terrain = Config.getTerrain();
		ListViewFrame blocks = window.addListView(new BlockListView("Blocks"));
		OptionDialog dialog = new OptionDialog(window);
		// A blank place leaves the view where it was; the rest is applied.
		JComboBox views = ((ViewOptionTab) dialog.tabs.getComponentAt(1)).viewList;
		ViewOptionPanel panel = (ViewOptionPanel) views.getItemAt(views.getItemCount() - 1);
		panel.name.setText("Renamed");
		panel.left.setText("");

		// Tab 5 holds the terrain options.
		TerrainOptionTab tab = (TerrainOptionTab) dialog.tabs.getComponentAt(5);
		tab.drawingMode.setSelectedIndex(Terrain.LINES);
		tab.showBlockIndices.setSelected(true);
		dialog.actionPerformed(new ActionEvent(dialog, 0, "Apply"));
		assertEquals(Terrain.LINES, terrain.getDrawingMode());
		assertTrue(terrain.getShowBlockIndices());
		assertEquals("Renamed", blocks.getTitle());

		tab.drawingMode.setSelectedIndex(Terrain.POINTS);
		// Cancel drops the unapplied POINTS choice and keeps LINES from the Apply.
		dialog.actionPerformed(new ActionEvent(dialog, 0, "Cancel"));
		assertEquals(Terrain.LINES, terrain.getDrawingMode());

		dialog = new OptionDialog(window);
		FileOptionTab files = (FileOptionTab) dialog.tabs.getComponentAt(0);
		files.openPath.setText("/cities");
		tab = (TerrainOptionTab) dialog.tabs.getComponentAt(5);
		tab.drawingMode.setSelectedIndex(Terrain.FILLED);
		tab.showBlockIndices.setSelected(false);
		// SAVE applies the changes and writes the options file.
		dialog.actionPerformed(new ActionEvent(dialog, 0, "SAVE"));
		assertEquals("/cities", Config.openPath);
		assertEquals(Terrain.FILLED, terrain.getDrawingMode());
		String options = new String(Files.readAllBytes(Paths.get(Config.optionsFile)));
		assertTrue(options.contains("OPEN_PATH=\"/cities\""));
		blocks.doDefaultCloseAction();
	}

	@Test
	public void testRandomCityIsShownAndSaved() throws Exception
	{
		window.openPSDL(TestSupport.write(TestSupport.smallPSDL()));
		ListViewFrame frame = window.addListView(new BlockListView("Blocks"));
		// The Answer sets the size field to " 9 ", which gives a 9 by 9 grid of 81 vertices.
		new TestSupport.Answer(Integer.valueOf(JOptionPane.OK_OPTION))
		{
			protected void answer(JOptionPane pane)
			{
				// Spaces around a size are dropped.
				((JTextField) ((java.awt.Container) pane.getMessage()).getComponent(3)).setText(" 9 ");
			}
		};
		RandomCityGenerator generator = new RandomCityGenerator(window);
		// join waits up to 20 seconds for the generating thread to end.
		generator.join(20000);

		assertEquals(81, Config.getVertexList().size());
		// The grid spans the side length, 500 m, centred on the origin.
		assertEquals(-250f, Config.getVertexList().vertexAt(0).x, 1e-3f);
		assertEquals(250f, Config.getVertexList().vertexAt(80).z, 1e-3f);
		assertEquals(16, Config.getBlockList().size());
		assertSame(Config.getBlockList(), frame.getView().getList());
		// Vertex 40, the middle of the 81, has been lifted off zero.
		assertTrue(Config.getVertexList().vertexAt(40).y != 0f);
		String file = TestSupport.tempFile(".psdl");
		window.savePSDL(file);
		PSDLFile saved = new PSDLFile(file, new Vector(), null);
		assertEquals(16, saved.getBlocks().size());
		assertEquals(0, saved.getHeights().size() + saved.getRoads().size());
		assertEquals(Config.getVertexList().vertexAt(40).y, saved.getVertices().vertexAt(40).y, 0f);
		frame.doDefaultCloseAction();
	}

	@Test
	public void testRandomCityWizardSteps() throws Exception
	{
		window.openPSDL(TestSupport.write(TestSupport.smallPSDL()));
		final RandomCityWizard wizard = new RandomCityWizard(window);
		// The condition holds once the worker thread has finished its step.
		TestSupport.Condition idle = new TestSupport.Condition()
		{
			public boolean holds()
			{
				return wizard.worker.state == RandomCityWizard.IDLE;
			}
		};
		// The first step builds blocks only; by the third the vertices hold different heights.
		wizard.actionPerformed(new ActionEvent(wizard, 0, "next"));
		assertTrue(TestSupport.waitFor(idle));
		assertEquals(16, Config.getBlockList().size());
		assertEquals(0, Config.getHeightList().size() + Config.getRoadList().size());
		wizard.actionPerformed(new ActionEvent(wizard, 0, "next"));
		assertTrue(TestSupport.waitFor(idle));
		wizard.actionPerformed(new ActionEvent(wizard, 0, "next"));
		assertTrue(TestSupport.waitFor(idle));
		VertexList vertices = Config.getVertexList();
		float low = Float.MAX_VALUE, high = -Float.MAX_VALUE;
		for (int i = 0; i < vertices.size(); i++)
		{
			low = Math.min(low, vertices.vertexAt(i).y);
			high = Math.max(high, vertices.vertexAt(i).y);
		}
		assertTrue(low < high);

		Terrain terrain = Config.getTerrain();
		RandomCityWizard.WaterStep water = (RandomCityWizard.WaterStep) wizard.getStep(3);
		// A water level halfway between the lowest and highest vertex makes a shoreline cross the
		// terrain.
		water.waterHeightField.setValue((low + high) / 2);
		// The current level and edges are kept so the checks can see the preview and the next step
		// replace them with new objects.
		Object level = terrain.level, edges = terrain.edges;
		water.actionPerformed(new ActionEvent(water, 0, "preview"));
		assertTrue(TestSupport.waitFor(idle));
		assertNotSame(level, terrain.level);
		wizard.actionPerformed(new ActionEvent(wizard, 0, "next"));
		assertTrue(TestSupport.waitFor(idle));
		assertNotSame(edges, terrain.edges);

		// >> pressed while the preview still runs is done after it.
		wizard.actionPerformed(new ActionEvent(wizard, 0, "prev"));
		edges = terrain.edges;
		// Holding terrain's lock blocks the worker inside the preview, so the >> press arrives
		// while the preview still runs.
		synchronized (terrain)
		{
			water.actionPerformed(new ActionEvent(water, 0, "preview"));
			assertTrue(TestSupport.waitFor(() -> wizard.worker.getState() == Thread.State.BLOCKED));
			wizard.actionPerformed(new ActionEvent(wizard, 0, "next"));
		}
		assertTrue(TestSupport.waitFor(idle));
		assertNotSame(edges, terrain.edges);

		// A height typed and followed by >> is used; below every hill there is no shore.
		wizard.actionPerformed(new ActionEvent(wizard, 0, "prev"));
		// One below the lowest vertex is under every hill.
		water.waterHeightField.setValue(low - 1);
		wizard.actionPerformed(new ActionEvent(wizard, 0, "next"));
		assertTrue(TestSupport.waitFor(idle));
		assertEquals(low - 1, wizard.waterHeight, 0f);
		wizard.actionPerformed(new ActionEvent(wizard, 0, "close"));
	}

	@Test
	public void testBlockAttributeNames()
	{
		String[] names = BlockAttribute.getAttributeNames().split("\n");
		// One name per line, 88 in all.
		assertEquals(88, names.length);
		assertEquals("0002 junction road strip (2 cross sections)", names[0]);
		assertTrue(BlockAttribute.getAttributeNames().contains("\n0050 texture: null\n"));
	}
}
