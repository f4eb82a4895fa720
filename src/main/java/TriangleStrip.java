/*
 * Builds a Java 3D triangle strip from a list of vertex references read as consecutive pairs, each
 * pair being one cross section of a ribbon. The constructor stores the vertices and references
 * fields first because getPoint resolves every reference through them. It then writes two strip
 * vertices per pair into one TriangleStripArray. With a texture reference it also replaces the
 * appearance with a white textured one. The texture is laid along the ribbon by accumulating the
 * distance between the second points of successive pairs.
 */
import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TriangleStripArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;

public class TriangleStrip extends Shape3D {
    public static final int STANDALONE = 0;
    protected VertexList vertices;
    protected VertexRefList references;

    /**
     * nrmlYRef chooses which texture axis runs along the ribbon: y when true, x when false. The
     * other axis spans 0 to 1 across each pair.
     */
    public TriangleStrip(VertexList vertices, VertexRefList references, TextureStore textureStore, TextureMapRef textureMapRef, boolean nrmlYRef, Appearance appearance) throws Exception {
        this.vertices = vertices;
        this.references = references;

        int step = 2;
        int start = 0;
        int offset = 1;
        int pointsOffset = 0;
        int numPts = references.size();
        // Pairs are counted by integer division, so an odd trailing reference is ignored: five
        // references give two pairs and four strip vertices.
        int numQuads = numPts / step;

        // Two cross sections, meaning four references, are the minimum that forms the strip's
        // first two triangles.
        if (numQuads < 2)
            throw new Exception("A triangle strip requires at least two cross sections");

        int xi = start;
        Point3f prevPtv = null, ptv = null, nextPtv;
        boolean doTextures = textureMapRef != null;
        int vertexCount = 0;
        float xs = 1.0f, ys = 1.0f;
        TexCoord2f co1 = null, co2 = null;
        // A single strip holds every emitted vertex, two per pair.
        int[] stripCounts = new int[]{numQuads * 2};

        TriangleStripArray tsArray;
        if (doTextures) {
            appearance = new Appearance();
            PolygonAttributes polygonAttributes = new PolygonAttributes();
            polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_FILL);
            polygonAttributes.setCullFace(PolygonAttributes.CULL_BACK);
            appearance.setPolygonAttributes(polygonAttributes);

            Material material = new Material();
            material.setDiffuseColor(new Color3f(1.0f, 1.0f, 1.0f));
            material.setAmbientColor(new Color3f(1.0f, 1.0f, 1.0f));
            appearance.setMaterial(material);

            ColoringAttributes coloringAttributes = new ColoringAttributes();
            coloringAttributes.setColor(new Color3f(1.0f, 1.0f, 1.0f));
            appearance.setColoringAttributes(coloringAttributes);

            appearance.setTexture(textureStore.getTexture(textureMapRef));

            if (nrmlYRef) {
                // co1 and co2 are reused on every iteration and carry the running texture
                // coordinate. co1 is written for each pair's second point and co2 for its first
                // point.
                co1 = new TexCoord2f(0, 1);
                co2 = new TexCoord2f(1, 1);
            } else {
                co1 = new TexCoord2f(1, 0);
                co2 = new TexCoord2f(1, 1);
            }

            // Starting prevPtv at the first pair's second point makes the first distance zero, so
            // the first cross section keeps the starting coordinate of 1.
            prevPtv = getPoint(xi + offset);
            tsArray = new TriangleStripArray(numQuads * 2,
                    GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2, stripCounts);
        } else
            tsArray = new TriangleStripArray(numQuads * 2, GeometryArray.COORDINATES, stripCounts);

        for (; xi < numQuads * step; xi += step) {
            ptv = getPoint(xi + pointsOffset);

            if (offset == -1) {
                Point3f xip1v = getPoint(xi);
                Point3f xip2v = getPoint(xi + 1);
                nextPtv = new Point3f();
                nextPtv.x = (xip1v.x + xip2v.x) / 2;
                nextPtv.y = (xip1v.y + xip2v.y) / 2;
                nextPtv.z = (xip1v.z + xip2v.z) / 2;
            } else
                nextPtv = getPoint(xi + offset);

            if (doTextures) {
                // Example with nrmlYRef: second points at z=0 and then z=3 give the first pair y=1
                // and the second y=1-3=-2. xs and ys stay 1, so distances are used unscaled.
                float distance = Math.abs(nextPtv.distance(prevPtv));

                if (nrmlYRef) {
                    co1.y -= distance / ys;
                    co2.y = co1.y;
                } else {
                    co1.x -= distance / xs;
                    co2.x = co1.x;
                }
                prevPtv = nextPtv;

                tsArray.setTextureCoordinate(0, vertexCount, co1);
                tsArray.setTextureCoordinate(0, vertexCount + 1, co2);
            }
            // Each pair is emitted second reference first, then first reference. Swapping them
            // flips the winding of every triangle, and with the back-face culling of the textured
            // case that changes which side is drawn.
            tsArray.setCoordinate(vertexCount, nextPtv);
            tsArray.setCoordinate(vertexCount + 1, ptv);
            vertexCount += 2;
        }
        setGeometry(tsArray);
        setAppearance(appearance);
    }

    protected Point3f getPoint(int index) {
        return vertices.vertexAt(references.referenceAt(index).getIndex()).toPoint3f();
    }
}
