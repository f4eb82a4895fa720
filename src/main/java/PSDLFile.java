/*
 * Loads and saves PSDL geometry files made of a four-byte tag, a target size, and then vertex,
 * height, texture, block, dimension and road sections in that fixed order. The reading constructor
 * and append both go through read, which calls one readX method per section on the same stream, so
 * each method must consume exactly its own section's bytes before the next one starts. When
 * appending, read records the current list sizes as offsets, and the section readers add them to
 * stored indices so the new references point past the existing data. write runs the matching
 * writeX methods in the same order, and both directions report progress through an optional
 * monitor.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class PSDLFile {

  // PSD0
  protected static final byte[] PSD0 = { 0x50, 0x53, 0x44, 0x30 };

  // monitoring and debugging
  protected long bytesRead;
  /**
   * Number of items written so far in the current write; the progress maximum is the total count
   * of vertices, heights, textures, blocks and roads.
   */
  protected int writeProgress;
  /**
   * Optional progress window, where null turns off progress updates. The reading constructor sets
   * it and each write call replaces it, so a later append reports to whichever monitor was stored
   * last.
   */
  protected ProgressWindow monitor;

  // data
  protected long targetSize = 0x00000002L;
  /**
   * Section contents in file order. Perimeter vertices, attributes and roads hold indices into
   * these lists, so reordering a list breaks those references.
   */
  protected VertexList     vertices;
  protected HeightList     heights;
  protected TextureList    textures;
  protected long           unknown3;
  protected BlockList      blocks;
  protected Dimensions     dimensions;
  protected RoadList       roads;

  // create an empty PSDLFile
  public PSDLFile() {
    // The empty constructor leaves monitor null and unknown3 zero.
    vertices   = new VertexList();
    heights    = new HeightList();
    textures   = new TextureList();
    blocks     = new BlockList();
    dimensions = new Dimensions();
    roads      = new RoadList();
  }

  // create a PSDLFile from a file
  public PSDLFile(String fileName, Vector texturePaths, ProgressWindow monitor) throws Exception {
    // The monitor is stored before read because read sizes and updates it while parsing.
    this.monitor = monitor;
    vertices   = new VertexList();
    heights    = new HeightList();
    textures   = new TextureList();
    blocks     = new BlockList();
    dimensions = new Dimensions();
    roads      = new RoadList();
    read(fileName, texturePaths, false);
  }

  /**
   * Adds another file's sections after the loaded data, shifting that file's indices by the
   * current list sizes so they stay valid. It reports to whatever monitor is currently stored.
   */
  public void append(String fileName, Vector texturePaths) throws Exception {
    this.read(fileName, texturePaths, true);
  }

  // read a file into this PSDLFile or add its data to this PSDLFile
  protected void read(String fileName, Vector texturePaths, boolean append) throws Exception {
    File file;
    FileInputStream input = null;
    byte[] b;
    // The offsets stay zero for a fresh read, so stored indices are used unchanged.
    int vertexOffset = 0;
    int heightOffset = 0;
    int textureOffset = 0;
    int blockOffset = 0;
    
    try {
      
      // set the offset into the data arrays
      // if we're appending to the end of the file
      if (append) {
        // The sizes are captured before any section is read, because taking them later would
        // include the new file's own items and shift its indices too far. For example, with 100
        // vertices already loaded, a stored vertex index 7 in the appended file becomes 107.
        vertexOffset = vertices.size();
        heightOffset = heights.size();
        textureOffset = textures.size();
        blockOffset = blocks.size();
      }
      
      // open the file
      file = new File(fileName);
      input = new FileInputStream(file);
      
      // initialize monitor, bytes read
      bytesRead = 0;
      if (monitor != null) {
        monitor.setMinimum(0);
        // The progress range is the stream's available byte count, which addBytesRead matches by
        // reporting the running byte total.
        monitor.setMaximum(input.available());
        monitor.setProgress(0);
        monitor.setNote("Reading header");
      }
      
      // read header
      debug("Reading header...");
      b = new byte[4];
      input.read(b);
      // Only the tag is checked. The next four bytes are kept as targetSize and are later written
      // back by write.
      if (!"PSD0".equals(new String(b)))
        throw new Exception("Not a PSDL file.");
      addBytesRead(4);
      debug("PSD0\n");
      targetSize = ULong.parseULong(input);
      addBytesRead(4);
      
  
      // read vertices
      if (monitor != null)
        monitor.setNote("Reading vertices");
      debug("Reading vertices:\n");
      readVertices(input);
      
      // read heights
      if (monitor != null)
        monitor.setNote("Reading heights");
      debug("Reading heights:\n");
      readHeights(input);
  
      // read textures
      debug("Reading textures:\n");
      if (monitor != null)
        monitor.setNote("Reading textures");
      readTextures(input, texturePaths);
  
      // read blocks
      debug("Reading blocks: (" + Long.toHexString(bytesRead) +")\n");
      if (monitor != null)
        monitor.setNote("Reading blocks");
      // Blocks receive all four offsets because their perimeters and attributes refer to vertices,
      // heights, textures and other blocks.
      readBlocks(input, vertexOffset, heightOffset, textureOffset, blockOffset);

      // read dimensions
      debug("Reading dimensions:\n");
      if (monitor != null)
        monitor.setNote("Reading dimensions");
      readDimensions(input);
      
      // read roads
      debug("Reading roads:\n");
      if (monitor != null)
        monitor.setNote("Reading roads");
      // Roads refer only to vertices and blocks, so only those two offsets are passed.
      readRoads(input, vertexOffset, blockOffset);
      
      // leave any remaining data unread
      debug("Bytes left in file: " + input.available() + "\n");
      
      // clean up
      input.close();
    } catch (FileNotFoundException e) {
      // A missing file becomes a plain Exception that carries the file name. Other failures are
      // printed and rethrown unchanged, and the finally block closes the stream in every case.
      throw new Exception("File not found. (" + fileName + ")");
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      if (input != null)
        input.close();
    }
  }

  protected void readVertices(InputStream input) throws IOException {
    // Each vertex is three floats, 12 bytes in all, after a four-byte count.
    long vertexCount = ULong.parseULong(input);
    addBytesRead(4);
    debug(" " + vertexCount + " vertices: ");
    for (long i = 0; i < vertexCount; i++) {
      float x = CFloat.parseCFloat(input);
      float y = CFloat.parseCFloat(input);
      float z = CFloat.parseCFloat(input);
      vertices.add(new Vertex3D(x, y, z));
      addBytesRead(12);
      debug(".");
    }
    debug("\n");
  }
  
  protected void readHeights(InputStream input) throws IOException {
    long heightCount = ULong.parseULong(input);
    addBytesRead(4);
    debug(" " + heightCount + " heights: ");
    for (int i = 0; i < heightCount; i++) {
      heights.add(new Height(CFloat.parseCFloat(input)));
      addBytesRead(4);
      debug(".");
    }
    debug("\n");
  }
  
  protected void readTextures(InputStream input, Vector texturePaths) throws IOException {
    // The stored texture count is one more than the number of entries, so a stored 5 yields 4
    // textures; writeTextures adds the 1 back.
    long nTextures = ULong.parseULong(input) - 1;
    addBytesRead(4);
    debug(" " + nTextures + " textures: ");
    int textureNameLength;
    byte[] b;
    for (long i = 0; i < nTextures; i++) {
      // Each entry begins with a length byte that includes the null terminator, and a length of
      // zero means no name.
      textureNameLength = input.read();
      addBytesRead(1);
      if (textureNameLength != 0) {
        // For a length of 6, five name bytes are read, then the terminator byte, and 6 bytes are
        // counted on top of the length byte.
        b = new byte[textureNameLength - 1];
        input.read(b, 0, textureNameLength - 1);
        input.read(); // (null terminator)
        textures.add(new TextureMap(new String(b), texturePaths));
        addBytesRead(textureNameLength);
      } else {
        // A zero-length entry still takes a slot, so later texture indices keep their positions.
        textures.add(new TextureMap());
      }
      debug(".");
    }
    debug("\n");
  }
  
  protected void readBlocks(InputStream input, int vertexOffset, int heightOffset,
                            int textureOffset, int blockOffset) throws IOException {
    // As with textures, the stored block count is one more than the number of blocks.
    long blockCount = ULong.parseULong(input) - 1;
    addBytesRead(4);
    // An unidentified four-byte value follows the count; it is kept only so writeBlocks can write
    // it back.
    unknown3 = ULong.parseULong(input);
    addBytesRead(4);
    debug(" " + blockCount + " blocks: ");
    UShort index;
    UShort connectingBlock;
    long nPerimeterItems, nAttributeItems;
    char attributeType;
    BlockAttribute attribute;
    Block block;
    for (long i = 0; i < blockCount; i++) {
      // Each block header gives the number of perimeter entries and the number of 16-bit words in
      // its attribute data.
      nPerimeterItems = ULong.parseULong(input);
      addBytesRead(4);
      nAttributeItems = ULong.parseULong(input);
      addBytesRead(4);
      block = new Block();
      // Each perimeter entry is a vertex index and a connecting-block number, two bytes each.
      for (int j = 0; j < nPerimeterItems; j++) {
        index = UShort.parseUShort(input);
        addBytesRead(2);
        connectingBlock = UShort.parseUShort(input);
        // Connecting-block numbers are stored one-based, so a stored 0 becomes -1 here. When
        // appending, the others are also shifted past the blocks already loaded. For example, with
        // 10 existing blocks a stored 3 becomes 12. writeBlocks adds the 1 back.
        connectingBlock.add(connectingBlock.getCharValue() == 0 ? -1 : -1 + blockOffset);
        // Shifts the vertex index past the vertices already loaded when appending.
        index.add(vertexOffset);
        addBytesRead(2);
        block.addVertex(new PerimeterVertex(index, connectingBlock));
      }
      int j = 0;
      // j counts the attribute words consumed: one for the type word, then however many
      // attribute.read reports, given how many words remain. The loop ends once all
      // nAttributeItems words are used.
      while (j < nAttributeItems) {
        attributeType = UShort.parseUShort(input).getCharValue();
        j++;
        // getInstance picks the attribute kind from the type word and hands it the shared lists.
        attribute = BlockAttribute.getInstance(attributeType, vertices, heights, textures);
        j += attribute.read(input, nAttributeItems - j);
        // Offsets are applied after the attribute is read, so each attribute shifts whichever
        // indices it holds.
        attribute.addOffsets(vertexOffset, heightOffset, textureOffset, blockOffset);
        block.addAttribute(attribute);
      }
      // Attribute bytes are counted once per block, at two bytes per word.
      addBytesRead(j * 2);
      blocks.add(block);
      debug(".");
    }
    debug("\n");
    
    // skip an unidentified byte
    input.read();
    
    // read block types
    int i = 0;
    // Block types are one byte per block read here, which follow any blocks already loaded, and
    // run until the 0xcd marker or end of stream. Bytes beyond those blocks are read but discarded.
    int b = input.read();
    addBytesRead(2); // (includes the unidentified byte)
    while (b != -1 && b != 205/*0xcd*/) {
      if (blockOffset + i < blocks.size())
        blocks.blockAt(blockOffset + i).setType(b);
      b = input.read();
      addBytesRead(1);
      i++;
    }
  
    // read unknowns
    b = 0;
    i = 0;
    // One unknown byte per block read here follows the type section. The loop stops early if the
    // stream ends.
    while (b != -1 && blockOffset + i < blocks.size()) {
      b = input.read();
      addBytesRead(1);
      if (b != -1) {
        blocks.blockAt(blockOffset + i).setUnknown(b);
        i++;
      }
    }
  }
  
  /**
   * Dimensions take a fixed 40 bytes: the minimum, maximum and center points as three floats each,
   * then one unidentified float. writeDimensions writes them back in the same order.
   */
  protected void readDimensions(InputStream input) throws IOException {
    float x, y, z;
    x = CFloat.parseCFloat(input);
    addBytesRead(4);
    y = CFloat.parseCFloat(input);
    addBytesRead(4);
    z = CFloat.parseCFloat(input);
    addBytesRead(4);
    dimensions.setMin(new Vertex3D(x, y, z));
    x = CFloat.parseCFloat(input);
    addBytesRead(4);
    y = CFloat.parseCFloat(input);
    addBytesRead(4);
    z = CFloat.parseCFloat(input);
    addBytesRead(4);
    dimensions.setMax(new Vertex3D(x, y, z));
    x = CFloat.parseCFloat(input);
    addBytesRead(4);
    y = CFloat.parseCFloat(input);
    addBytesRead(4);
    z = CFloat.parseCFloat(input);
    addBytesRead(4);
    dimensions.setCenter(new Vertex3D(x, y, z));
    dimensions.setUnknown(CFloat.parseCFloat(input));
    addBytesRead(4);
  }
  
  protected void readRoads(InputStream input, int vertexOffset, int blockOffset) throws IOException {
    long nRoads = ULong.parseULong(input);
    addBytesRead(4);
    debug(" " + nRoads + " roads: ");
    Road road;
    int nFLanes, nBLanes, nBlockRefs;
    char blockIndex;
    for (int i = 0; i < nRoads; i++) {
      road = new Road();
      // Each road starts with two unidentified 16-bit values and one-byte forward and backward
      // lane counts, which set the sizes of the two float lists that follow.
      road.setU0(UShort.parseUShort(input));
      addBytesRead(2);
      road.setU1(UShort.parseUShort(input));
      addBytesRead(2);
      nFLanes = input.read();
      addBytesRead(1);
      nBLanes = input.read();
      addBytesRead(1);
      for (int j = 0; j < nFLanes; j++) {
        road.addForwardLane(new Float(CFloat.parseCFloat(input)));
        addBytesRead(4);
      }
      for (int j = 0; j < nBLanes; j++) {
        road.addBackwardLane(new Float(CFloat.parseCFloat(input)));
        addBytesRead(4);
      }
      // A third unidentified value comes before exactly four start and four end vertex references.
      road.setU2(UShort.parseUShort(input));
      addBytesRead(2);
      // When appending, vertex and block references are shifted like those of the blocks.
      for (int j = 0; j < 4; j++) {
        road.addStartVertex(new VertexRef((char)(UShort.parseUShort(input).getCharValue() + vertexOffset)));
        addBytesRead(2);
      }
      for (int j = 0; j < 4; j++) {
        road.addEndVertex(new VertexRef((char)(UShort.parseUShort(input).getCharValue() + vertexOffset)));
        addBytesRead(2);
      }
      // The block reference count is a single byte.
      nBlockRefs = input.read();
      addBytesRead(1);
      for (int j = 0; j < nBlockRefs; j++) {
        blockIndex = UShort.parseUShort(input).getCharValue();
        // Road block references are stored one-based, and the index is reduced by one here.
        // writeRoads adds the 1 back.
        road.addBlockRef(new BlockRef((char)(blockIndex - 1 + blockOffset)));
        addBytesRead(2);
      }
      roads.add(road);
      debug(".");
    }
    debug("\n");
  }
  
  public long getTargetSize() { return targetSize; }
  public VertexList getVertices() { return vertices; }
  public HeightList getHeights() { return heights; }
  public TextureList getTextures() { return textures; }
  public long getUnknown3() { return unknown3; }
  public BlockList getBlocks() { return blocks; }
  public Dimensions getDimensions() { return dimensions; }
  public RoadList getRoads() { return roads; }
  
  /**
   * Setters replace whole lists, and write uses whichever lists are set at the time of the call.
   */
  public void setTargetSize(long targetSize) { this.targetSize = targetSize; }
  public void setVertices(VertexList vertices) { this.vertices = vertices; }
  public void setHeights(HeightList heights) { this.heights = heights; }
  public void setTextures(TextureList textures) { this.textures = textures; }
  public void setUnknown3(long unknown3) { this.unknown3 = unknown3; }
  public void setBlocks(BlockList blocks) { this.blocks = blocks; }
  public void setDimensions(Dimensions dimensions) { this.dimensions = dimensions; }
  public void setRoads(RoadList roads) { this.roads = roads; }

  public void write(String fileName, ProgressWindow monitor) throws IOException, PSDLWriteException {
    write(new File(fileName), monitor);
  }

  /**
   * The stream is closed in finally, so a failed write still releases the file.
   */
  public void write(File file, ProgressWindow monitor) throws IOException, PSDLWriteException {
    OutputStream output = new FileOutputStream(file);
    try {
      write(output, monitor);
    } finally {
      output.close();
    }
  }

  // write the PSDLFile
  public void write(OutputStream output, ProgressWindow monitor) throws IOException, PSDLWriteException {

    // initialize monitor
    this.monitor = monitor;
    // Write progress counts items rather than bytes, at one step per vertex, height, texture,
    // block and road. It therefore reaches the maximum computed below when writing finishes.
    writeProgress = 0;
    if (this.monitor != null) {
      monitor.setMinimum(0);
      int max = vertices.size()
              + heights.size()
              + textures.size()
              + blocks.size()
              + roads.size();
      this.monitor.setMaximum(max);
      this.monitor.setProgress(0);
      this.monitor.setNote("Writing header");
    }
    
    // mark as PSD0 file and set TargetSize
    output.write(PSD0);
    // The PSD0 tag is followed by targetSize, either as read or as set.
    ULong.write(targetSize, output);

    // write out the VertexList
    if (monitor != null)
      monitor.setNote("Writing vertices");
    writeVertices(output);

    // write out the Heights for the blocks
    if (monitor != null)
      monitor.setNote("Writing heights");
    writeHeights(output);

    // write out textures
    if (monitor != null)
      monitor.setNote("Writing textures");
    writeTextures(output);
    
    // write out blocks
    if (monitor != null)
      monitor.setNote("Writing blocks");
    writeBlocks(output);
    
    // write out the Dimensions
    if (monitor != null)
      monitor.setNote("Writing dimensions");
    writeDimensions(output);

    // write out roads
    if (monitor != null)
      monitor.setNote("Writing roads");
    // After the road section this method closes the given stream, so a caller cannot write more to
    // it afterward.
    writeRoads(output);
    
    // clean up
    output.close();
    
  }
  
  protected void writeVertices(OutputStream output) throws IOException {
    Vertex3D v;
    ULong.write(vertices.size(), output);
    for (int i = 0; i < vertices.size(); i++) {
      v = vertices.vertexAt(i);
      CFloat.write(v.x, output);
      CFloat.write(v.y, output);
      CFloat.write(v.z, output);
      addWriteProgress();
    }
  }
  
  protected void writeHeights(OutputStream output) throws IOException {
    if (heights != null) {
      ULong.write(heights.size(), output);
      for (int i = 0; i < heights.size(); i++) {
        CFloat.write(heights.heightAt(i).h, output);
        addWriteProgress();
      }
    } else {
      // A null height list is written as an empty section with a count of zero, which readHeights
      // reads back as no heights.
      ULong.write(0, output);
    }
  }
  
  protected void writeTextures(OutputStream output) throws IOException {
    String textureName;
    byte[] byteName;
    // The count written is the size plus one, matching the adjustment in readTextures.
    ULong.write(textures.size() + 1, output);
    for (int i = 0; i < textures.size(); i++) {
      textureName = textures.textureAt(i).getShortName();
      // A texture without a short name is written as a single zero length byte, which readTextures
      // reads back as an empty TextureMap.
      if (textureName == null) {
        output.write(0);
      } else {
        byteName = textureName.getBytes();
        output.write(byteName.length + 1); // +1 for the string terminator
        output.write(byteName);
        output.write(0); // for the 0-byte string-terminator
      }
      addWriteProgress();
    }
  }
  
  protected void writeBlocks(OutputStream output) throws IOException, PSDLWriteException {
    Block block;
    PerimeterList list;
    PerimeterVertex v;
    BlockAttribute a;
    BlockAttributeList attributes;
    int i;
    // The block count plus one and then unknown3 mirror the two values that readBlocks reads
    // first.
    ULong.write(blocks.size() + 1, output);
    ULong.write(unknown3, output);
    for (i = 0; i < blocks.size(); i++) {
      block = blocks.blockAt(i);
      list = block.getPerimeter();
      attributes = block.getAttributes();
      ULong.write(list.size(), output);
      // The word count is the sum of each attribute's getLength, and readBlocks relies on it to
      // know where each block's attribute data ends.
      long nWords = 0;
      for (int j = 0; j < attributes.size(); j++)
        nWords += attributes.attributeAt(j).getLength();
      ULong.write(nWords, output);
      for (int j = 0; j < list.size(); j++) {
        v = list.perimeterAt(j);
        UShort.write(v.getIndex(), output);
        // Adds back the 1 that readBlocks removed, so a connecting block of -1 is stored as 0.
        UShort.write((char)(v.getConnectingBlock() + 1), output);
      }
      // On failure the message names the block and attribute indices in hex; for example, block 26
      // and attribute 3 give "Block 1a, attribute 3: ...". A PSDLWriteException keeps its type and
      // gains the prefix, while any other exception is wrapped into a new one.
      int j = -1;
      try {
        for (j = 0; j < attributes.size(); j++) {
          a = attributes.attributeAt(j);
          a.write(output);
        }
      } catch (PSDLWriteException e) {
        e.setMessage(
          "Block " + Integer.toHexString(i) +
          ", attribute " + Integer.toHexString(j) + ": " + e.getMessage());
        throw e;
      } catch (Exception e) {
        throw new PSDLWriteException(
          "Block " + Integer.toHexString(i) +
          ", attribute " + Integer.toHexString(j) + ": " + e);
      }
      addWriteProgress();
    }
    // The trailer mirrors readBlocks: one filler byte, one type byte per block, the 0xcd marker,
    // then one unknown byte per block.
    output.write(0); // unidentified byte before the block types
    for (i = 0; i < blocks.size(); i++) {
      output.write(blocks.blockAt(i).getType());
    }
    output.write(205); // [0xcd] marks the end of the block types section
    for (i = 0; i < blocks.size(); i++) {
      output.write(blocks.blockAt(i).getUnknown());
    }
  }
  
  protected void writeDimensions(OutputStream output) throws IOException, PSDLWriteException {
    Vertex3D v;
    v = dimensions.getMin();
    CFloat.write(v.x, output);
    CFloat.write(v.y, output);
    CFloat.write(v.z, output);
    v = dimensions.getMax();
    CFloat.write(v.x, output);
    CFloat.write(v.y, output);
    CFloat.write(v.z, output);
    v = dimensions.getCenter();
    CFloat.write(v.x, output);
    CFloat.write(v.y, output);
    CFloat.write(v.z, output);
    CFloat.write(dimensions.getUnknown(), output);
  }
  
  protected void writeRoads(OutputStream output) throws IOException, PSDLWriteException {
    Road road;
    ULong.write(roads.size(), output);
    for (int i = 0; i < roads.size(); i++) {
      road = roads.roadAt(i);
      road.getU0().write(output);
      road.getU1().write(output);
      // Lane counts and the block reference count are written as single bytes, matching the
      // one-byte reads in readRoads.
      output.write((byte)road.getNFLanes());
      output.write((byte)road.getNBLanes());
      for (int j = 0; j < road.getNFLanes(); j++)
        CFloat.write(road.getForwardLane(j), output);
      for (int j = 0; j < road.getNBLanes(); j++)
        CFloat.write(road.getBackwardLane(j), output);
      road.getU2().write(output);
      for (int j = 0; j < 4; j++)
        road.getStartVertex(j).write(output);
      for (int j = 0; j < 4; j++)
        road.getEndVertex(j).write(output);
      // Each block reference gets back the 1 that readRoads removed.
      output.write((byte)road.getNBlocks());
      for (int j = 0; j < road.getNBlocks(); j++)
        UShort.write((char)(road.getBlockRef(j).getIndex() + 1), output);
      addWriteProgress();
    }
  }
  
  /**
   * Called after each field is read, with that field's size, so bytesRead follows the stream
   * position and drives the progress bar.
   */
  protected void addBytesRead(long count) {
    bytesRead += count;
    if (monitor != null)
      monitor.setProgress((int)(bytesRead));
  }
  
  /**
   * Called once per written item.
   */
  protected void addWriteProgress() {
    writeProgress++;
    if (monitor != null)
      monitor.setProgress(writeProgress);
  }
  
  /**
   * Every debug message goes to standard output, and nothing switches it off, so the printing
   * stops only if this method is edited.
   */
  protected void debug(String message) {
    // comment to remove debugging messages
    System.out.print(message);
  }

}
