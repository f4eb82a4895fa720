/**
 * The PSDL viewer, a tool to quickly access information in a PSDL file.
 */
public class PSDLViewer
{
  /**
   * Starts up the viewer.
   */
  public static void main( String args[] )
  {
    // Creating the engine is the whole startup.
    new Engine();
  }
}
