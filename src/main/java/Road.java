/*
 * Holds one road's data: three opaque UShort values, forward and backward lane values, start and
 * end vertex references, and references to blocks. Lanes are kept as Float objects in Vectors and
 * unboxed by the indexed getters, while the other lists are typed reference lists.
 */
import java.util.Vector;

/**
 * Road data: lane lists, start and end vertex references and block references.
 */
public class Road
{
   protected UShort unknown0;
   protected UShort unknown1;
   /**
    * Only Float elements are expected; getForwardLane and getBackwardLane cast each element and
    * fail on anything else.
    */
   protected Vector forwardLanes = new Vector();
   protected Vector backwardLanes = new Vector();
   protected UShort unknown2;
   protected VertexRefList start = new VertexRefList();
   protected VertexRefList end = new VertexRefList();
   protected BlockRefList blocks = new BlockRefList();

   public void setU0(UShort ush)
   {
      unknown0 = ush;
   }

   public UShort getU0()
   {
      return unknown0;
   }

   public void setU1(UShort ush)
   {
      unknown1 = ush;
   }

   public UShort getU1()
   {
      return unknown1;
   }

   // Forward lanes
   public void addForwardLane(Float lane)
   {
      forwardLanes.add(lane);
   }

   public int getNFLanes()
   {
      return forwardLanes.size();
   }

   public float getForwardLane(int lane)
   {
      return ((Float) forwardLanes.elementAt(lane)).floatValue();
   }
   
   /**
    * Returns the field itself, so changes made through it affect this road.
    */
   public Vector getForwardLanes()
   {
      return forwardLanes;
   }
   
   // Backward lanes
   public void addBackwardLane(Float lane)
   {
      backwardLanes.add(lane);
   }

   public int getNBLanes()
   {
      return backwardLanes.size();
   }

   public float getBackwardLane(int lane)
   {
      return ((Float) backwardLanes.elementAt(lane)).floatValue();
   }

   public Vector getBackwardLanes()
   {
      return backwardLanes;
   }

   public void setU2(UShort ush)
   {
      unknown2 = ush;
   }
   
   public UShort getU2()
   {
      return unknown2;
   }
   
   public void addStartVertex(VertexRef r)
   {
      start.add(r);
   }

   /**
    * i counts start references in the order addStartVertex added them.
    */
   public VertexRef getStartVertex(int i)
   {
      return start.referenceAt(i);
   }
   
   public VertexRefList getStartVertices()
   {
      return start;
   }

   public void addEndVertex(VertexRef r)
   {
      end.add(r);
   }

   public VertexRef getEndVertex(int i)
   {
      return end.referenceAt(i);
   }

   public VertexRefList getEndVertices()
   {
      return end;
   }

   public void addBlockRef(BlockRef r)
   {
      blocks.add(r);
   }
   
   public int getNBlocks()
   {
      return blocks.size();
   }
   
   public BlockRef getBlockRef(int i)
   {
      return blocks.referenceAt(i);
   }
   
   public BlockRefList getBlockRefs()
   {
      return blocks;
   }
   
   public String toString()
   {
      return "";
   }
}
