import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Provides a superclass for the component descriptions that only
 map in one cell.
 */
public class INSTSimpleComponent extends INSTComponent
{
   
   /**
    * The part of the delta vector that is in the x direction. The
    * length of (deltax, deltaz) determines the scale and the angle
    * between this vector and the x-axis determines the rotation. Use
    * (1, 0) if nothing else has been specified.
    */
   protected float deltaX = 1;
   
   /**
    * The part of the delta vector that is in the z direction.  The
    * length of (deltax, deltaz) determines the scale and the angle
    * between this vector and the x-axis determines the rotation. Use
    * (1, 0) if nothing else has been specified.
    */
   protected float deltaZ = 0;
   
   /**
    * The origo of the inserted block in its own coordinate system.
    * Use (0,0,0) if nothing else has been specified.
    */
   protected Vertex3D origo;
   
   /**
    * Constructs a new block description INSTSimpleComponent.
    * @param blockID The number of the block this description belongs to.
    * @param unknown This block description's unknown value.
    * @param pkgName This block description's name.
    * @param deltaX This block description's deltax.
    * @param deltaZ This block description's deltaz.
    * @param origo This block description's origo.
    */
   public INSTSimpleComponent
      (
      int blockID, int unknown, String pkgName,
      float deltaX, float deltaZ, Vertex3D origo
      )
   {
      // The stored origo is the given reference, so a null here stays null until read() or
      // setOrigo() replaces it.
      super(blockID, unknown, pkgName);
      this.deltaX = deltaX;
      this.deltaZ = deltaZ;
      this.origo = origo;
   }
   
   /**
    * Constructs a new block description INSTSimpleComponent.
    */
   public INSTSimpleComponent()
   {
      // Use default values.
      origo = new Vertex3D(0,0,0);
   }
   
   
   /**
    * Reads the given input stream inData.
    * @param inData The stream from which the INSTSimpleComponent should be read.
    * @exception IOException if the reading from the input stream fails.
    */
   public void read(InputStream inData) throws IOException
   {
      // Get deltax, the part of the delta vector that is in the x direction.
      deltaX = CFloat.parseCFloat(inData);
      
      // deltaz is stored negated.
      deltaZ = -CFloat.parseCFloat(inData);
      
      // Get the origo components.
      float x = CFloat.parseCFloat(inData);
      // The read order deltax, negated deltaz, x, y, z must match the order write() emits after
      // the base class data.
      float y = CFloat.parseCFloat(inData);
      float z = CFloat.parseCFloat(inData);

      // A new Vertex3D is built on every read, so a Vertex3D handed out earlier by getOrigo()
      // keeps its old values.
      origo = new Vertex3D(x, y, z);
      
   }
   
   /**
    * Writes the data for this block description to the given output stream outData.
    * @param outData The data stream where the data should be written.
    * @exception IOException if the writing fails.
    */
   public void write(OutputStream outData) throws IOException
   {
      // Write the base class data.
      super.write (outData);
      
      // Write the deltax and deltaz components; deltaz is stored negated.
      CFloat.write(deltaX, outData);
      // The negation here undoes the one in read(), so a write followed by a read restores the
      // same deltaZ sign.
      CFloat.write(-deltaZ, outData);
      
      // Write the origo components.
     CFloat.write(origo.x, outData);
     CFloat.write(origo.y, outData);
     CFloat.write(origo.z, outData);
     }
   
   /**
    * Sets this block description's origo.
    * @param origo The origo that this block description should get.
    */
   public void setOrigo(Vertex3D origo)
   {
      // Stores the caller's reference, so later changes to that Vertex3D show through this object.
      this.origo = origo;
   }
    
   /**
    * Sets this block description's scale and angle: the delta vector gets the scale as its length
    * and the angle as its angle to the x-axis.
    */
   public void setOrientationScale(float scale, float angle)
   {
      deltaX = (float) (scale * Math.cos(angle));
      deltaZ = (float) (scale * Math.sin(angle));
   }

   /**
    * Returns this block description's deltax.
    * @return This block description's deltax.
    */
   public float getDeltaX()
   {
      return deltaX;
   }
   
   /**
    * Returns this block descriptions deltaz.
    * @return This block description's deltaz.
    */
   public float getDeltaZ()
   {
      return deltaZ;
   }

   /**
    * Returns this block description's scale.
    * @return This block description's scale.
    */
   public float getScale()
   {
      // The length of the delta vector, e.g. (3, 4) gives 5 and the default (1, 0) gives 1.
      return (float) Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
   }

   /**
    * Returns this block description's angle.
    * @return This block description's angle.
    */
   public float getAngle()
   {
      // The angle of the delta vector to the x-axis, from -pi to pi: (0, 2) gives pi/2, (0, -2)
      // gives -pi/2, (-3, 0) gives pi, (1, 1) gives pi/4, (-1, 1) gives 3pi/4. When both parts
      // are zero the last branch gives 0.
      float angle;
      
      // Get special cases right.
      // x = 0, z != 0
      if (deltaX == 0 && deltaZ != 0)
         angle = (float) (Math.PI / 2.0 * (deltaZ / Math.abs(deltaZ)));
      
      // Special case where x != 0 and z = 0.
      else if (deltaX != 0 && deltaZ == 0)
         angle = (float) (deltaX < 0 ? Math.PI : 0);

      else
         angle = (float) Math.atan2(deltaZ, deltaX);
      
      return angle;
   }
   
   /**
    * Returns this block description's origo.
    * @return This block description's origo.
    */
   public Vertex3D getOrigo()
   {
      // Returns the stored reference itself, not a copy.
      return origo;
   }
   
   /**
    * Returns this block description's type
    * @return This block description's type.
    */
   public int getType()
   {
      return SIMPLE;
   }
   
}
