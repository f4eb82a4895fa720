public abstract class RoadAttribute extends VertexListAttribute
{
   /**
    * This char field is separate from the abstract nSections(), and subclasses decide whether they
    * agree.
    */
   char nSections;

   // Returns the number of road sections specified.
   public abstract int nSections();
}
