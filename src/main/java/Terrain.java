import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.LineArray;
import javax.media.j3d.Locale;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.media.j3d.VirtualUniverse;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import com.sun.j3d.utils.geometry.ColorCube;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.geometry.Text2D;

/**
 * The 3D scene of the current PSDL. Every TerrainView's Camera is put into its universe, so all
 * open terrain views show the same scene.
 */
public class Terrain
{
	/** Drawing modes: how polygons are drawn. They equal PolygonAttributes' polygon modes. */
	public static final int POINTS = PolygonAttributes.POLYGON_POINT;
	public static final int LINES = PolygonAttributes.POLYGON_LINE;
	public static final int FILLED = PolygonAttributes.POLYGON_FILL;
	/** Colouring modes. */
	public static final int TEXTURES = 0;
	public static final int BLOCK_TYPE = 1;
	/** Lighting modes. */
	public static final int LIGHTING_OFF = 0;
	public static final int LIGHTING_ON = 1;

	/** Labels of the modes, indexed by mode. */
	public static String[] drawingNames = { "Points", "Lines", "Filled" };
	public static String[] colouringNames = { "Textures", "Block type" };
	public static String[] lightingNames = { "Off", "On" };

	/** Colour of the shapes that have no texture. */
	protected static final Color3f PLAIN_COLOUR = new Color3f(0.7f, 0.7f, 0.7f);

	/**
	 * setPSDL clears the store, so each file's textures are looked up again.
	 */
	public TextureStore textureStore = new TextureStore();

	protected VirtualUniverse universe = new VirtualUniverse();
	protected Locale locale = new Locale(universe);
	/** The blocks, the water level and the water edges, each a branch graph of the locale. */
	protected BranchGroup scene;
	protected BranchGroup level;
	protected BranchGroup edges;

	protected int drawingMode = FILLED;
	protected int colouringMode = TEXTURES;
	protected int lightingMode = LIGHTING_OFF;
	protected boolean showBlockIndices = false;
	protected boolean renderBlockAttributes = true;
	protected boolean showINST = false;

	public int getDrawingMode() { return drawingMode; }
	public void setDrawingMode(int mode) { drawingMode = mode; }
	public int getColouringMode() { return colouringMode; }
	public void setColouringMode(int mode) { colouringMode = mode; }
	public int getLightingMode() { return lightingMode; }
	public void setLightingMode(int mode) { lightingMode = mode; }
	public boolean getShowBlockIndices() { return showBlockIndices; }
	public void setShowBlockIndices(boolean state) { showBlockIndices = state; }
	public boolean getRenderBlockAttributes() { return renderBlockAttributes; }
	public void setRenderBlockAttributes(boolean state) { renderBlockAttributes = state; }
	public boolean getShowINST() { return showINST; }
	public void setShowINST(boolean state) { showINST = state; }

	public void addCamera(Camera camera)
	{
		// Java 3D lets removeBranchGraph take out only a graph with ALLOW_DETACH, and capabilities
		// can't be set once it is live.
		camera.setCapability(BranchGroup.ALLOW_DETACH);
		locale.addBranchGraph(camera);
	}

	/**
	 * Takes the camera out of the universe; a camera already taken out is passed over.
	 */
	public void removeCamera(Camera camera)
	{
		// Removing a graph that isn't live would throw.
		if (camera.isLive())
			locale.removeBranchGraph(camera);
	}

	/**
	 * Draws the current lists from Config again with the current settings.
	 */
	public void redraw()
	{
		renderPSDL(Config.getVertexList(), Config.getHeightList(), Config.getTextureList(),
			Config.getBlockList(), null);
	}

	/**
	 * Builds the scene from the blocks and shows it in place of the one before.
	 */
	public synchronized void renderPSDL(VertexList vertices, HeightList heights,
		TextureList textures, BlockList blocks, ProgressWindow monitor)
	{
		if (monitor != null)
		{
			monitor.setNote("Rendering blocks");
			monitor.setMinimum(0);
			// createScene reports block indices, so the last value reached is blocks.size() - 1.
			monitor.setMaximum(blocks.size());
		}
		scene = replace(scene, createScene(vertices, heights, blocks, monitor));
	}

	/**
	 * A flat water level plane at the given height across the vertices' extent.
	 */
	public synchronized void renderLevel(VertexList vertices, float height)
	{
		// With no vertices, the water level shown before stays.
		if (vertices.size() == 0)
			return;
		float minX = Float.MAX_VALUE, minZ = Float.MAX_VALUE;
		// -MAX_VALUE, not MIN_VALUE, which is the smallest positive float; the first vertex then
		// sets all four bounds.
		float maxX = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
		for (int i = 0; i < vertices.size(); i++)
		{
			Vertex3D v = vertices.vertexAt(i);
			minX = Math.min(minX, v.x);
			maxX = Math.max(maxX, v.x);
			minZ = Math.min(minZ, v.z);
			maxZ = Math.max(maxZ, v.z);
		}
		QuadArray quad = new QuadArray(4, QuadArray.COORDINATES);
		// Spans the x and z extent. Vertices with x in [-10, 30] and z in [0, 50] give corners
		// from (-10, height, 0) to (30, height, 50).
		quad.setCoordinates(0, new Point3f[] { new Point3f(minX, height, minZ),
			new Point3f(minX, height, maxZ), new Point3f(maxX, height, maxZ),
			new Point3f(maxX, height, minZ) });
		Appearance appearance = createAppearance(new Color3f(0.2f, 0.4f, 0.9f));
		appearance.setTransparencyAttributes(
			new TransparencyAttributes(TransparencyAttributes.NICEST, 0.5f));
		BranchGroup group = new BranchGroup();
		group.addChild(new Shape3D(quad, appearance));
		level = replace(level, group);
	}

	/**
	 * Shows the given coloured lines in place of those shown before.
	 */
	public synchronized void renderEdges(LineArray lines)
	{
		BranchGroup group = new BranchGroup();
		group.addChild(new Shape3D(lines));
		edges = replace(edges, group);
	}

	/**
	 * Takes the water level plane and the water edges out of the scene.
	 */
	public synchronized void removeWater()
	{
		if (level != null)
			locale.removeBranchGraph(level);
		if (edges != null)
			locale.removeBranchGraph(edges);
		// Cleared, so a later call removes nothing twice.
		level = edges = null;
	}

	protected BranchGroup replace(BranchGroup old, BranchGroup group)
	{
		// The old graph goes out before the new one goes in. The new one gets ALLOW_DETACH before
		// it is live, so the next replace can remove it.
		if (old != null)
			locale.removeBranchGraph(old);
		group.setCapability(BranchGroup.ALLOW_DETACH);
		locale.addBranchGraph(group);
		return group;
	}

	protected BranchGroup createScene(VertexList vertices, HeightList heights, BlockList blocks,
		ProgressWindow monitor)
	{
		BranchGroup group = new BranchGroup();
		if (lightingMode == LIGHTING_ON)
		{
			// Infinite bounds, so the lights reach every block.
			BoundingSphere bounds = new BoundingSphere(new Point3d(), Double.MAX_VALUE);
			AmbientLight ambient = new AmbientLight(new Color3f(0.4f, 0.4f, 0.4f));
			ambient.setInfluencingBounds(bounds);
			group.addChild(ambient);
			DirectionalLight sun = new DirectionalLight(new Color3f(0.8f, 0.8f, 0.8f),
				new Vector3f(-1f, -2f, -1f));
			sun.setInfluencingBounds(bounds);
			group.addChild(sun);
		}
		for (int i = 0; i < blocks.size(); i++)
		{
			Block block = blocks.blockAt(i);
			Color3f colour = colouringMode == BLOCK_TYPE ? new Color3f(
				Color.getHSBColor((block.getType() & 0xff) / 32f, 0.6f, 0.9f)) : PLAIN_COLOUR;
			Group blockGroup = new Group();
			if (renderBlockAttributes)
				addAttributes(blockGroup, block, vertices, heights, createAppearance(colour));
			else
				addPerimeter(blockGroup, block, vertices, createAppearance(colour));
			// Applied before the index label and INST cubes are added, so those keep their own
			// colours.
			applyModes(blockGroup, colour);
			try
			{
				if (showBlockIndices)
					addIndex(blockGroup, i, block, vertices);
				if (showINST)
					addINST(blockGroup, block.getINSTList());
			}
			catch (Exception e)
			{
				// A label or mark at a point that isn't finite is left out.
				System.err.println("Terrain: block " + i + ": " + e);
			}
			group.addChild(blockGroup);
			if (monitor != null)
				monitor.setProgress(i);
		}
		return group;
	}

	protected Appearance createAppearance(Color3f colour)
	{
		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(new ColoringAttributes(colour,
			ColoringAttributes.SHADE_GOURAUD));
		Material material = new Material();
		material.setDiffuseColor(colour);
		material.setAmbientColor(colour);
		appearance.setMaterial(material);
		PolygonAttributes polygonAttributes = new PolygonAttributes();
		polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
		appearance.setPolygonAttributes(polygonAttributes);
		return appearance;
	}

	/**
	 * Draws each attribute with the class made for it; the texture that a texture attribute sets
	 * applies to the attributes after it. An attribute with no shape class, or whose geometry
	 * can't be built, is left out.
	 */
	protected void addAttributes(Group group, Block block, VertexList vertices,
		HeightList heights, Appearance appearance)
	{
		BlockAttributeList attributes = block.getAttributes();
		TextureAttribute texture = null;
		Attribute004b walls = null;
		for (int i = 0; i < attributes.size(); i++)
		{
			BlockAttribute attribute = attributes.attributeAt(i);
			try
			{
				if (attribute instanceof TextureAttribute)
					texture = hasTexture((TextureAttribute) attribute)
						? (TextureAttribute) attribute : null;
				else if (attribute instanceof Attribute004b)
					walls = (Attribute004b) attribute;
				else
					addShape(group, attribute, vertices, heights, texture, walls, appearance);
			}
			catch (Exception e)
			{
				System.err.println("Terrain: attribute " + attribute + ": " + e);
			}
		}
	}

	/**
	 * Draws the block from its perimeter.
	 */
	protected void addPerimeter(Group group, Block block, VertexList vertices,
		Appearance appearance)
	{
		try
		{
			group.addChild(new TriangleFan(vertices, block.getPerimeter(), appearance));
		}
		catch (Exception e)
		{
			System.err.println("Terrain: perimeter: " + e);
		}
	}

	protected boolean hasTexture(TextureAttribute texture)
	{
		TextureMapRef ref = texture.ref;
		// The index must lie within its list.
		return colouringMode == TEXTURES && ref != null && ref.getList() != null
			&& ref.getIndex() >= 0 && ref.getIndex() < ref.getList().size();
	}

	protected void addShape(Group group, BlockAttribute attribute, VertexList vertices,
		HeightList heights, TextureAttribute texture, Attribute004b walls, Appearance appearance)
		throws Exception
	{
		TextureMapRef ref = texture == null ? null : texture.ref;
		char id = attribute.getID();
		if (attribute instanceof Attribute0060)
		{
			Attribute0060 roof = (Attribute0060) attribute;
			group.addChild(new TriangleFan(vertices, roof.vertexrefs, heights, roof.height,
				textureStore, ref, appearance));
		}
		else if (attribute instanceof Attribute0030 || attribute instanceof Attribute00b0
			|| attribute instanceof Attribute00ab || (id >= 0x29 && id <= 0x2f))
			group.addChild(new TriangleFan(vertices, getRefs(attribute), textureStore, ref,
				appearance));
		else if (attribute instanceof Attribute0008 || (id >= 0x0a && id <= 0x0f)
			|| attribute instanceof Attribute008b || attribute instanceof Attribute00aa)
			group.addChild(new SidewalkStrip(SidewalkStrip.STANDALONE, false, vertices,
				getRefs(attribute), textureStore, ref, appearance));
		else if (attribute instanceof Attribute0024 || attribute instanceof Attribute00a4)
			group.addChild(new TriangleStrip(vertices, getRefs(attribute), textureStore, ref,
				false, appearance));
		else if (attribute instanceof RoadAttribute)
			addRoad(group, (RoadAttribute) attribute, vertices, texture, walls, appearance);
		else if (attribute instanceof AttributeFacade)
		{
			// A facade with no texture gets an empty TextureAttribute.
			TextureAttribute t = texture == null ? new TextureAttribute() : texture;
			// The casts pick the Shape_Facade constructor made for each class.
			if (attribute instanceof Attribute009c)
				group.addChild(new Shape_Facade((Attribute009c) attribute, t));
			else if (attribute instanceof Attribute001c)
				group.addChild(new Shape_Facade((Attribute001c) attribute, t));
			else
				group.addChild(new Shape_Facade((AttributeFacade) attribute, t));
		}
	}

	protected VertexRefList getRefs(BlockAttribute attribute)
	{
		return ((VertexListAttribute) attribute).getVertexRefs();
	}

	/**
	 * A road with a texture is a Shape_Roadsection; without one, road strips are drawn as
	 * RoadSections, rectangle strips as a TriangleStrip and divided roads by their sidewalks.
	 */
	protected void addRoad(Group group, RoadAttribute road, VertexList vertices,
		TextureAttribute texture, Attribute004b walls, Appearance appearance) throws Exception
	{
		VertexRefList refs = road.getVertexRefs();
		if (texture != null)
		{
			if (road instanceof Attribute0080)
				group.addChild(new Shape_Roadsection((Attribute0080) road, texture, walls));
			else if (road instanceof Attribute0090)
				group.addChild(new Shape_Roadsection((Attribute0090) road, texture, walls));
			else
				group.addChild(new Shape_Roadsection((Attribute00c0) road, texture, walls));
		}
		else if (road instanceof Attribute0080)
		{
			// Windows of 8 references, stepping 4. With 16 references the starts are 0, 4 and 8;
			// fewer than 8 draw nothing.
			for (int start = 0; start + 8 <= refs.size(); start += 4)
				group.addChild(new RoadSection(vertices, refs, start, appearance));
		}
		else if (road instanceof Attribute0090)
			group.addChild(new TriangleStrip(vertices, refs, null, null, false, appearance));
		else
		{
			// Both sides of a divided road, told apart by the boolean.
			group.addChild(new SidewalkStrip(SidewalkStrip.DIVIDEDROAD, true, vertices, refs,
				null, null, appearance));
			group.addChild(new SidewalkStrip(SidewalkStrip.DIVIDEDROAD, false, vertices, refs,
				null, null, appearance));
		}
	}

	/**
	 * Puts the drawing, colouring and lighting modes into every shape under the node.
	 */
	protected void applyModes(Node node, Color3f colour)
	{
		if (node instanceof Group)
		{
			for (Enumeration e = ((Group) node).getAllChildren(); e.hasMoreElements();)
				applyModes((Node) e.nextElement(), colour);
		}
		else if (node instanceof Shape3D)
		{
			Shape3D shape = (Shape3D) node;
			Appearance appearance = shape.getAppearance();
			if (appearance == null)
			{
				appearance = new Appearance();
				shape.setAppearance(appearance);
			}
			// setPolygonMode needs the attributes to exist.
			if (appearance.getPolygonAttributes() == null)
				appearance.setPolygonAttributes(new PolygonAttributes());
			appearance.getPolygonAttributes().setPolygonMode(drawingMode);
			Material material = appearance.getMaterial();
			if (colouringMode == BLOCK_TYPE)
			{
				// The texture goes, so the block's type colour shows.
				appearance.setTexture(null);
				appearance.setColoringAttributes(new ColoringAttributes(colour,
					ColoringAttributes.SHADE_GOURAUD));
				if (material != null)
				{
					material.setDiffuseColor(colour);
					material.setAmbientColor(colour);
				}
			}
			if (material != null)
				material.setLightingEnable(lightingMode == LIGHTING_ON);
			if (lightingMode == LIGHTING_ON && shape.getGeometry() instanceof GeometryArray)
			{
				// Java 3D lights only geometry that has normals, and a texture only when it
				// modulates the lit colour; a face seen from behind is lit as its front.
				GeometryInfo info = new GeometryInfo((GeometryArray) shape.getGeometry());
				new NormalGenerator().generateNormals(info);
				// The shape keeps the geometry with normals in place of its own.
				shape.setGeometry(info.getGeometryArray());
				TextureAttributes textureAttributes = new TextureAttributes();
				textureAttributes.setTextureMode(TextureAttributes.MODULATE);
				appearance.setTextureAttributes(textureAttributes);
				appearance.getPolygonAttributes().setBackFaceNormalFlip(true);
			}
		}
	}

	/**
	 * Labels the block with its index, in hex as the list views show it, above the middle of its
	 * perimeter.
	 */
	protected void addIndex(Group group, int index, Block block, VertexList vertices)
	{
		PerimeterList perimeter = block.getPerimeter();
		// Without a perimeter there is no middle, and the division below would be by zero.
		if (perimeter.size() == 0)
			return;
		Vector3f middle = new Vector3f();
		for (int i = 0; i < perimeter.size(); i++)
			middle.add(new Vector3f(vertices.getVertex(perimeter.perimeterAt(i)).toPoint3f()));
		// The mean of the perimeter points. A square with corners (0,0,0) and (4,0,4) gives (2, 0,
		// 2), and then (2, 1, 2) after the lift.
		middle.scale(1f / perimeter.size());
		middle.y += 1f;
		// Block 26 is labelled "1a".
		Text2D text = new Text2D(Integer.toHexString(index), new Color3f(1f, 1f, 0f),
			"SansSerif", 48, Font.BOLD);
		// Shrinks the 48-point text to scene scale.
		text.setRectangleScaleFactor(0.05f);
		group.addChild(translated(text, middle));
	}

	/**
	 * Marks where each INST component of the block stands.
	 */
	protected void addINST(Group group, INSTList components)
	{
		for (int i = 0; i < components.size(); i++)
		{
			INSTComponent component = components.componentAt(i);
			// Any component that isn't simple is cast as a coordinate system one. A failure drops
			// the block's remaining marks through the catch in createScene.
			Vertex3D origo = component instanceof INSTSimpleComponent
				? ((INSTSimpleComponent) component).getOrigo()
				: ((INSTCoordinateSystemComponent) component).getOrigo();
			group.addChild(translated(new ColorCube(), new Vector3f(origo.x, origo.y, origo.z)));
		}
	}

	protected TransformGroup translated(Node node, Vector3f position)
	{
		Transform3D transform = new Transform3D();
		transform.setTranslation(position);
		TransformGroup group = new TransformGroup(transform);
		group.addChild(node);
		return group;
	}
}
