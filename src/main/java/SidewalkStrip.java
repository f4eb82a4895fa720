import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TriangleStripArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;

/**
 * Represents a strip for which geometry is calculated, such as a sidewalk.
 */
public class SidewalkStrip extends Shape3D {
    /**
     * These types give 2, 4 or 6 vertices per cross section; any other value is treated as 2.
     */
    public final static int STANDALONE = 0;
    public final static int ROAD = 1;
    public final static int DIVIDEDROAD = 2;
    
    /**
     * Default height for sidewalk, currently 15cm.
     */
    protected final static float SIDEWALK_HEIGHT = 0.15f;
    
    protected VertexList vertices;
    protected VertexRefList references;

    /**
     * Constructor.
     * 
     * @param type type of strip (see public ints).
     * @param flip should the initial copy order be flipped?
     * @param vl vertex list to use.
     * @param vrs vertex reference list to use.
     * @param ts texture store to use.
     * @param t texture to use, or null.
     * @param a appearance to use when no texture is given.
     */
    public SidewalkStrip(int type, boolean flip, VertexList vl, VertexRefList vrs, TextureStore ts, TextureMapRef t, Appearance a) throws Exception {
        int n = 2;
        
        switch (type) {
            case STANDALONE:
                n = 2;
                break;
            case ROAD:
                n = 4;
                break;
            case DIVIDEDROAD:
                n = 6;
                break;
        }
        
        build(vl, vrs, n, flip, ts, t, a);
    }
    
    /**
     * Builds this shape.
     * 
     * @param vl vertex list to use.
     * @param vrs vertex reference list to use.
     * @param n number of vertices per cross section.
     * @param flip should the initial copy order be flipped?
     * @param ts texture store to use.
     * @param t texture to use, or null.
     * @param a appearance to use when no texture is given.
     */
    protected void build(VertexList vl, VertexRefList vrs, int n, boolean flip, TextureStore ts, TextureMapRef t, Appearance a) throws Exception {
        vertices = vl;
        references = vrs;

        // Set up TriangleStripArray.
        int size = references.size();
        // Only whole cross sections count. Fewer than two throws, since a strip needs at least one
        // quad.
        int nSections = size / n;
        
        if (nSections < 2) {
            throw new Exception("A sidewalk strip requires at least two cross sections");
        }
        
        int[] stripCounts = { nSections * 2, nSections * 2 };
        TriangleStripArray ts1 = null;
        
        int index = 0;
        int offset = 0;
        int vertexPointer = nSections * 2;
        int vc = 0;
        
        float length = 1.0f;
        TexCoord2f ti = null;
        TexCoord2f ti2 = null;
        Point3f last = null;
        
        Color3f c0 = null;
        Color3f c1 = null;
        
        int startPoint;
        int off2;
        
        // With flip, the first two vertices of each section are used, vertex 1 as the curb edge
        // and 0 as the outer edge. Without it, the last two are used, n-2 as the curb edge and n-1
        // as the outer edge.
        if (flip) {
            startPoint = 0;
            offset = 1;
            off2 = 0;
        }
        else {
            startPoint = n - 2;
            offset = 0;
            off2 = 1;
        }
        
        if (t != null) {
            a = new Appearance();
            PolygonAttributes pa = new PolygonAttributes();

            pa.setPolygonMode(PolygonAttributes.POLYGON_FILL);
            pa.setCullFace(PolygonAttributes.CULL_BACK);
            a.setPolygonAttributes(pa);

            Material mat = new Material();
            mat.setDiffuseColor(new Color3f(1.0f, 1.0f, 1.0f));
            mat.setAmbientColor(new Color3f(1.0f, 1.0f, 1.0f));
            a.setMaterial(mat);

            ColoringAttributes c = new ColoringAttributes();
            c.setColor(new Color3f(1.0f, 1.0f, 1.0f));
            a.setColoringAttributes(c);

            a.setTexture(ts.getTexture(t));
            ti = new TexCoord2f(1.0f, 0.0f);
            ti2 = new TexCoord2f(1.0f, 1.0f);

            // Starting from the first curb point makes the first step length 0, so u starts at 1.
            last = getPoint(startPoint + offset);
            ts1 = new TriangleStripArray(nSections * 2 * 2, TriangleStripArray.COORDINATES | TriangleStripArray.TEXTURE_COORDINATE_2, stripCounts);
        }
        else {
            // Without a texture, the top uses the appearance's color and the curb face is 0.1
            // darker per channel. The given appearance must carry ColoringAttributes.
            c0 = new Color3f();
            a.getColoringAttributes().getColor(c0);
            c1 = new Color3f(c0);
            c1.x -= 0.1f;
            c1.y -= 0.1f;
            c1.z -= 0.1f;

            ts1 = new TriangleStripArray(nSections * 2 * 2, TriangleStripArray.COORDINATES | TriangleStripArray.COLOR_3, stripCounts);
        }

        
        for (index = startPoint; index < nSections * n; index+= n) {
            Point3f p3, p2, p1;

            p3 = getPoint(index + off2);
            p2 = getPoint(index + offset);
            p1 = new Point3f(p2);
            
        
            p1.y += SIDEWALK_HEIGHT;
            
            if (t != null) {
                float lengthFactor = Math.abs(p2.distance(last));

                // length is 1, so u falls by one repeat per unit of curb length; sections 3 apart
                // give u values of 1, -2 and -5.
                ti.x -= lengthFactor / length;
                ti2.x = ti.x;

                last = p2;
            
                // The curb face gets ti at both vertices, so it samples a single texture row.
                ts1.setTextureCoordinate(0, vertexPointer, ti);
                ts1.setTextureCoordinate(0, vertexPointer + 1, ti);

                ts1.setTextureCoordinate(0, vc, ti);
                ts1.setTextureCoordinate(0, vc + 1, ti2);
            }
            else {
                ts1.setColor(vertexPointer, c1);               
                ts1.setColor(vertexPointer + 1, c1);

                ts1.setColor(vc, c0);
                ts1.setColor(vc + 1, c0);
            }                           
            
            // The second strip is the curb face, from road level p2 up to p1. The first runs from
            // the curb top p1 to the outer edge p3 at its own height.
            ts1.setCoordinate(vertexPointer, p2);               
            ts1.setCoordinate(vertexPointer + 1, p1);

            ts1.setCoordinate(vc, p1);               
            ts1.setCoordinate(vc + 1, p3);
            
            vertexPointer += 2;
            vc += 2;
        }
        
        setGeometry(ts1);
        setAppearance(a);
    }
    
    /**
     * Gets a point in 3d from the indexed vertex.
     * 
     * @param i index into the vertex lis.
     * @return the vertex as a point3f.
     */
    protected Point3f getPoint(int i) {
        VertexRef vertex = references.referenceAt(i);
        return vertices.vertexAt(vertex.getIndex()).toPoint3f();
    }

}
