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

/**
 * A Shape3D representation of a specific facade.
 */
public class Shape_Facade extends Shape3D {
    AttributeFacade facadeAttribute;
    TextureAttribute textureAttribute;
    TextureMapRef baseTexture;
    
    /**
     * Plain facade: the base edge lies flat at h0, the top edge at h1, and the texture tiles by
     * xRepeat and yRepeat.
     */
    public Shape_Facade(AttributeFacade a, TextureAttribute t) {
        initialize(a, t);
        createFacade(false, false);
    }
    
    /**
     * Here the base edge follows the vertex heights, and the texture is scaled by the plane's
     * extent.
     */
    public Shape_Facade(Attribute009c a, TextureAttribute t) {
        initialize(a, t);
        createFacade(true, true);
    }
    
    public Shape_Facade(Attribute001c a, TextureAttribute t) {
        initialize(a, t);
        createFacade(true, true);
    }
    
    /** 
     * Initialize ivars.
     * 
     * @param a facade attribute.
     * @param t texture attribute.
     */
    protected void initialize(AttributeFacade a, TextureAttribute t) {
        facadeAttribute = a;
        textureAttribute = t;
        baseTexture = textureAttribute.ref;
    }
    
    /**
     * Creates the plane.
     * 
     * @param doublePlane if the first edge keeps the heights of its vertices.
     * @param gisTexture if the texture is mapped by the extent of the plane instead of the repeat values.
     */
    protected void createFacade(boolean doublePlane, boolean gisTexture) {
        // Just create one billboard from the two points in the attribute.
        int[] stripCounts = { 4 };
        TriangleStripArray geometry = new TriangleStripArray(4, GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2, stripCounts);
        
        // Vertices 0 and 1 form the base edge and 2 and 3 the edge above them. The strip order
        // 0,1,2,3 yields triangles 0-1-2 and 1-2-3, one quad.
        Point3f[] coordinates = new Point3f[4];
        TexCoord2f[] textureCoordinates = new TexCoord2f[4];
        
        // Get to coordinates of the newly created textured polygon.
        coordinates[0] = getPoint(0);
        coordinates[1] = getPoint(1);

        // Copies, so setting the heights of 2 and 3 leaves the base points untouched.
        coordinates[2] = new Point3f(coordinates[0]);
        coordinates[3] = new Point3f(coordinates[1]);

        // Set their height.
        float h0 = getHeight(facadeAttribute.h0);
        float h1 = getHeight(facadeAttribute.h1);
            
        if (!doublePlane) {
            coordinates[0].y = h0;
            coordinates[1].y = h0;
            coordinates[2].y = h1;
            coordinates[3].y = h1;
        }
        else {
            // Only the second edge gets the first height; the first edge keeps the vertex heights.
            coordinates[2].y = h0;
            coordinates[3].y = h0;
        }
                
        if (gisTexture) {
            // For GIS textures we need to use a differnt kind of texture mapping.
            float xExtent = Math.max(coordinates[0].distance(coordinates[2]), coordinates[1].distance(coordinates[3]));
            float yExtent = coordinates[0].distance(coordinates[1]);
            float yxRatio = yExtent / xExtent;
            
            textureCoordinates[0] = new TexCoord2f(0f, (coordinates[0].y - h0) / xExtent);
            textureCoordinates[1] = new TexCoord2f(yxRatio, (coordinates[1].y - h0) / xExtent);
            textureCoordinates[2] = new TexCoord2f(0f, (coordinates[2].y - h0) / xExtent);
            textureCoordinates[3] = new TexCoord2f(yxRatio, (coordinates[3].y - h0) / xExtent);            
        }
        else {
            // Map the texture to the facade using the texture repeat values.
            textureCoordinates[0] = new TexCoord2f(0f, 0f);
            textureCoordinates[1] = new TexCoord2f(facadeAttribute.xRepeat, 0f);
            textureCoordinates[2] = new TexCoord2f(0f, facadeAttribute.yRepeat);
            textureCoordinates[3] = new TexCoord2f(facadeAttribute.xRepeat, facadeAttribute.yRepeat);
        }
        
        geometry.setCoordinate(0, coordinates[0]);
        geometry.setTextureCoordinate(0, 0, textureCoordinates[0]);
        
        geometry.setCoordinate(1, coordinates[1]);
        geometry.setTextureCoordinate(0, 1, textureCoordinates[1]);
        
        geometry.setCoordinate(2, coordinates[2]);
        geometry.setTextureCoordinate(0, 2, textureCoordinates[2]);
        
        geometry.setCoordinate(3, coordinates[3]);
        geometry.setTextureCoordinate(0, 3, textureCoordinates[3]);

        setGeometry(geometry);
        setAppearance(getAppearance(baseTexture));
    }
    
    /**
     * Gets a point in 3d from the indexed vertex.
     * 
     * @param i index into the vertex lis.
     * @return the vertex as a point3f.
     */
    protected Point3f getPoint(int i) {
        // Only references 0 and 1 are read, so vertexrefs needs at least two.
        VertexRef vertex = facadeAttribute.vertexrefs.referenceAt(i);
        return Config.getVertexList().getVertex(vertex).toPoint3f();
    }
    
    /**
     * Gets the height from a height reference.
     * 
     * @param height the height object to get the 3rd dimension from.
     * @return float height of the point.
     */
    protected float getHeight(HeightRef height) {
        return Config.getHeightList().heightAt(height.getIndex()).getHeight();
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
        // With back faces culled only one side of the quad is drawn, and the vertex winding
        // decides which side.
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
            // An index of 0xffff is treated as no texture, leaving only the white material and
            // color.
            if (t.getIndex() != 0xffff) {
                ret.setTexture(Config.getTerrain().textureStore.getTexture(t));
            }
        }

        return ret;
    }
    

}
