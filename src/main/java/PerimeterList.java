/**
 * A vertex reference list whose elements are read back as perimeter vertices.
 */
public class PerimeterList extends VertexRefList
{
  public PerimeterList()
  {
    super();
  }


  public PerimeterVertex perimeterAt( int i )
  {
    return (PerimeterVertex)super.elementAt( i );
  }
}
