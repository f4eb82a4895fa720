/*
 * Builds Java 3D strips for a road section from a road attribute's vertex references. The
 * references are laid out as nSections cross sections of nVertsPerSection vertices each. Each
 * constructor sets the left and right Offset records, which say where the sidewalk edge, road edge
 * and inner edge lie within a section, then calls initialize and adds child shapes. The 2-vertex
 * form gets a right lane only; the 4- and 6-vertex forms get lanes and sidewalks on both sides.
 * Texture u grows section by section with the distance travelled along the outer edge.
 */
import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TriangleStripArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;

/**
 * Shapce representation of a road section.
 */
public class Shape_Roadsection extends BranchGroup {
    RoadAttribute roadAttribute;
    /**
     * Count of cross sections. Each strip holds two vertices per section, so array sizes derive
     * from this.
     */
    int nSections;
    /**
     * Stride between consecutive cross sections in the vertex reference list.
     */
    int nVertsPerSection;
    /**
     * Texture for driving lanes. Sidewalks use the next index in the texture list when it exists.
     */
    TextureMapRef baseTexture;
    
    /**
     * Represents offsets for each element.
     */
    class Offset {
        /**
         * Picks which vertex of each pair comes first in a strip. Swapping the pair reverses
         * triangle winding, which, with back faces culled, decides which side of the strip
         * renders.
         */
        public boolean order;
        
        public int sidewalkOuter;
        public int roadOuter;
        /**
         * A negative roadInner means the inner edge is the midpoint between roadOuter and the
         * vertex at -roadInner.
         */
        public int roadInner;
    }
    
    protected Offset left = new Offset();
    protected Offset right = new Offset();

    public Shape_Roadsection(Attribute0090 a, TextureAttribute t, Attribute004b r) {
        // Two-vertex sections get a right lane only, from vertex 1 (outer) to vertex 0 (inner).
        nVertsPerSection = 2;

        right.roadOuter = 1;
        right.roadInner = 0;
        
        initialize(a, t, r);
        addChild(getDrivingLane(right));
    }
    
    public Shape_Roadsection(Attribute0080 a, TextureAttribute t, Attribute004b r) {
        nVertsPerSection = 4;
        
        left.sidewalkOuter = 0;
        left.roadOuter = 1;
        left.roadInner = -2; // This as middle of the two inner vertices.
        
        right.sidewalkOuter = 3;        
        right.roadOuter = 2;
        // Right inner edge is the midpoint of vertices 2 and 1, and the left one is the midpoint
        // of 1 and 2, so both lanes meet on the same centre line.
        right.roadInner = -1;
        
        initialize(a, t, r);
        addChild(getSidewalk(left));
        addChild(getDrivingLane(left));
        addChild(getDrivingLane(right));
        addChild(getSidewalk(right));
    }
    
    public Shape_Roadsection(Attribute00c0 a, TextureAttribute t, Attribute004b r) {
        // Six-vertex sections have a separate inner vertex per side (2 and 3), so no midpoint is
        // needed.
        nVertsPerSection = 6;
        
        left.sidewalkOuter = 0;
        left.roadOuter = 1;
        left.roadInner = 2;
        
        right.sidewalkOuter = 5;        
        right.roadOuter = 4;
        right.roadInner = 3;
        
        initialize(a, t, r);
        addChild(getSidewalk(left));
        addChild(getDrivingLane(left));
        addChild(getDrivingLane(right));
        addChild(getSidewalk(right));
    }

    /** 
     * Initialize ivars.
     * 
     * @param a road attribute.
     * @param t texture attribute.
     */
    protected void initialize(RoadAttribute a, TextureAttribute t, Attribute004b r) {
        roadAttribute = a;
        // nSections must be set before any strip is built, since every array size depends on it;
        // each constructor therefore calls initialize before addChild.
        nSections = roadAttribute.nSections();

        baseTexture = t.ref;
        
        // Set after the constructors fill in the offsets; this overrides any order chosen there.
        left.order = false;
        right.order = true;
    }
    
    /**
     * Gets the sidewalk shape.
     * 
     * @return sidewalk Shape3D.
     */
    protected Shape3D getSidewalk(Offset prefix) {
        Shape3D ret = null;
        Point3f last = null;

        // Check if we have a sidewalk at all.
        if (roadAttribute.vertexrefs.referenceAt(prefix.roadOuter).getIndex() == roadAttribute.vertexrefs.referenceAt(prefix.sidewalkOuter).getIndex()) {
            // Equal indices mean the road edge and sidewalk edge share one vertex, so there is no
            // sidewalk and null is returned.
            return null;
        }
                
        // Set up TriangleStripArray.
        int[] stripCounts = { nSections * 2, nSections * 2 };
        // Two strips of 2*nSections vertices. The first, filled from vc, is the sidewalk top from
        // the raised curb to the outer sidewalk vertex. The second, filled from nSections*2, is
        // the curb face from road level up to the raised curb.
        TriangleStripArray ta = new TriangleStripArray(nSections * 2 * 2, TriangleStripArray.COORDINATES | TriangleStripArray.TEXTURE_COORDINATE_2, stripCounts);
        
        int index = 0;
        int vertexPointer = nSections * 2;
        int vc = 0;
        // u starts at 1 and grows per section; v is 0 at the curb and 1 at the outer edge.
        TexCoord2f ti = new TexCoord2f(1f, 0f);
        TexCoord2f ti2 = new TexCoord2f(1f, 1f);
        
        int s;
        
        for (s = 0; s < nSections; s++) {           
            Point3f p3 = getPoint(index + prefix.roadOuter);
            // p3 and p2 are separate copies of the same vertex, so raising p2 leaves p3 at road
            // level.
            Point3f p2 = getPoint(index + prefix.roadOuter);
            Point3f p1 = getPoint(index + prefix.sidewalkOuter);
            
            // Raises the curb top above the road edge.
            p2.y += SidewalkStrip.SIDEWALK_HEIGHT;
            
            if (last != null) {
                // u advances by the distance travelled along the outer edge divided by the
                // sidewalk width at this section, keeping the texture's proportions. Width 2 with
                // 6 units travelled adds 3.
                float d = p1.distance(p2);
                float lengthFactor = p1.distance(last);

                ti.x += lengthFactor / d;
                ti2.x = ti.x;
            }
            
            if (prefix.order) {
                ta.setCoordinate(vc, p2);               
                ta.setTextureCoordinate(0, vc, ti);
                
                ta.setCoordinate(vc + 1, p1);
                ta.setTextureCoordinate(0, vc + 1, ti2);

                ta.setCoordinate(vertexPointer, p3);               
                ta.setTextureCoordinate(0, vertexPointer, ti);
                
                ta.setCoordinate(vertexPointer + 1, p2);
                // The curb face uses ti at both its vertices, so its v is 0 top and bottom.
                ta.setTextureCoordinate(0, vertexPointer + 1, ti);
            }
            else {
                ta.setCoordinate(vc + 1, p2);               
                ta.setTextureCoordinate(0, vc + 1, ti);
                
                ta.setCoordinate(vc, p1);
                ta.setTextureCoordinate(0, vc, ti2);

                ta.setCoordinate(vertexPointer + 1, p3);               
                ta.setTextureCoordinate(0, vertexPointer + 1, ti);
                
                ta.setCoordinate(vertexPointer, p2);
                ta.setTextureCoordinate(0, vertexPointer, ti);
            }
            
            last = p1;
            
            vertexPointer += 2;
            vc += 2;
            // Steps to the next cross section in the reference list.
            index += nVertsPerSection;
        }

        ret = new Shape3D(ta);
        TextureList t = Config.getTextureList();
        int b = baseTexture.getIndex();
        TextureMapRef tr = null;
        // Uses texture index b + 1 only when the list holds that index. Otherwise tr stays null
        // and the sidewalk gets no texture.
        if (t.size() > b + 1) {
            tr = new TextureMapRef(b + 1, t);
        }
        ret.setAppearance(getAppearance(tr));
        
        return ret;
    }
    
    
    /**
     * Gets a driving lane shape.
     * 
     * @return driving lane Shape3D.
     */
    protected Shape3D getDrivingLane(Offset prefix) {
        // Set up TriangleStripArray.
        int[] stripCounts = { nSections * 2 };
        // One strip of two vertices per section, pairing the inner edge with the road edge along
        // the road.
        TriangleStripArray ta = new TriangleStripArray(nSections * 2, TriangleStripArray.COORDINATES | TriangleStripArray.TEXTURE_COORDINATE_2, stripCounts);
        
        int index = 0;
        int vc = 0;
        TexCoord2f ti = new TexCoord2f(1f, 0f);
        TexCoord2f ti2 = new TexCoord2f(1f, 1f);
        Point3f p1 = null;
        
        for (int s = 0; s < nSections; s++) {
            Point3f p2 = getPoint(index + prefix.roadOuter);
            
            Point3f p3;
            if (prefix.roadInner < 0) {
                // A negative inner offset puts the inner edge halfway between the outer vertex and that vertex.
                p3 = getPoint(index + -prefix.roadInner);
                // Outer (0,0,0) and vertex (4,0,2) give an inner point of (2,0,1).
                p3.x = (p2.x + p3.x) / 2f;
                p3.y = (p2.y + p3.y) / 2f;
                p3.z = (p2.z + p3.z) / 2f;
            }
            else {
                p3 = getPoint(prefix.roadInner + index);
            }
            if (p1 != null) {
                float d = p2.distance(p3);
                // As for sidewalks, u advances by the distance along the outer edge over the lane
                // width at this section.
                float lengthFactor = p2.distance(p1);

                ti.x += lengthFactor / d;
                ti2.x = ti.x;
            }
            
            // The inner point always gets v 0 and the outer point v 1; only their position in the
            // strip swaps.
            if (prefix.order) {
                ta.setCoordinate(vc, p3);               
                ta.setCoordinate(vc + 1, p2);
                        
                ta.setTextureCoordinate(0, vc, ti);
                ta.setTextureCoordinate(0, vc + 1, ti2);
            }
            else {
                ta.setCoordinate(vc + 1, p3);               
                ta.setCoordinate(vc, p2);
                        
                ta.setTextureCoordinate(0, vc + 1, ti);
                ta.setTextureCoordinate(0, vc, ti2);
            }
                        
            // Keeps this outer point for the next section's distance.
            p1 = p2;
            
            vc += 2;
            index += nVertsPerSection;
        }
        
        Shape3D ret = new Shape3D(ta);
        ret.setAppearance(getAppearance(baseTexture));

        return ret;
    }
    

    /**
     * Gets a point in 3d from the indexed vertex.
     * 
     * @param i index into the vertex lis.
     * @return the vertex as a point3f.
     */
    protected Point3f getPoint(int i) {
        // i is a section start plus an Offset position and must fall inside vertexrefs.
        VertexRef vertex = roadAttribute.vertexrefs.referenceAt(i);
        return Config.getVertexList().getVertex(vertex).toPoint3f();
    }

    /**
     * Gets an appearance with a single texture.
     * 
     * @param t an index into the texture list.
     * @return a complete appearance to use.
     */
    protected Appearance getAppearance(TextureMapRef t) {
        Appearance ret = new Appearance();

        PolygonAttributes pa = new PolygonAttributes();
        pa.setPolygonMode(PolygonAttributes.POLYGON_FILL);
        // Back faces are culled, so each strip shows only the side its vertex order faces.
        pa.setCullFace(PolygonAttributes.CULL_BACK);
        ret.setPolygonAttributes(pa);

        Material mat = new Material();
        mat.setDiffuseColor(new Color3f(1.0f, 1.0f, 1.0f));
        mat.setAmbientColor(new Color3f(1.0f, 1.0f, 1.0f));
        ret.setMaterial(mat);

        ColoringAttributes c = new ColoringAttributes();
        c.setColor(new Color3f(1.0f, 1.0f, 1.0f));
        ret.setColoringAttributes(c);

        if (t != null) {
            // A null reference, or one whose index is 0xffff, leaves the appearance without a
            // texture.
            if (t.getIndex() != 0xffff) {
                ret.setTexture(Config.getTerrain().textureStore.getTexture(t));
            }
        }

        return ret;
    }
}
