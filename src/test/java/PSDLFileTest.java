/*
 * Checks that PSDL files are written and read back faithfully. One test runs TestWrite's main to
 * write a generated city, then reads it back and checks counts, one block's texture, its vertex
 * references and its neighbours. Another writes TestSupport's small PSDL and checks that each kind
 * of section and attribute it has comes back unchanged. The rest check the exact messages of a
 * write that breaks an attribute's vertex count, and of reads of a text file and of an absent
 * file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Test;

public class PSDLFileTest
{
	@Test
	public void testWriteCityReadsBack() throws Exception
	{
		String file = TestSupport.tempFile(".psdl");
		// The path goes into TestWrite's static field before main runs, so the file read below is
		// the one it wrote.
		TestWrite.fileName = file;
		TestWrite.main(new String[0]);

		PSDLFile psdl = new PSDLFile(file, new Vector(), null);
		// Four vertices for each point of a 46 by 46 grid, 8464 in all.
		assertEquals(46 * 46 * 4, psdl.getVertices().size());
		assertEquals(3, psdl.getTextures().size());
		assertEquals("s_grass", psdl.getTextures().textureAt(1).getName());
		// The 45 by 45 cells between the grid points give 2025 blocks.
		assertEquals(45 * 45, psdl.getBlocks().size());
		// The second block of the second row: its cell starts at vertex 4 * (46 + 1).
		Block block = psdl.getBlocks().blockAt(46);
		assertEquals(0, ((TextureAttribute) block.getAttributes().attributeAt(0)).ref.getIndex());
		VertexRefList refs = ((Attribute00b0) block.getAttributes().attributeAt(1)).getVertexRefs();
		int[] expected = { 188, 189, 190, 191, 194, 193, 378, 375, 374, 189, 188 };
		assertEquals(expected.length, refs.size());
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], refs.referenceAt(i).getIndex());
		// Block 46 is second in row 1: its edge 1 joins block 45, first in the same row, and its
		// edge 3 joins block 1, second in row 0.
		assertEquals(45, block.getPerimeter().perimeterAt(1).getConnectingBlock());
		assertEquals(1, block.getPerimeter().perimeterAt(3).getConnectingBlock());
		// The vertex at the origin has the height the curve tends to there.
		for (int i = 0; i < psdl.getVertices().size(); i++)
			assertFalse(Float.isNaN(psdl.getVertices().vertexAt(i).y));
	}

	@Test
	public void testRoundTripKeepsEverySection() throws Exception
	{
		PSDLFile psdl = new PSDLFile(TestSupport.write(TestSupport.smallPSDL()), new Vector(),
			null);

		assertEquals(12, psdl.getVertices().size());
		// Vertex 6 is x 2, z 1 on the grid, so it sits at 10 * 2, 0.5 * 2 and 10 * 1.
		assertEquals("20.0, 1.0, 10.0", psdl.getVertices().vertexAt(6).toString());
		assertEquals(10f, psdl.getHeights().heightAt(1).getHeight(), 0f);
		assertEquals("tex1", psdl.getTextures().textureAt(1).getName());

		BlockList blocks = psdl.getBlocks();
		assertEquals(4, blocks.size());
		PerimeterVertex corner = blocks.blockAt(1).getPerimeter().perimeterAt(0);
		assertEquals(1, corner.getIndex());
		assertEquals(0, corner.getConnectingBlock());
		// An edge given -1 in smallPSDL comes back as the char 0xFFFF.
		assertEquals((char) -1, blocks.blockAt(1).getPerimeter().perimeterAt(1).getConnectingBlock());
		assertEquals(Block.TYPE_ROAD, blocks.blockAt(1).getType());
		assertEquals(3, blocks.blockAt(1).getUnknown());
		assertEquals(Block.TYPE_PLAIN, blocks.blockAt(0).getType());

		BlockAttributeList fan = blocks.blockAt(0).getAttributes();
		assertEquals(3, fan.size());
		assertEquals(0, ((TextureAttribute) fan.attributeAt(0)).ref.getIndex());
		assertEquals(4, ((Attribute00b0) fan.attributeAt(1)).getVertexRefs().size());
		assertEquals(5, ((Attribute0008) fan.attributeAt(2)).getVertexRefs().referenceAt(3).getIndex());

		BlockAttributeList road = blocks.blockAt(1).getAttributes();
		Attribute004b walls = (Attribute004b) road.attributeAt(1);
		assertTrue(walls.getFlag(Attribute004b.LEFT_BARRIER));
		assertEquals(1.5f, walls.getLeftHeight(), 0f);
		Attribute0080 strip = (Attribute0080) road.attributeAt(2);
		assertEquals(2, strip.nSections);
		// Eight references read back as two sections, and reference 7, the last, is vertex 10.
		assertEquals(10, strip.getVertexRefs().referenceAt(7).getIndex());
		assertEquals(0x99, road.attributeAt(3).getID());
		// The attribute of unknown id keeps its raw words; the 0x1234 written prints as 1234.
		assertEquals("1234", road.attributeAt(3).getData().elementAt(0).toString());

		Attribute005e facade = (Attribute005e) blocks.blockAt(2).getAttributes().attributeAt(0);
		assertEquals(1, facade.h1.getIndex());
		assertEquals(3, facade.getVertexRefs().referenceAt(1).getIndex());

		BlockAttributeList roof = blocks.blockAt(3).getAttributes();
		assertEquals(1, ((Attribute0060) roof.attributeAt(0)).height.getIndex());
		assertEquals(3, ((Attribute0060) roof.attributeAt(0)).getVertexRefs().size());

		assertEquals(30f, psdl.getDimensions().getMax().x, 0f);
		assertEquals(7f, psdl.getDimensions().getUnknown(), 0f);
		Road street = psdl.getRoads().roadAt(0);
		assertEquals(3, street.getU2().getCharValue());
		assertEquals(-2.5f, street.getBackwardLane(0), 0f);
		assertEquals(8, street.getEndVertex(3).getIndex());
		assertEquals(1, street.getBlockRef(0).getIndex());
	}

	@Test
	public void testWriteErrorNamesBlockAndAttribute() throws Exception
	{
		// Block 2 holds one attribute, so the appended one is attribute 1, and a fresh
		// Attribute000b has no vertices at all.
		assertWriteFails(new Attribute000b(),
			"Block 2, attribute 1: Attribute 0x000b must have six vertices.");
		// Attributes read with four references and no count word take no other number.
		assertWriteFails(TestSupport.refs(new Attribute00a4(), new int[] { 0, 1, 5 }),
			"Block 2, attribute 1: Attribute 0x00a4 must have four vertices.");
	}

	/**
	 * Appends the attribute to block 2 of a fresh small PSDL and expects the write to throw
	 * PSDLWriteException with exactly this message. The AssertionError from fail is not taken by
	 * the catch, so a write that succeeds fails the test.
	 */
	protected void assertWriteFails(BlockAttribute attribute, String message) throws Exception
	{
		PSDLFile psdl = TestSupport.smallPSDL();
		psdl.getBlocks().blockAt(2).getAttributes().add(attribute);
		try
		{
			psdl.write(TestSupport.tempFile(".psdl"), null);
			fail();
		}
		catch (PSDLWriteException e)
		{
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void testReadingRefusesWhatIsNotAPSDLFile() throws Exception
	{
		String text = TestSupport.tempFile(".txt");
		FileWriter writer = new FileWriter(text);
		writer.write("PSDL? no.");
		writer.close();
		assertReadFails(text, "Not a PSDL file.");
		// A name in the same temporary folder that was never created, whose message ends with the
		// path in brackets.
		String missing = new File(text).getParent() + File.separator + "missing.psdl";
		assertReadFails(missing, "File not found. (" + missing + ")");
	}

	/**
	 * Catching Exception still lets the AssertionError from fail through, so a read that succeeds
	 * fails the test.
	 */
	protected void assertReadFails(String file, String message)
	{
		try
		{
			new PSDLFile(file, new Vector(), null);
			fail();
		}
		catch (Exception e)
		{
			assertEquals(message, e.getMessage());
		}
	}
}
