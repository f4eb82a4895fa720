/*
 * Builds a filled Java 3D shape from a closed outline given as references into a shared vertex
 * list. Each constructor funnels into build and passes null for the height and texture inputs it
 * lacks. A height reference flattens every point to one y level, and a texture reference replaces
 * the caller's appearance with a white, textured one. build gathers the points into a single
 * one-contour polygon in a GeometryInfo and gives each point a planar texture coordinate. The
 * Stripifier then turns the polygon into triangle strips, and the resulting geometry array is
 * installed on this shape.
 */
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.Stripifier;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

public class TriangleFan extends Shape3D {
    public TriangleFan(VertexList vertices, VertexRefList references, Appearance appearance) throws Exception {
        build(vertices, references, null, null, null, null, appearance);
    }

    public TriangleFan(VertexList vertices, VertexRefList references, TextureStore textureStore, TextureMapRef textureMapRef, Appearance appearance) throws Exception {
        build(vertices, references, null, null, textureStore, textureMapRef, appearance);
    }

    public TriangleFan(VertexList vertices, VertexRefList references, HeightList heights, HeightRef heightRef, Appearance appearance) throws Exception {
        build(vertices, references, heights, heightRef, null, null, appearance);
    }

    public TriangleFan(VertexList vertices, VertexRefList references, HeightList heights, HeightRef heightRef, TextureStore textureStore, TextureMapRef textureMapRef, Appearance appearance) throws Exception {
        build(vertices, references, heights, heightRef, textureStore, textureMapRef, appearance);
    }

    /**
     * textureStore must be non-null whenever textureMapRef is, and heights whenever heightRef is,
     * because each is dereferenced under exactly that condition.
     */
    protected void build(VertexList vertices, VertexRefList references, HeightList heights, HeightRef heightRef, TextureStore textureStore, TextureMapRef textureMapRef, Appearance appearance) throws Exception {
        int numPts = references.size();
        // Fewer than three references cannot enclose an area, so the shape is rejected before any
        // appearance or geometry is set.
        if (numPts < 3)
            throw new Exception("A triangle fan needs at least three vertices");

        if (textureMapRef != null) {
            // The passed appearance is discarded here and rebuilt with white material and
            // colouring, filled polygons and back-face culling, so the winding order of the
            // references decides which side is visible.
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
        }
        // This runs after the texture branch, so the shape gets either the caller's appearance or
        // the replacement built above.
        setAppearance(appearance);

        float y = 0.0f;
        // The height is looked up once and applied to every point in the loop below, which places
        // the whole outline on one horizontal plane.
        if (heightRef != null)
            y = heights.heightAt(heightRef.getIndex()).getHeight();

        GeometryInfo geometryInfo = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
        // One texture coordinate set with two components per vertex, matching the two floats
        // written per point into texCoordinates.
        geometryInfo.setTextureCoordinateParams(1, 2);

        Point3f[] coordinates = new Point3f[numPts];
        float[] texCoordinates = new float[numPts * 2];
        // One strip count covering all points plus one contour describe a single polygon with no
        // holes.
        int[] stripCounts = new int[]{numPts};
        int[] contourCounts = new int[]{1};

        int index = 0;
        for (int i = 0; i < numPts; i++) {
            coordinates[i] = vertices.vertexAt(references.referenceAt(i).getIndex()).toPoint3f();
            if (heightRef != null)
                coordinates[i].y = y;

            // texture coordinates estimated from the offset to the first vertex, scaled down by 10
            float x = (coordinates[0].x - coordinates[i].x) / 10.0f;
            float z = (coordinates[0].z - coordinates[i].z) / 10.0f;
            // For a first vertex at x=0, z=0 and a later one at x=20, z=-5, this gives (-2, 0.5).
            // The first vertex always maps to (0, 0), and these coordinates are written even when
            // no texture is applied.
            texCoordinates[index++] = x;
            texCoordinates[index++] = z;
        }
        geometryInfo.setCoordinates(coordinates);

        geometryInfo.setTextureCoordinates(0, texCoordinates);

        geometryInfo.setStripCounts(stripCounts);
        geometryInfo.setContourCounts(contourCounts);
        // stripify regroups the polygon's triangles into strips inside geometryInfo, so
        // getGeometryArray then returns strip geometry instead of the raw polygon.
        new Stripifier().stripify(geometryInfo);
        setGeometry(geometryInfo.getGeometryArray());
    }
}
