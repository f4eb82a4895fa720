/*
 * Asks the user for terrain parameters, then on a background thread builds a flat square grid of
 * vertices, cuts it into blocks, raises it with a diamond-square height pass and renders the
 * result. The constructor shows the dialog, copies the accepted values into the static fields and
 * starts the thread. run then steps a small state machine through INIT, SEED and DIAMONDSQUARE
 * until EXIT. INIT fills the vertex grid and hands vertex, texture, block, height and road lists
 * to Config, and the height pass writes y into the same Vertex3D objects before Config's terrain
 * renders them. addPerimeter, addGround and coord2offset all address vertices as row-major offsets
 * y * size + x.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A random city generator using the diamond square algorithm to generate a
 * heightfield. Sets the vertex, texture and block lists of the current Config
 * and renders them into its terrain.
 */
public class RandomCityGenerator extends Thread
{
   /**
    * Created and opened in run and closed when the state machine ends; INIT reports each vertex
    * index to it as progress.
    */
   ProgressWindow monitor;   
   MainWindow mainWindow;
   
   // Map specifications (side length in m, size in vertices per side)
   protected static float sideLength = 500;
   /**
    * Must be 2^n + 1, as the dialog label says: the height pass halves its step from (size - 1) /
    * 2 down to 1, and blocks sit on odd cells, so size 9 gives steps 4, 2, 1 and a 4 x 4 block
    * grid. These fields are static and keep the last accepted dialog values, so those become the
    * defaults the next time the dialog opens.
    */
   protected static int size = 9;
   
   /**
    * Sets the roughness factor 2^-smoothness that scales the random amplitude after each round; 0
    * keeps the amplitude constant, and larger values damp it faster.
    */
   protected static float smoothness = 0.001f;
   /**
    * Starting amplitude of the random height offsets, before the roughness factor is applied.
    */
   protected static float heightScale = 10;
   
   /**
    * Grid indexed [x][z], both in 0..size-1; filled in INIT and given heights in DIAMONDSQUARE.
    */
   protected Vertex3D[][] vertices;
   
   /**
    * States of the loop in run; EXIT matches no case and only ends the loop.
    */
   protected final static int INIT = 0;
   protected final static int SEED = 1;
   protected final static int DIAMONDSQUARE = 2;
   protected final static int EXIT = 10000;
   
   /**
    * Builds the four-field parameter form, shows it modally and starts the thread only on OK;
    * Cancel or closing the dialog leaves the static fields unchanged and nothing runs.
    */
   public RandomCityGenerator(MainWindow mw)
   {
      mainWindow = mw;

      GridBagLayout gbl = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();
      JPanel paramPanel =  new JPanel();
      paramPanel.setLayout(gbl);
      
      FloatField tfSideLength = new FloatField();
      IntField tfSize = new IntField();
      FloatField tfSmoothness = new FloatField();
      FloatField tfHeightScale = new FloatField();
      
      
      tfSideLength.setValue(sideLength);
      tfSize.setValue(size);
      tfSmoothness.setValue(smoothness);
      tfHeightScale.setValue(heightScale);
      
      // Each row pairs a label with gridwidth RELATIVE and a field with REMAINDER, which ends the
      // row; weightx 1 on the field lets it take the spare width.
      gbc.fill = GridBagConstraints.NONE;
      gbc.gridwidth = GridBagConstraints.RELATIVE;
      gbc.gridheight = 1;
      gbc.weightx = 0;
      gbc.weighty = 0;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      paramPanel.add(new JLabel("Side length (m): "), gbc);
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1;
      paramPanel.add(tfSideLength,  gbc);
      
      gbc.fill = GridBagConstraints.NONE;
      gbc.gridwidth = GridBagConstraints.RELATIVE;
      gbc.gridheight = 1;
      gbc.weightx = 0;
      gbc.weighty = 0;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      paramPanel.add(new JLabel("Size ((2^n)+1): "), gbc);
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1;
      paramPanel.add(tfSize,  gbc);
      
      gbc.fill = GridBagConstraints.NONE;
      gbc.gridwidth = GridBagConstraints.RELATIVE;
      gbc.gridheight = 1;
      gbc.weightx = 0;
      gbc.weighty = 0;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      paramPanel.add(new JLabel("Smoothness (0.0-1.0): "), gbc);
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1;
      paramPanel.add(tfSmoothness,  gbc);
      
      gbc.fill = GridBagConstraints.NONE;
      gbc.gridwidth = GridBagConstraints.RELATIVE;
      gbc.gridheight = 1;
      gbc.weightx = 0;
      gbc.weighty = 0;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      paramPanel.add(new JLabel("Height scale: "), gbc);
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1;
      paramPanel.add(tfHeightScale,  gbc);      
      
      int result = JOptionPane.showConfirmDialog(mainWindow, paramPanel, 
         "Random city - Terrain parameters", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
         
      if (result == JOptionPane.OK_OPTION)
      {
         sideLength = tfSideLength.getValue();
         size = tfSize.getValue();
         smoothness = tfSmoothness.getValue();
         heightScale = tfHeightScale.getValue();
   
         // Thread.start runs run on a new thread, so this constructor returns while the city is
         // still being generated.
         start();
      }
   }

   public void run()
   {
      monitor = new ProgressWindow(mainWindow, "Generating random city");
      monitor.open();
      
      // Each case sets the next state; the loop ends once DIAMONDSQUARE sets EXIT.
      for (int state = INIT; state != EXIT;)
      {
         switch(state)
         {
            case INIT:
            {
               // Vertices start flat at y = 0 on the x-z plane, centred on the origin.
               vertices = new Vertex3D[size][size];
               float z = -(sideLength / 2f);
               // size vertices make size - 1 steps, so the grid spans -sideLength/2 to
               // +sideLength/2; with 500 m and size 9 the step is 62.5 m.
               float xStep = sideLength / (size - 1);
               float zStep = xStep;
               
               VertexList vertices2 = new VertexList();
               // Rows advance z and columns advance x, and n counts vertices in the order they
               // enter vertices2, so vertex [j][i] lands at list index i * size + j, which is what
               // coord2offset(j, i) returns.
               for (int i = 0, n = 0; i < size; i++, z += zStep)
               {
                  float x = -(sideLength / 2f);
                  for (int j = 0; j < size; j++, x += xStep, n++)
                  {
                     vertices[j][i] = new Vertex3D(x, 0f, z);
                     vertices2.add(vertices[j][i]);
                     monitor.setProgress(n);
                  }
               }
               Config.setVertexList(vertices2);

               // Add textures
               TextureList textureList = new TextureList();
               // Texture indices 0, 1 and 2 follow this order; addGround picks one of them for
               // each block.
               textureList.add(new TextureMap("s_grass", Config.texturePath));
               textureList.add(new TextureMap("s_grass2mud", Config.texturePath));
               textureList.add(new TextureMap("s_rock_concrt", Config.texturePath));
               Config.setTextureList(textureList);

               // Add blocks to the map
               BlockList blocks2 = new BlockList();
               // Block centres sit on odd coordinates 1, 3, ..., size - 2, and n numbers the
               // blocks row by row; with size 9 that is 16 blocks, n from 0 to 15, four per row
               // (size / 2).
               for (int y = 1, n = 0; y < size - 1; y += 2)
               {
                  for (int x = 1; x < size - 1; x += 2, n++)
                  {
                     Block block = new Block();
                     addPerimeter(x, y, size, block, n);
                     addGround(x, y, size, block, textureList);
                     blocks2.add(block);
                  }
               }
               Config.setBlockList(blocks2);
               // The city has no heights or roads; those of the file open before go.
               Config.setHeightList(new HeightList());
               Config.setRoadList(new RoadList());
               
               state = SEED;
               break;   
            }
            
            // Passes straight to DIAMONDSQUARE; the four grid corners are never written, so they
            // keep the y of 0 from INIT.
            case SEED:
            {
               state = DIAMONDSQUARE;
               break;
            }
            
            // Diamond-square pass over the heightfield, halving the step each round
            case DIAMONDSQUARE:
            {
               // With smoothness 0.001 the factor is 2^-0.001, about 0.9993, so at height scale 10
               // the first offsets span about plus or minus 5 and shrink by that factor each
               // round.
               float roughness = (float) Math.pow(2.0, -smoothness);
               float rnd = heightScale * roughness;
                              
               // Keep a preset last index to help ease calculation of wrapping
               int last = size - 1;
         
               // For size 9, last is 8 and step runs 4, 2, 1; the shift reaches 0 after the step-1
               // round.
               for (int step = last / 2; step != 0; step >>= 1)
               {
                  int squareVertices = 0;
                  // Square step: each centre at odd multiples of step gets the mean of its four
                  // corners plus noise; with step 4 only (4, 4) is set, from (0, 0), (8, 0), (0,
                  // 8) and (8, 8).
                  for (int y = step; y < last; y += step+step)
                  {
                     for (int x = step; x < last; x += step+step, squareVertices++)
                     {
                        vertices[x][y].y = (float)(rnd * (Math.random() - 0.5))
                           + avgSquareVals(y, x, step, size, vertices);
                     }
                  }
                  
                  // Diamond step: rows go 0, step, 2 step and so on, and odd_row flips each row,
                  // so rows 0, 2 step, ... start at x = step and the others at x = 0, landing on
                  // edge midpoints. The loops stop before last, so the final row and column are
                  // filled only by the wrap copies below. With step 4, row 0 sets (4, 0) and
                  // copies it to (4, 8), and row 4 sets (0, 4) and copies it to (8, 4).
                  for (int y = 0, odd_row = 1; y < last; y += step, odd_row = (odd_row == 0) ? 1 : 0)
                  {
                     for (int x = 0; x < last; x += step+step)
                     {
                        if (odd_row != 0 && x == 0)
                        {
                           x += step;
                        }
                        vertices[x][y].y = (float)(rnd * (Math.random() - 0.5))
                           + avgDiamondVals(y, x, step, size, last, vertices);
                        
                        // Wrap
                        if (y == 0)
                        {
                           vertices[x][last].y = vertices[x][y].y;
                        }
                        if (x == 0)
                        {
                           vertices[last][y].y = vertices[x][y].y;
                        }
                     }
                  }
                  
                  // Finer steps get smaller noise because the amplitude shrinks by the roughness
                  // factor after every round.
                  rnd *= roughness;
               }
               
               // The heights just written live in the Vertex3D objects that INIT added to
               // vertices2 and handed to Config.
               Config.getTerrain().renderPSDL(Config.getVertexList(), 
                  Config.getHeightList(), Config.getTextureList(), Config.getBlockList(), monitor);
               
               state = EXIT;
               break;               
            }
            
            default:
               break;
         }
      }
      
      monitor.close();
   }
   
   /**
    * Averages the four diamond neighbours of (x, y) at distance step. On row 0 the missing
    * neighbour above is taken from row last - step, and in column 0 the missing left one from
    * column last - step, so the terrain tiles across its edges; for example, step 4 at (4, 0)
    * averages (0, 0), (8, 0), (4, 4) and (4, 4).
    */
   protected float avgDiamondVals(int y, int x, int step, int size, int last, Vertex3D[][] vertices)
   {  
      // top of square
      if (y == 0)
      {
         return (vertices[x - step][y].y + vertices[x + step][y].y +
            vertices[x][last - step].y + vertices[x][y + step].y) * 0.25f; 
      }
      // bottom of square
      else if (y == size - 1)
      {
         return (vertices[x - step][y].y + vertices[x + step][y].y +
            vertices[x][y - step].y + vertices[x][0 + step].y) * 0.25f;         
      }
      // left of square
      else if (x == 0)
      {
         return (vertices[x][y - step].y + vertices[x][y + step].y +
            vertices[x + step][y].y + vertices[last - step][y].y) * 0.25f; 
      }
      // right of square
      else if (x == size - 1)
      {
         return (vertices[x][y - step].y + vertices[x][y + step].y +
            vertices[x - step][y].y + vertices[0 + step][y].y) * 0.25f;        
      }
      // in middle of map
      else
      {
         return (vertices[x][y - step].y + vertices[x][y + step].y +
            vertices[x - step][y].y + vertices[x + step][y].y) * 0.25f; 
      }
   }
 
   /**
    * Mean of the four corners of the square of half-width step around (x, y); the caller keeps x
    * and y between step and last - step, so every index stays in range.
    */
   protected float avgSquareVals(int y, int x, int step, int size, Vertex3D[][] vertices)
   {
      return (vertices[x - step][y - step].y + vertices[x + step][y - step].y +
         vertices[x - step][y + step].y + vertices[x + step][y + step].y) * 0.25f;
   }
   
   // Adds the perimeter of the block centred at (x, y), each vertex tagged
   // with the index of the neighbouring block on that side
   protected void addPerimeter(int x, int y, int size, Block b, int i)
   {
      final char NO_NEIGHBOR = 0xffff;
      char c = NO_NEIGHBOR;
      // Neighbour indices assume size / 2 blocks per row: with size 9, block 5 at (3, 3) has north
      // 9, south 1, east 6 and west 4. Blocks on the top row (y == size - 2), bottom row (y == 1),
      // left column (x == 1) or right column (x == size - 2) get NO_NEIGHBOR (0xffff) on that
      // side.
      char n = (y == size - 2) ? NO_NEIGHBOR : (char) (i + size / 2);
      char ne = (y == size - 2 || x == size - 2) ? NO_NEIGHBOR : (char) (i + size / 2 + 1);
      char nw = (y == size - 2 || x == 1) ? NO_NEIGHBOR : (char) (i + size / 2 - 1);
      char e = (x == size - 2) ? NO_NEIGHBOR : (char) (i + 1);
      char s = (y == 1) ? NO_NEIGHBOR : (char) (i - size / 2);
      char se = (y == 1 || x == size - 2) ? NO_NEIGHBOR : (char) (i - size / 2 + 1);
      char sw = (y == 1 || x == 1) ? NO_NEIGHBOR : (char) (i - size / 2 - 1);
      char w = (x == 1) ? NO_NEIGHBOR : (char) (i - 1);
      
      b.addVertex(new PerimeterVertex(coord2offset(x, y, size), c));
      b.addVertex(new PerimeterVertex(coord2offset(x - 1, y + 1, size), w)); // NW
      b.addVertex(new PerimeterVertex(coord2offset(x - 1, y , size), w)); // W
      if (w != NO_NEIGHBOR || (w == NO_NEIGHBOR && s == NO_NEIGHBOR && sw == NO_NEIGHBOR)) // W
      {
         b.addVertex(new PerimeterVertex(coord2offset(x - 1, y - 1, size), w));
      }
      if (sw != NO_NEIGHBOR) // SW
      {
         b.addVertex(new PerimeterVertex(coord2offset(x - 1, y - 1, size), sw));
      }
      if (s != NO_NEIGHBOR) // S
      {
         b.addVertex(new PerimeterVertex(coord2offset(x - 1, y - 1, size), s));
      }
      b.addVertex(new PerimeterVertex(coord2offset(x, y - 1, size), s)); // S
      if (s != NO_NEIGHBOR || (s == NO_NEIGHBOR && e == NO_NEIGHBOR && se == NO_NEIGHBOR)) // S
      {
         b.addVertex(new PerimeterVertex(coord2offset(x + 1, y - 1, size), s));
      }
      if (se != NO_NEIGHBOR) // SE
      {
         b.addVertex(new PerimeterVertex(coord2offset(x + 1, y - 1, size), se));
      }
      if (e != NO_NEIGHBOR) // E
      {
         b.addVertex(new PerimeterVertex(coord2offset(x + 1, y - 1, size), e));
      }
      b.addVertex(new PerimeterVertex(coord2offset(x + 1, y, size), e)); //E
      if (e != NO_NEIGHBOR || (e == NO_NEIGHBOR && n == NO_NEIGHBOR && ne == NO_NEIGHBOR)) //E
      {
         b.addVertex(new PerimeterVertex(coord2offset(x + 1, y + 1, size), e));
      }
      if (ne != NO_NEIGHBOR) // NE
      {
         b.addVertex(new PerimeterVertex(coord2offset(x + 1, y + 1, size), ne));
      }
      if (n != NO_NEIGHBOR)
      {
         b.addVertex(new PerimeterVertex(coord2offset(x + 1, y + 1, size), n));
      }
      b.addVertex(new PerimeterVertex(coord2offset(x, y + 1, size), n)); // N
      if (n != NO_NEIGHBOR || (n == NO_NEIGHBOR && w == NO_NEIGHBOR && nw == NO_NEIGHBOR)) // N
      {
         b.addVertex(new PerimeterVertex(coord2offset(x - 1, y + 1, size), n));
      }
      if (nw != NO_NEIGHBOR)
      {
         b.addVertex(new PerimeterVertex(coord2offset(x - 1, y + 1, size), nw));
      }
      b.addVertex(new PerimeterVertex(coord2offset(x, y, size), c));
   }
   
   // Adds a randomly textured ground fan around the block centre at (x, y)
   protected void addGround(int x, int y, int size, Block b, TextureList tl)
   {
      // add texture for the block
      TextureAttribute ta = new TextureAttribute();
      // Math.random() * 2 + 0.5 truncates to 0 below 1, to 1 in [1, 2) and to 2 in [2, 2.5), so
      // textures 0 and 2 each go to about a quarter of the blocks and texture 1 to half.
      ta.ref = new TextureMapRef((char) (Math.random() * 2 + 0.5), tl);
      b.addAttribute(ta);
   
      Attribute00b0 vall = new Attribute00b0();
      VertexRefList vl = vall.getVertexRefs();
      // References run centre, NW, N, NE, E, SE, S, SW, W, then back to NW and the centre, closing
      // the ring over the block's 3 x 3 vertices.
      vl.add(new VertexRef(coord2offset(x, y, size)));
      vl.add(new VertexRef(coord2offset(x - 1, y + 1, size)));
      vl.add(new VertexRef(coord2offset(x, y + 1, size)));
      vl.add(new VertexRef(coord2offset(x + 1, y + 1, size)));
      vl.add(new VertexRef(coord2offset(x + 1, y, size)));
      vl.add(new VertexRef(coord2offset(x + 1, y - 1, size)));
      vl.add(new VertexRef(coord2offset(x, y - 1, size)));
      vl.add(new VertexRef(coord2offset(x - 1, y - 1, size)));
      vl.add(new VertexRef(coord2offset(x - 1, y, size)));
      vl.add(new VertexRef(coord2offset(x - 1, y + 1, size)));
      vl.add(new VertexRef(coord2offset(x, y, size)));

      b.addAttribute(vall);
   }
   
   /**
    * Row-major offset into vertices2; char holds 16 bits, so offsets stay exact only while size *
    * size is at most 65536, and larger values wrap.
    */
   protected char coord2offset(int x, int y, int size)
   {
      return (char) (y * size + x);
   }
}
