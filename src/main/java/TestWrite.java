/*
 * Generates a test city grid and writes it out. It lays groups of four vertices over a rippled
 * height surface and registers three textures. It then builds one block per grid cell, whose
 * perimeter and vertex references point into that vertex list, and hands all the lists to a
 * PSDLFile to write to fileName. The vertex loop and the block loop must agree on one layout: each
 * grid point owns four consecutive vertices, and blocks reach their corners by fixed offsets into
 * that layout.
 */
import java.io.IOException;
import java.util.Vector;


public class TestWrite
{
	// members
	protected static String fileName = "../samples/Trig/city/trig.psdl";
	public static int nBlocksX = 45;
	public static int nBlocksZ = 45;
	protected static float xStart = -660.0f;
	protected static float zStart = 660.0f;
	/**
	 * Integer division of the block count gives 45 / 2 = 22, so each step is 660 / 22 = 30.0
	 * units.
	 */
	public static float xStep = -xStart / (nBlocksX / 2);
	public static float zStep = zStart / (nBlocksZ / 2);
	/**
	 * This is the distance from the origin to a grid corner, about 933.4. addVertex divides by it,
	 * so the ripple's radial argument runs from 0 to about 1.
	 */
	protected static double radius = Math.sqrt(xStart * xStart + zStart * zStart);
	protected static double frequency = 12 * Math.PI;
	protected static double amplitude = 5.0;
	protected static double singularRadius = 7.0;
	protected static float yOffset = 0.0f;

	public static void main(String[] args)
	{
		VertexList vertices = new VertexList();
		TextureList textures = new TextureList();
		BlockList blocks = new BlockList();

		try
		{
			float z, x;
			int iVertex = 0;
			int i, j;
			int iBlock = 0;
			Block block;
			BlockAttribute attribute;
			VertexRef vRef;
			int west, east, north, south;

			// Moves the start half a step inward, to -645 and 645. The static fields themselves
			// are changed, so a second call to main would shift them again.
			xStart += xStep / 2;
			zStart -= zStep / 2;

			System.out.println("(" + xStart + ", " + zStart + ")");

			// make texture
			Vector texturePath = new Vector();
			texturePath.add(new String("H:\\Homes\\someuser\\Projects\\MidtownMadnessII\\mm2\\texture"));
			TextureMap texture;
			texture = new TextureMap("rinter_f", texturePath);
			textures.add(texture);
			texture = new TextureMap("s_grass", texturePath);
			textures.add(texture);
			texture = new TextureMap("r1_stone256_l", texturePath);
			textures.add(texture);

			System.out.println("Added 3 textures.");

			// make vertices
			for (z = zStart, i = 0; i <= nBlocksZ; z -= zStep, i++)
			{
				for (x = xStart, j = 0; j <= nBlocksX; x += xStep, j++)
				{
					// The order within a group is fixed, and the block offsets below depend on it:
					// 0 at (x, z), 1 half a step toward -x, 2 half a step toward -x and +z, and 3
					// half a step toward +z.
					addVertex(x, z, vertices);
					addVertex(x - xStep / 2, z, vertices);
					addVertex(x - xStep / 2, z + zStep / 2, vertices);
					addVertex(x, z + zStep / 2, vertices);

					iVertex += 4;
				}
			}

			System.out.println("Added " + iVertex + " vertices.");
			iVertex = 0;

			// make blocks
			for (i = 0; i < nBlocksZ; i++) {
				for (j = 0; j < nBlocksX; j++)
				{
					block = new Block();

					// find perimiter blocks
					west = east = north = south = -1;
					if (i > 0) {
						north = iBlock - nBlocksX;
					}
					if (i < nBlocksZ - 1) {
						south = iBlock + nBlocksX;
					}
					if (j > 0) {
						west = iBlock - 1;
					}
					if (j < nBlocksX - 1) {
						east = iBlock + 1;
					}

					// add perimiter vertices
					block.addVertex(new PerimeterVertex((char) (0 + iVertex), (char) 0xffff));
					block.addVertex(new PerimeterVertex((char) (1 + iVertex), (char) west));
					block.addVertex(new PerimeterVertex((char) (2 + iVertex), (char) west));
					block.addVertex(new PerimeterVertex((char) (2 + iVertex), (char) north));
					block.addVertex(new PerimeterVertex((char) (3 + iVertex), (char) north));
					block.addVertex(new PerimeterVertex((char) (6 + iVertex), (char) north));
					block.addVertex(new PerimeterVertex((char) (6 + iVertex), (char) east));
					block.addVertex(new PerimeterVertex((char) (5 + iVertex), (char) east));
					block.addVertex(new PerimeterVertex((char) (6 + iVertex + 4 * (nBlocksX + 1)), (char) east));
					block.addVertex(new PerimeterVertex((char) (6 + iVertex + 4 * (nBlocksX + 1)), (char) south));
					block.addVertex(new PerimeterVertex((char) (3 + iVertex + 4 * (nBlocksX + 1)), (char) south));
					block.addVertex(new PerimeterVertex((char) (2 + iVertex + 4 * (nBlocksX + 1)), (char) south));
					block.addVertex(new PerimeterVertex((char) (2 + iVertex + 4 * (nBlocksX + 1)), (char) west));
					block.addVertex(new PerimeterVertex((char) (1 + iVertex), (char) west));
					block.addVertex(new PerimeterVertex((char) (0 + iVertex), (char) 0xffff));

					// add texture attribute
					attribute = new TextureAttribute();
					// Every fourth row takes texture 2. Other even rows alternate 0 and 1 by
					// column, and odd rows alternate the other way, so i = 2, j = 3 gives 1 and i
					// = 1, j = 3 gives 0.
					if (i % 4 == 0) 
					{
						((TextureAttribute) attribute).ref = new TextureMapRef(2, textures);
					}
					else if (i % 2 == 0)
					{
						((TextureAttribute) attribute).ref = new TextureMapRef((j % 2 == 0 ? 0 : 1), textures);
					}
					else
					{
						((TextureAttribute) attribute).ref = new TextureMapRef((j % 2 == 0 ? 1 : 0), textures);
					}
					block.addAttribute(attribute);

					// add vertices ref attribute
					attribute = new Attribute00b0();
					vRef = new VertexRef((char) (0 + iVertex));
					attribute.data.add(vRef);
					vRef = new VertexRef((char) (1 + iVertex));
					attribute.data.add(vRef);
					vRef = new VertexRef((char) (2 + iVertex));
					attribute.data.add(vRef);
					vRef = new VertexRef((char) (3 + iVertex));
					attribute.data.add(vRef);
					vRef = new VertexRef((char) (6 + iVertex));
					attribute.data.add(vRef);
					vRef = new VertexRef((char) (5 + iVertex));
					attribute.data.add(vRef);
					vRef = new VertexRef((char) (6 + iVertex + 4 * (nBlocksX + 1)));
					attribute.data.add(vRef);
					vRef = new VertexRef((char) (3 + iVertex + 4 * (nBlocksX + 1)));
					attribute.data.add(vRef);
					vRef = new VertexRef((char) (2 + iVertex + 4 * (nBlocksX + 1)));
					attribute.data.add(vRef);
					vRef = new VertexRef((char) (1 + iVertex));
					attribute.data.add(vRef);
					vRef = new VertexRef((char) (0 + iVertex));
					attribute.data.add(vRef);
					block.addAttribute(attribute);

					blocks.add(block);

					iVertex += 4;
					iBlock++;
				}

				// Skips the 46th group at the end of each row, which only supplies the east
				// corners of the last block.
				iVertex += 4;
			}

			System.out.println("Added " + iBlock + " blocks.");

			
			PSDLFile file = new PSDLFile();

			file.setTargetSize(2);
			file.setVertices(vertices);
			file.setHeights(new HeightList());
			file.setTextures(textures);
			file.setUnknown3(0);
			file.setBlocks(blocks);
			file.write(fileName, null);
		}
		catch (IOException e)
		{
			System.err.println(e);
			e.printStackTrace(System.err);
		}
		catch (Exception e)
		{
			System.err.println(e);
			e.printStackTrace(System.err);
		}
	}

	///////////////////////////////////////////////////////////////////////////////
	// addVertex
	//
	protected static void addVertex(float x, float z, VertexList vertices)
	{
		// r is 0 at the origin, where sin(r * frequency) / r takes its limit, frequency.
		double r = Math.sqrt(x * x + z * z) / radius;
		// For example, at r = 1/24 the argument r × frequency is π/2, so y = 1 / (1/24) = 24. Away
		// from the centre the ripple shrinks as 1/r.
		float y = (float) (r == 0 ? frequency : Math.sin(r * frequency) * (1 / r));

		vertices.add(new Vertex3D(x, y + yOffset, z));
	}
}
