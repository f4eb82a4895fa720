/**
 * Represents a vertex at the corner of a block's perimeter.
 */
public class PerimeterVertex extends VertexRef
{
  char connectingBlock;


  /**
   * Creates a new perimeter vertex.
   */
  public PerimeterVertex( char index, char connectingBlock )
  {
    super( index );
    this.connectingBlock = connectingBlock;
  }


  public PerimeterVertex( UShort index, UShort connectingBlock )
  {
    super( index );
    this.connectingBlock = connectingBlock.getCharValue();
  }


  /**
   * Returns the string representation of this perimeter vertex.
   */
  public String toString()
  {
    // Shows both numbers in hex, with "-" for 0xFFFF, which is the format the cell editor parses
    // back.
    return UShort.toHexString( index ) + ", "
           + ( connectingBlock == (char)-1 ? "-" : UShort.toHexString( connectingBlock ) );
  }


  /**
   * Returns the connecting block number.
   */
  public char getConnectingBlock()
  {
    return connectingBlock;
  }


  /**
   * Sets the connecting block number.
   */
  public void setConnectingBlock( char connectingBlock )
  {
    this.connectingBlock = connectingBlock;
  }
}
