/*
 * Reads an XML PSDL-ML document into a PSDLFile, and separately renders a PSDLFile as line-based
 * text. On the reading path a constructor calls initialize, which stores the settings, creates an
 * empty PSDLFile and calls read. read parses the XML and hands each top-level element to
 * addVertex, addHeight, addTexture or addBlock, and addBlock passes attribute elements on to
 * addAttribute. The add methods append to the lists held by psdl and return the index that
 * references use, reusing close vertices and heights when welding is requested. On the writing
 * path the PSDLFile constructor builds the text once into dom, and write saves that text.
 */
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Represents a PSDL-ML model.
 */
public class PSDLML
{
  /**
   * The PSDL file class used.
   */
  protected PSDLFile psdl;

  /**
   * Maximum distance at which vertices and heights are welded together.
   */
  protected float weldRange = 0.001f;

  /**
   * The texture path.
   */
  protected Vector texturePath;

  /**
   * Optional progress dialog used by read; when it is null, read reports no progress.
   */
  protected ProgressWindow monitor;



  /**
   * Creates a new PSDL-ML class object from the given file (must be a valid
   * PSDLML file). The texture path will be used to find textures.
   */
  public PSDLML( String filename, Vector texturePath, float weldRange, ProgressWindow monitor ) throws Exception
  {
    initialize( filename, texturePath, weldRange, monitor );
  }


  public PSDLML( String filename, Vector texturePath, ProgressWindow monitor ) throws Exception
  {
    // weldRange here is the field, which already holds 0.001 from its initializer because field
    // initializers run before the constructor body, so this overload welds within 0.001.
    initialize( filename, texturePath, weldRange, monitor );
  }


  /**
   * Sets up the settings and reads the given PSDL-ML file. The texture path
   * will be used to find textures.
   */
  protected void initialize( String filename, Vector texturePath, float weldRange, ProgressWindow monitor ) throws Exception
  {
    this.texturePath = texturePath;
    this.weldRange = weldRange;
    this.monitor = monitor;

    // A fresh PSDLFile must exist before read runs, because every add method appends to its lists.
    psdl = new PSDLFile();
    read( filename, this.texturePath );
  }


  public PSDLFile getPSDLFile()
  {
    return psdl;
  }

  /**
   * Reads a PSDL-ML file.
   */
  protected void read( String filename, Vector texturePath ) throws Exception
  {
    this.texturePath = texturePath;

    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Keep external entities out of the parsed document.
      factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
      factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document doc = builder.parse( new File( filename ) );
      Element root = doc.getDocumentElement();
      // Any other root name ends reading through the generic catch below, which shows the message
      // to the user.
      if ( !"psdl-ml".equals( root.getNodeName() ) )
        throw new Exception( "Not a psdl-ml file." );

      // Only direct children of the root are dispatched here; vertices and heights nested in
      // blocks arrive through addBlock.
      NodeList list = root.getChildNodes();

      if ( monitor != null )
      {
        monitor.setMinimum( 0 );
        // The maximum counts all child nodes, including whitespace text nodes, because progress is
        // set once for every node in the loop.
        monitor.setMaximum( list.getLength() );
        monitor.setProgress( 0 );
        monitor.setNote( "Reading PSDL-ML elements" );
      }

      for ( int i = 0; i < list.getLength(); i++ )
      {
        Node node = list.item( i );
        // Text and comment nodes between elements are skipped, and unknown element names are
        // ignored.
        if ( node.getNodeType() == Node.ELEMENT_NODE )
        {
          Element elem = (Element)node;
          // The size is read from an attribute with the same name as the element, as in
          // <target_size target_size="1024"/>.
          if ( "target_size".equals( elem.getNodeName() ) )
            psdl.setTargetSize( Long.parseLong( elem.getAttribute( "target_size" ) ) );
          else if ( "vertex".equals( elem.getNodeName() ) )
            addVertex( elem, false );
          else if ( "height".equals( elem.getNodeName() ) )
            addHeight( elem, false );
          else if ( "texture".equals( elem.getNodeName() ) )
            addTexture( elem );
          else if ( "block".equals( elem.getNodeName() ) )
            addBlock( elem );
        }

        if ( monitor != null )
          monitor.setProgress( i );
      }
    }
    catch ( ParserConfigurationException pce )
    {
      // Errors are shown in a dialog over Config.mainWindow and printed to standard output, not
      // rethrown, so the constructor returns with whatever elements were read before the failure.
      String message = "* Parser Configuration error\n  " + pce.getMessage();
      JOptionPane.showMessageDialog( Config.mainWindow, message );
      System.out.println( message );
    }
    catch ( SAXException se )
    {
      JOptionPane.showMessageDialog( Config.mainWindow, se );
      System.out.println( "  " + se );
    }
    catch ( IOException ioe )
    {
      JOptionPane.showMessageDialog( Config.mainWindow, ioe );
      System.out.println( "  " + ioe );
    }
    catch ( Exception e )
    {
      JOptionPane.showMessageDialog( Config.mainWindow, e );
      System.out.println( "  " + e );

      // Only this generic case also prints the stack trace.
      e.printStackTrace( System.out );
    }
  }


  /**
   * Adds the vertex described by the given element, or refers to an existing
   * one by index. With the weld check, a close existing vertex is reused.
   * Returns the vertex index.
   */
  protected int addVertex( Element n, boolean weldCheck )
  {
    // The index stays -1 unless an index attribute is given or a weld match is found; in that case
    // the new vertex is appended.
    int index = -1;
    Vertex3D v = null;
    VertexList vertices = psdl.getVertices();
    String indexStr = n.getAttribute( "index" );
    // An index attribute refers to an existing vertex; it is returned as given, no coordinates are
    // read and nothing is added.
    if ( indexStr.length() != 0 )
      index = Integer.parseInt( indexStr );
    else
    {
      float x = Float.parseFloat( n.getAttribute( "x" ) );
      float y = Float.parseFloat( n.getAttribute( "y" ) );
      float z = Float.parseFloat( n.getAttribute( "z" ) );
      v = new Vertex3D( x, y, z );
    }

    if ( weldCheck && v != null )
    {
      // The loop scans for the first existing vertex within weldRange by Euclidean distance;
      // MAX_VALUE makes the loop start.
      float mag = Float.MAX_VALUE;
      int i = 0;
      while ( mag > weldRange && i < vertices.size() )
      {
        Vertex3D v2 = vertices.vertexAt( i );
        mag = (float)Math.sqrt( (v.x - v2.x) * (v.x - v2.x) + (v.y - v2.y) * (v.y - v2.y) + (v.z - v2.z) * (v.z - v2.z) );
        i++;
      }

      // i has already moved past the match. Example: vertex 0 is far, so i becomes 1; vertex 1 is
      // close, so i becomes 2 and the loop stops, giving index 1. With an empty list the loop
      // never runs, mag stays MAX_VALUE and the vertex is appended.
      if ( mag <= weldRange )
        index = i - 1;
    }

    if ( index == -1 )
    {
      // The new vertex takes the old size as its index; with 5 vertices it gets index 5.
      index = vertices.size();
      vertices.add( v );
    }

    return index;
  }


  /**
   * Adds the height described by the given element, or refers to an existing
   * one by index. With the weld check, a close existing height is reused.
   * Returns the height index.
   */
  protected int addHeight( Element n, boolean weldCheck )
  {
    // Uses the same index, weld and append rules as addVertex, but compares single values.
    int index = -1;
    Height height = null;
    HeightList heights = psdl.getHeights();
    String indexStr = n.getAttribute( "index" );
    if ( indexStr.length() != 0 )
      index = Integer.parseInt( indexStr );
    else
    {
      float value = Float.parseFloat( n.getAttribute( "value" ) );
      height = new Height( value );
    }

    if ( weldCheck && height != null )
    {
      float mag = Float.MAX_VALUE;
      int i = 0;
      while ( mag > weldRange && i < heights.size() )
      {
        // Heights match on absolute difference. With weldRange 0.001, an existing 34.0 and a new
        // 34.0005 differ by 0.0005, so the existing index is reused.
        mag = Math.abs( heights.heightAt( i ).getHeight() - height.getHeight() );
        i++;
      }

      if ( mag <= weldRange )
        index = i - 1;
    }

    if ( index == -1 )
    {
      index = heights.size();
      heights.add( height );
    }

    return index;
  }


  /**
   * Adds the texture described by the given element, or refers to an
   * existing one by index. Returns the texture index.
   */
  protected int addTexture( Element n )
  {
    int index = -1;
    TextureMap texture = null;
    TextureList textures = psdl.getTextures();
    String indexStr = n.getAttribute( "index" );
    // There is no welding for textures: every element without an index adds a new entry, even if
    // the name is already in the list.
    if ( indexStr.length() != 0 )
      index = Integer.parseInt( indexStr );
    else
    {
      String name = n.getAttribute( "name" );

      // The texture path is handed to TextureMap so it can find the image for this name.
      texture = new TextureMap( name, texturePath );
    }

    if ( index == -1 )
    {
      index = textures.size();
      textures.add( texture );
    }

    return index;
  }


  /**
   * <block>
   *   <perimeter block="1">
   *     <vertex index="0" />
   *   </perimeter>
   *   <perimeter block="2">
   *     <vertex x="1" y="1" z="0" />
   *   </perimeter>
   *   <attributes>
   *     <attr_60>
   *       <height index="0" />
   *       <vertex x="1" y="1" z="0" />
   *       <height value="34" />
   *     </attr_60>
   *   </attributes>
   * </block>
   */
  protected void addBlock( Element blockNode )
  {
    // The block is filled completely and appended at the end, so its index is the size of the
    // block list at that moment.
    Block block = new Block();
    BlockList blocks = psdl.getBlocks();
    NodeList list = blockNode.getChildNodes();
    for ( int i = 0; i < list.getLength(); i++ )
    {
      Node node = list.item( i );
      if ( node.getNodeType() == Node.ELEMENT_NODE )
      {
        Element child = (Element)node;

        if ( "perimeter".equals( child.getNodeName() ) )
        {
          NodeList list2 = child.getChildNodes();
          // If several vertex children appear, the last one wins; other child elements are
          // ignored.
          Element vertRef = null;
          for ( int j = 0; j < list2.getLength(); j++ )
          {
            Node node2 = list2.item( j );
            if ( node2.getNodeType() == Node.ELEMENT_NODE && "vertex".equals( node2.getNodeName() ) )
              vertRef = (Element)node2;
          }

          // Block number is optional. Without it the vertex has no
          // connecting block.
          int blockNum = -1;
          String blockNumStr = child.getAttribute( "block" );
          if ( blockNumStr.length() != 0 )
            blockNum = Integer.parseInt( blockNumStr );

          // Perimeter vertices are welded, so a corner that matches an existing vertex within
          // weldRange reuses its index.
          int index = addVertex( vertRef, true );
          // Both values are cast to 16-bit unsigned char. A blockNum of -1 becomes 0xFFFF, the
          // value that buildBlocks and PerimeterVertex.toString test for as meaning no connecting
          // block.
          block.addVertex( new PerimeterVertex( (char)index, (char)blockNum ) );
        }
        else if ( "attributes".equals( child.getNodeName() ) )
        {
          NodeList list2 = child.getChildNodes();
          for ( int j = 0; j < list2.getLength(); j++ )
          {
            Node node2 = list2.item( j );
            if ( node2.getNodeType() == Node.ELEMENT_NODE )
            {
              Element child2 = (Element)node2;
              // Each element child of attributes becomes one attribute on this block, in document
              // order.
              addAttribute( child2, block );
            }
          }
        }
      }
    }

    blocks.add( block );
  }


  /**
   * Adds the given XML element as an attribute. The attribute id is the hex
   * number after the last underscore of the tag name.
   */
  protected void addAttribute( Element n, Block block )
  {
    String tagName = n.getNodeName();
    // Example: attr_60 gives "60", which parses as hex 0x60 and selects that case; attr_3c gives
    // 0x3c. A suffix that is not hex throws NumberFormatException, which ends reading through
    // read's generic catch.
    int attId = Integer.parseInt( tagName.substring( tagName.lastIndexOf( "_" ) + 1 ), 16 );
    switch ( attId )
    {
      case 0x003c:
        Attribute003c att3c = new Attribute003c();
        // The first height child fills h0 and the second fills h1; further heights are still added
        // to the height list but are not referenced.
        int heightNum = 0;

        NodeList list = n.getChildNodes();
        for ( int i = 0; i < list.getLength(); i++ )
        {
          Node node = list.item( i );
          if ( node.getNodeType() == Node.ELEMENT_NODE )
          {
            Element child = (Element)node;

            if ( "height".equals( node.getNodeName() ) )
            {
              // The cast to char keeps only the low 16 bits of the returned index.
              int index = (char)addHeight( child, true );
              if ( heightNum == 0 )
                att3c.h0 = new HeightRef( (char)index );
              else if ( heightNum == 1 )
                att3c.h1 = new HeightRef( (char)index );

              heightNum++;
            }
            else if ( "vertex".equals( node.getNodeName() ) )
            {
              int index = (char)addVertex( child, true );
              // Vertex references are kept in document order.
              att3c.vertexrefs.add( new VertexRef( (char)index ) );
            }
          }
        }

        block.addAttribute( att3c );
        break;

      case BlockAttribute.TEXTURE_ATTRIBUTE:
        TextureAttribute att50 = new TextureAttribute();
        // Only the first texture child is referenced; later texture children are still appended to
        // the texture list.
        boolean first = true;
        NodeList list2 = n.getChildNodes();
        for ( int i = 0; i < list2.getLength(); i++ )
        {
          Node node = list2.item( i );
          if ( node.getNodeType() == Node.ELEMENT_NODE )
          {
            Element child = (Element)node;

            if ( "texture".equals( node.getNodeName() ) )
            {
              int index = (char)addTexture( child );
              if ( first )
              {
                // The reference also receives the texture list that its index points into.
                att50.ref = new TextureMapRef( (char)index, psdl.getTextures() );
                first = false;
              }
            }
          }
        }

        block.addAttribute( att50 );
        break;

      case 0x005e:
        Attribute005e att5e = new Attribute005e();
        // Both repeat attributes are optional and decimal, unlike the hex tag id; when absent they
        // keep the values Attribute005e starts with.
        String xStr = n.getAttribute( "xRepeat" );
        if ( xStr.length() != 0 )
          att5e.xRepeat = (char)Integer.parseInt( xStr );

        String yStr = n.getAttribute( "yRepeat" );
        if ( yStr.length() != 0 )
          att5e.yRepeat = (char)Integer.parseInt( yStr );

        int heightNum2 = 0;
        NodeList list3 = n.getChildNodes();
        for ( int i = 0; i < list3.getLength(); i++ )
        {
          Node node = list3.item( i );
          if ( node.getNodeType() == Node.ELEMENT_NODE )
          {
            Element child = (Element)node;

            if ( "height".equals( node.getNodeName() ) )
            {
              int index = (char)addHeight( child, true );
              if ( heightNum2 == 0 )
                att5e.h0 = new HeightRef( (char)index );
              else if ( heightNum2 == 1 )
                att5e.h1 = new HeightRef( (char)index );

              heightNum2++;
            }
            else if ( "vertex".equals( node.getNodeName() ) )
            {
              int index = (char)addVertex( child, true );
              att5e.vertexrefs.add( new VertexRef( (char)index ) );
            }
          }
        }

        block.addAttribute( att5e );
        break;

      case 0x0060:
        Attribute0060 att60 = new Attribute0060();
        NodeList list4 = n.getChildNodes();
        for ( int i = 0; i < list4.getLength(); i++ )
        {
          Node node = list4.item( i );
          if ( node.getNodeType() == Node.ELEMENT_NODE )
          {
            Element child = (Element)node;

            if ( "height".equals( node.getNodeName() ) )
            {
              int index = (char)addHeight( child, true );
              // Each height child overwrites the previous one, so only the last is kept.
              att60.height = new HeightRef( (char)index );
            }
            else if ( "vertex".equals( node.getNodeName() ) )
            {
              int index = (char)addVertex( child, true );
              att60.vertexrefs.add( new VertexRef( (char)index ) );
            }
          }
        }

        block.addAttribute( att60 );
        break;

      case 0x0080:
        Attribute0080 att80 = new Attribute0080();
        NodeList list5 = n.getChildNodes();
        for ( int i = 0; i < list5.getLength(); i++ )
        {
          Node node = list5.item( i );
          if ( node.getNodeType() == Node.ELEMENT_NODE )
          {
            Element child = (Element)node;

            if ( "vertex".equals( node.getNodeName() ) )
            {
              int index = (char)addVertex( child, true );
              att80.vertexrefs.add( new VertexRef( (char)index ) );
            }
          }
        }

        block.addAttribute( att80 );
        break;

      case 0x00b0:
        Attribute00b0 attb0 = new Attribute00b0();
        NodeList list6 = n.getChildNodes();
        for ( int i = 0; i < list6.getLength(); i++ )
        {
          Node node = list6.item( i );
          if ( node.getNodeType() == Node.ELEMENT_NODE )
          {
            Element child = (Element)node;

            if ( "vertex".equals( node.getNodeName() ) )
            {
              int index = (char)addVertex( child, true );
              attb0.vertexrefs.add( new VertexRef( (char)index ) );
            }
          }
        }

        block.addAttribute( attb0 );
        break;

      // Unrecognised attribute ids are ignored, and nothing is added to the block.
      default:
        break;
    }
  }


  /**
   * Builds the text output for the given PSDL file.
   */
  public PSDLML( PSDLFile psdl )
  {
    // The text is built once here, so later changes to psdl do not appear in write until a new
    // object is built.
    this.psdl = psdl;
    dom = buildDOM();
  }


  protected String dom;



  protected String buildDOM()
  {
    // Output order is vertex lines, a blank line, texture lines, then the block section.
    String tree = "";
    tree += buildVertices();
    tree += "\n";

    tree += buildTextures();
    tree += buildBlocks();

    return tree;
  }


  protected String buildVertices()
  {
    String vertices = "";
    VertexList vl = psdl.getVertices();
    for ( int i = 0; i < vl.size(); i++ )
    {
      Vertex3D v = vl.vertexAt( i );
      // Each vertex becomes one line, such as "v 1.0 1.0 0.0".
      vertices += "v " + v.x + " " + v.y + " " + v.z + "\n";
    }

    return vertices;
  }


  protected String buildTextures()
  {
    String textures = "";
    TextureList tl = psdl.getTextures();
    for ( int i = 0; i < tl.size(); i++ )
    {
      TextureMap tm = tl.textureAt( i );
      // The texture text comes from its toString; an empty result is replaced by a placeholder so
      // every line keeps a name.
      String mapName = "" + tm;
      if ( mapName.length() == 0 )
        mapName = "---notexture---";

      textures += "td " + mapName + "\n";
    }

    return textures;
  }


  protected String buildBlocks()
  {
    String blocks = "";
    BlockList bl = psdl.getBlocks();

    // The header holds the block count minus one; with 4 blocks it reads "rooms 1 1 3".
    blocks += "\nrooms 1 1 " + (bl.size() - 1) + "\n";


    for ( int i = 0; i < bl.size(); i++ )
    {
      Block b = bl.blockAt( i );

// room 1
// id 1
// type 1
// perimeter 4
//    0 0
//    1 0
//    3 0
//    2 0

      blocks += "\nroom " + (i + 1) + "\n";
      // Room numbers and ids are the block's list position plus one.
      blocks += "id " + (i + 1) + "\n";
      blocks += "type 1\n";

      // Attribute lines come before the perimeter lines of each room.
      blocks += buildBlockAttributes( b );
      PerimeterList pl = b.getPerimeter();
      blocks += "perimeter " + pl.size() + "\n";
      for ( int j = 0; j < pl.size(); j++ )
      {
        PerimeterVertex pv = pl.perimeterAt( j );
        // The vertex index is printed as a decimal int, and the connecting block is shifted by one
        // so that 0 means none. Example: index 12 with block 2 gives "    12 3", and with 0xFFFF
        // it gives "    12 0".
        blocks += "    " + (int)pv.getIndex() + " " + (pv.getConnectingBlock() == (char)-1 ? 0 : pv.getConnectingBlock() + 1) + "\n";
      }
    }

    return blocks;
  }


  protected String buildBlockAttributes( Block b )
  {
    String atts = "";
    BlockAttributeList bl = b.getAttributes();
    for ( int i = 0; i < bl.size(); i++ )
    {
      BlockAttribute ba = bl.attributeAt( i );

      // A texture attribute writes its texture index; any other attribute writes its getData
      // values separated by spaces, with a trailing space before the newline.
      switch ( ba.getID() )
      {
        case BlockAttribute.TEXTURE_ATTRIBUTE:
//      tex textureId
          TextureAttribute ta = (TextureAttribute)ba;
          atts += "tex " + ta.ref.getIndex() + "\n";
          break;

        default:
        {
          Vector data = ba.getData();
          for ( int j = 0; j < data.size(); j++ )
            atts += data.elementAt( j ) + " ";

          atts += "\n";
        }
      }
    }

    return atts;
  }




  /**
   * Writes the built output to the given file name.
   */
  public void write( String f ) throws IOException
  {
    // Writes the dom text built by the PSDLFile constructor; FileWriter replaces any existing
    // content, and close flushes the output.
    PrintWriter w = new PrintWriter( new FileWriter( f ) );
    w.write( dom );
    w.close();
  }
}
