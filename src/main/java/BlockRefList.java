/*
 * Vector of block references with a typed accessor.
 */
import java.util.Vector;

public class BlockRefList extends Vector {
  
  public BlockRef referenceAt(int n) {
    return (BlockRef) super.elementAt(n);
  }

}
