/*
 * Turns eight consecutive vertex references, starting at offset start, into one coloured Java 3D
 * triangle strip: a sidewalk, a road and a second sidewalk across the section. References start to
 * start + 3 lie at one end and start + 4 to start + 7 at the other, paired i with i + 4. Offsets 1
 * and 2 are the curb lines, each placed twice, at ground level and raised by SIDEWALK_HEIGHT.
 * Sidewalks take the appearance's colour and the road a darker one.
 */
import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TriangleStripArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

public class RoadSection extends Shape3D
{
   protected static final float SIDEWALK_HEIGHT = .15f;
   protected VertexList vertices;
   protected VertexRefList references;
   
   public RoadSection(VertexList vertices, VertexRefList references, int start, Appearance app)
      throws Exception
   {
      this.vertices = vertices;
      this.references = references;
      
      // For example, ten references with start 3 leave seven, so this throws.
      if (references.size() - start < 8)
      {
         throw new Exception("A road section requires eight vertices");
      }
      
      // Get the color
      Color3f color = new Color3f();
      // Needs app to carry ColoringAttributes; its colour is copied into color.
      app.getColoringAttributes().getColor(color);
      
      Color3f darkerColor = new Color3f(color);
      // Each channel drops by 0.1, so a grey of 0.5 becomes 0.4.
      darkerColor.x -= .1f;
      darkerColor.y -= .1f;
      darkerColor.z -= .1f;
      
      // Create a triangle strip
      int[] stripCounts = new int[] {12};
      TriangleStripArray triangleStrip = new TriangleStripArray(12, 
         GeometryArray.COORDINATES | GeometryArray.COLOR_3, stripCounts);
      
      Point3f point;
      
      triangleStrip.setCoordinate(0,  getPoint(3 + start));
      triangleStrip.setCoordinate(1,  getPoint(7 + start));
                  
      point = getPoint(2 + start);
      triangleStrip.setCoordinate(4,  point);
      // setCoordinate copies the point, so raising it afterwards leaves index 4 at ground level
      // and only index 2 gets the curb height.
      point.y += SIDEWALK_HEIGHT;
      triangleStrip.setCoordinate(2,  point);
      
      point = getPoint(6 + start);
      triangleStrip.setCoordinate(5,  point);
      point.y += SIDEWALK_HEIGHT;
      triangleStrip.setCoordinate(3,  point);
      
      point = getPoint(1 + start);
      triangleStrip.setCoordinate(6,  point);
      point.y += SIDEWALK_HEIGHT;
      triangleStrip.setCoordinate(8,  point);
      
      point = getPoint(5 + start);
      triangleStrip.setCoordinate(7,  point);
      point.y += SIDEWALK_HEIGHT;
      triangleStrip.setCoordinate(9,  point);
      
      triangleStrip.setCoordinate(10,  getPoint(0 + start));
      triangleStrip.setCoordinate(11,  getPoint(4 + start));
      
      // sidewalk
      triangleStrip.setColor(0,  color);
      triangleStrip.setColor(1,  color);
      triangleStrip.setColor(2,  color);
      triangleStrip.setColor(3,  color);
      
      // road
      triangleStrip.setColor(4,  darkerColor);
      triangleStrip.setColor(5,  darkerColor);
      triangleStrip.setColor(6,  darkerColor);
      triangleStrip.setColor(7,  darkerColor);
      
      // sidewalk
      triangleStrip.setColor(8,  color);
      triangleStrip.setColor(9,  color);
      triangleStrip.setColor(10,  color);
      triangleStrip.setColor(11,  color);
      
      
      this.setGeometry(triangleStrip);
   }
   
   protected Point3f getPoint(int index)
   {
      VertexRef vr = references.referenceAt(index);
      
      return vertices.vertexAt(vr.getIndex()).toPoint3f();
   }
}
