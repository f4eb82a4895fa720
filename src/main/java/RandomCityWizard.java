/*
 * Builds a random terrain for a city in a step-by-step wizard. It lays out a square grid of
 * vertices split into blocks, raises heights with a diamond-square pass, and traces the outline of
 * water at a chosen level as coloured lines. Each wizard step copies its input fields into the
 * wizard's fields and hands a task code to the one background Worker thread. The Worker runs that
 * task and then sleeps until the next one arrives. The wizard fields, the vertices array and the
 * lists stored in Config are shared between the two threads. INIT must run before SMOOTH or WATER,
 * because both read the grid and the lists that init builds.
 */
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.media.j3d.LineArray;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

/**
 * Random City Wizard.
 */
public class RandomCityWizard extends Wizard
{
	/**
	 * Vertices per grid side. The smooth pass halves its jump down to 1, so this should be 2^k+1;
	 * the default 9 gives n = 8 and jumps of 4, 2 and 1.
	 */
	protected  int size;
	/**
	 * The grid is centred on the origin and spans -sideLength/2 to +sideLength/2 in both x and z.
	 */
	protected  float sideLength;
	protected  float initialHeight;
	/**
	 * smooth() derives the decay factor r = 2^-smoothness from this value. Each pass multiplies
	 * the noise amplitude by r, so higher values shrink the noise faster.
	 */
	protected  float smoothness;
	/**
	 * The noise amplitude of the first smooth pass, before it is multiplied by r.
	 */
	protected  float heightScale;
	/**
	 * The level that water() and waterPreview() cut the terrain against.
	 */
	protected  float waterHeight;
	protected  Worker worker;
	protected  Frame mainWindow;
	/**
	 * Indexed [x][y], where grid y becomes the z coordinate. init() allocates and fills it, and
	 * smooth() and water() read it, so it is null until INIT has run.
	 */
	protected  Vertex3D vertices[][];
	
	/**
	 * mainWindow is assigned before the Worker is built, because the Worker constructor passes it
	 * to its ProgressWindow. The Worker thread starts here and idles until a step calls setTask.
	 * Steps are added in the order the wizard shows them.
	 */
	public RandomCityWizard(Frame mainWindow)
	{
		super(mainWindow, "Random City");
		this.size			= 9;
		this.sideLength		= 500.0f;
		this.initialHeight	= 0.0f;
		this.smoothness		= 0.001f;
		this.heightScale	= 10f;
		this.waterHeight	= 0.0f;
		this.mainWindow		= mainWindow;
		this.worker			= new Worker(this);
		addStep	(new InitStep		(this));
		addStep	(new SeedStep		(this));
		addStep	(new SmoothStep		(this));
		addStep	(new WaterStep		(this));
		addStep	(new FlattenStep	(this));
		addStep	(new RoadStep		(this));
		addStep	(new BuildingStep	(this));
		addNavigation();
		setSize();
		setCurrentStep(IDLE);
	}
	protected void finish()
	{
		System.err.println("Finnish");
	}
	/**
	 * Hands EXIT to the worker, which closes its progress window and ends its thread.
	 */
	protected void close()
	{
		this.worker.setTask(EXIT);
	}
	/**
	 * The first step. It edits the grid size, side length and starting height, each field
	 * pre-filled from the wizard's current values.
	 */
	static class InitStep extends WizardStep
	{
		protected IntField 		sizeField;
		protected FloatField	sideLengthField;
		protected FloatField	initialHeightField;
		private final RandomCityWizard wizard;
		public InitStep(RandomCityWizard wizard)
		{
			super("Init", null);
			this.wizard = wizard;
			this.sizeField 			= new IntField();
			this.sideLengthField	= new FloatField();
			this.initialHeightField	= new FloatField();
			ClassLoader cl = ClassLoader.getSystemClassLoader();		
			setIcon(new ImageIcon(cl.getResource("icons/RandomCity_Init.png")));
			GridBagLayout gblayout = new GridBagLayout();
			GridBagConstraints gbconstraints = new GridBagConstraints();
			this.content.setLayout(gblayout);
			// size
			this.sizeField.setValue(wizard.size);
			gbconstraints.fill = GridBagConstraints.NONE;
			gbconstraints.gridwidth = GridBagConstraints.RELATIVE;
			gbconstraints.gridheight = 1;
			gbconstraints.weightx = 0.0;
			gbconstraints.weighty = 0.0;
			gbconstraints.anchor = GridBagConstraints.NORTHWEST;
			this.content.add(new JLabel("Size ((2^n)+1): "), gbconstraints);
			gbconstraints.fill = GridBagConstraints.HORIZONTAL;
			gbconstraints.gridwidth = GridBagConstraints.REMAINDER;
			gbconstraints.gridheight = 1;
			gbconstraints.weightx = 1.0;
			gbconstraints.weighty = 0.0;
			this.content.add(sizeField, gbconstraints);
			// side length
			this.sideLengthField.setValue(wizard.sideLength);
			gbconstraints.fill = GridBagConstraints.NONE;
			gbconstraints.gridwidth = GridBagConstraints.RELATIVE;
			gbconstraints.gridheight = 1;
			gbconstraints.weightx = 0.0;
			gbconstraints.weighty = 0.0;
			gbconstraints.anchor = GridBagConstraints.NORTHWEST;
			this.content.add(new JLabel("Side length (m): "), gbconstraints);
			gbconstraints.fill = GridBagConstraints.HORIZONTAL;
			gbconstraints.gridwidth = GridBagConstraints.REMAINDER;
			gbconstraints.gridheight = 1;
			gbconstraints.weightx = 1.0;
			gbconstraints.weighty = 0.0;
			this.content.add(sideLengthField, gbconstraints);
			// initial height
			this.initialHeightField.setValue(wizard.initialHeight);
			gbconstraints.fill = GridBagConstraints.NONE;
			gbconstraints.gridwidth = GridBagConstraints.RELATIVE;
			gbconstraints.gridheight = 1;
			gbconstraints.weightx = 0.0;
			gbconstraints.weighty = 0.0;
			gbconstraints.anchor = GridBagConstraints.NORTHWEST;
			this.content.add(new JLabel("Initial height (m): "), gbconstraints);
			gbconstraints.fill = GridBagConstraints.HORIZONTAL;
			gbconstraints.gridwidth = GridBagConstraints.REMAINDER;
			gbconstraints.gridheight = 1;
			gbconstraints.weightx = 1.0;
			gbconstraints.weighty = 0.0;
			this.content.add(initialHeightField, gbconstraints);
		}	// InitStep(RandomCityWizard)
		/**
		 * The values are written to the wizard before setTask, because the worker thread reads
		 * them as soon as it wakes. The call returns at once while init runs in the background.
		 */
		public void next()
		{
			this.wizard.sideLength		= this.sideLengthField.getValue();
			this.wizard.size			= this.sizeField.getValue();
			this.wizard.initialHeight	= this.initialHeightField.getValue();
			this.wizard.worker.setTask(INIT);
		}	// next()
		public void prev()
		{
			System.err.println("Init Prev");
		}	// prev()
	} // class InitStep
	static class SeedStep extends WizardStep
	{
		private final RandomCityWizard wizard;
		public SeedStep(RandomCityWizard wizard)
		{
			super("Seed", null);
			this.wizard = wizard;
			ClassLoader cl = ClassLoader.getSystemClassLoader();		
			setIcon(new ImageIcon(cl.getResource("icons/RandomCity_Seed.png")));
		}	// SeedStep(RandomCityWizard)
		public void next()
		{
			this.wizard.worker.setTask(SEED);
		}	// next()
		public void prev()
		{
			System.err.println("Seed Prev");
		}	// prev()
	} // class SeedStep
	static class SmoothStep extends WizardStep
	{
		protected FloatField	smoothnessField;
		protected FloatField	heightScaleField;
		private final RandomCityWizard wizard;
		public SmoothStep(RandomCityWizard wizard)
		{
			super("Smooth", null);
			this.wizard = wizard;
			this.smoothnessField = new FloatField();
			this.heightScaleField = new FloatField();
			ClassLoader cl = ClassLoader.getSystemClassLoader();		
			setIcon(new ImageIcon(cl.getResource("icons/RandomCity_Smooth.png")));
			GridBagLayout gblayout = new GridBagLayout();
			GridBagConstraints gbconstraints = new GridBagConstraints();
			this.content.setLayout(gblayout);
			// smoothness
			this.smoothnessField.setValue(wizard.smoothness);
			gbconstraints.fill = GridBagConstraints.NONE;
			gbconstraints.gridwidth = GridBagConstraints.RELATIVE;
			gbconstraints.gridheight = 1;
			gbconstraints.weightx = 0.0;
			gbconstraints.weighty = 0.0;
			gbconstraints.anchor = GridBagConstraints.NORTHWEST;
			this.content.add(new JLabel("Smoothness (0.0-1.0): "), gbconstraints);
			gbconstraints.fill = GridBagConstraints.HORIZONTAL;
			gbconstraints.gridwidth = GridBagConstraints.REMAINDER;
			gbconstraints.gridheight = 1;
			gbconstraints.weightx = 1.0;
			gbconstraints.weighty = 0.0;
			this.content.add(smoothnessField, gbconstraints);
			// height scale
			this.heightScaleField.setValue(wizard.heightScale);
			gbconstraints.fill = GridBagConstraints.NONE;
			gbconstraints.gridwidth = GridBagConstraints.RELATIVE;
			gbconstraints.gridheight = 1;
			gbconstraints.weightx = 0.0;
			gbconstraints.weighty = 0.0;
			gbconstraints.anchor = GridBagConstraints.NORTHWEST;
			this.content.add(new JLabel("Height scale: "), gbconstraints);
			gbconstraints.fill = GridBagConstraints.HORIZONTAL;
			gbconstraints.gridwidth = GridBagConstraints.REMAINDER;
			gbconstraints.gridheight = 1;
			gbconstraints.weightx = 1.0;
			gbconstraints.weighty = 0.0;
			this.content.add(heightScaleField, gbconstraints);
		}	// SmoothStep(RandomCityWizard)
		/**
		 * Copies both values before queuing SMOOTH, for the same reason as in InitStep.next.
		 */
		public void next()
		{
			this.wizard.smoothness	= this.smoothnessField.getValue();
			this.wizard.heightScale	= this.heightScaleField.getValue();
			this.wizard.worker.setTask(SMOOTH);
		}	// next()
		public void prev()
		{
			System.err.println("Smooth Prev");
		}	// prev()
	} // class SmoothStep
	static class WaterStep extends WizardStep implements ActionListener
	{
		protected FloatField waterHeightField;
		private final RandomCityWizard wizard;
		public WaterStep(RandomCityWizard wizard)
		{
			super("Water", null);
			this.wizard = wizard;
			this.waterHeightField = new FloatField();
			ClassLoader cl = ClassLoader.getSystemClassLoader();		
			setIcon(new ImageIcon(cl.getResource("icons/RandomCity_Water.png")));
			GridBagLayout gblayout = new GridBagLayout();
			GridBagConstraints gbconstraints = new GridBagConstraints();
			this.content.setLayout(gblayout);
			this.waterHeightField.setValue(wizard.waterHeight);
			gbconstraints.fill = GridBagConstraints.NONE;
			gbconstraints.gridwidth = GridBagConstraints.RELATIVE;
			gbconstraints.gridheight = 1;
			gbconstraints.weightx = 0.0;
			gbconstraints.weighty = 0.0;
			gbconstraints.anchor = GridBagConstraints.NORTHWEST;
			this.content.add(new JLabel("Water height (m): "), gbconstraints);
			gbconstraints.fill = GridBagConstraints.HORIZONTAL;
			gbconstraints.gridwidth = GridBagConstraints.REMAINDER;
			gbconstraints.gridheight = 1;
			gbconstraints.weightx = 1.0;
			gbconstraints.weighty = 0.0;
			this.content.add(this.waterHeightField, gbconstraints);
			JButton previewButton = new JButton("Preview");
			previewButton.setActionCommand("preview");
			previewButton.addActionListener(this);
			gbconstraints.fill = GridBagConstraints.HORIZONTAL;
			gbconstraints.gridwidth = GridBagConstraints.REMAINDER;
			gbconstraints.gridheight = 1;
			gbconstraints.weightx = 1.0;
			gbconstraints.weighty = 1.0;
			this.content.add(previewButton, gbconstraints);
		}	// WaterStep(RandomCityWizard)
		/**
		 * Any action stores the typed height. Only the "preview" command also asks the worker to
		 * draw the level.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			this.wizard.waterHeight	= this.waterHeightField.getValue();
			if("preview".equals(evt.getActionCommand()))
				this.wizard.worker.setTask(WATER_PREVIEW);
		}	// actionPerformed(ActionEvent)
		public void next()
		{
			// The WATER task uses the height entered last, whether or not Preview was pressed.
			this.wizard.waterHeight	= this.waterHeightField.getValue();
			this.wizard.worker.setTask(WATER);
		}	// next()
		public void prev()
		{
			System.err.println("Water Prev");
		}	// prev()
	} // class WaterStep
	static class FlattenStep extends WizardStep
	{
		private final RandomCityWizard wizard;
		public FlattenStep(RandomCityWizard wizard)
		{
			super("Flatten", null);
			this.wizard = wizard;
			ClassLoader cl = ClassLoader.getSystemClassLoader();		
			setIcon(new ImageIcon(cl.getResource("icons/RandomCity_Flatten.png")));
		}	// FlattenStep(RandomCityWizard)
		public void next()
		{
			System.err.println("Flatten Next");
		}	// next()
		public void prev()
		{
			System.err.println("Flatten Prev");
		}	// prev()
	} // class FlattenStep
	static class RoadStep extends WizardStep
	{
		private final RandomCityWizard wizard;
		public RoadStep(RandomCityWizard wizard)
		{
			super("Road", null);
			this.wizard = wizard;
			ClassLoader cl = ClassLoader.getSystemClassLoader();		
			setIcon(new ImageIcon(cl.getResource("icons/RandomCity_Roads.png")));
		}	// RoadStep(RandomCityWizard)
		public void next()
		{
			System.err.println("Road Next");
		}	// next()
		public void prev()
		{
			System.err.println("Road Prev");
		}	// prev()
	} // class RoadStep
	static class BuildingStep extends WizardStep
	{
		private final RandomCityWizard wizard;
		public BuildingStep(RandomCityWizard wizard)
		{
			super("Building", null);
			this.wizard = wizard;
			ClassLoader cl = ClassLoader.getSystemClassLoader();		
			setIcon(new ImageIcon(cl.getResource("icons/RandomCity_Buildings.png")));
		}	// BuildingStep(RandomCityWizard)
		public void next()
		{
			System.err.println("Building Next");
		}	// next()
		public void prev()
		{
			System.err.println("Building Prev");
		}	// prev()
	} // class BuildingStep
	/**
	 * A single background thread that runs one task at a time, chosen by the state code the steps
	 * set through setTask. It also owns the scratch lists that water() uses to build its outlines.
	 */
	static class Worker extends Thread
	{
		/**
		 * The current task code, one of the constants at the end of the wizard. setTask and
		 * taskDone change it under the Worker's lock.
		 */
		protected int		  state;
		protected ProgressWindow monitor;
		/**
		 * The directed water-line segments gathered by water(). water_groupEdges empties this list
		 * as it moves the segments into polygons.
		 */
		protected EdgeList		edges;
		/**
		 * Each element is an EdgeList whose segments run end to start, forming one outline.
		 */
		protected Vector		polygons;
		private final RandomCityWizard wizard;
		public Worker(RandomCityWizard wizard)
		{
			super();
			this.wizard = wizard;
			this.state		= IDLE;
			this.edges		= new EdgeList(this);
			this.polygons	= new Vector();
			this.monitor = new ProgressWindow(wizard.mainWindow, "Generating random city");
			start();
		}	// Worker(RandomCityWizard)
		public synchronized void setTask(int nextState)
		{
			// Sets the task, then wakes the worker out of its IDLE sleep. A task set while the
			// worker is busy runs when that task ends.
			this.state = nextState;
			this.interrupt();
		}	// setTask(int)
		/**
		 * The state returns to IDLE only if no other task was set while this one ran, so a newer
		 * task still runs next. If the same task is set again while it runs, it matches here and
		 * the repeat is dropped.
		 */
		protected synchronized void taskDone(int task)
		{
			if(this.state == task)
				this.state = IDLE;
		}	// taskDone(int)
		public void run()
		{
			for(;;)
			{
				switch(this.state)
				{
					case IDLE:
						// Only an interrupt from setTask ends this sleep. If setTask interrupted
						// the thread while it was busy, the flag is still set, so sleep throws at
						// once and the loop re-reads the state.
						try { Thread.sleep(Long.MAX_VALUE); } catch(InterruptedException ex) { }
						break;
					case INIT:
						init();
						taskDone(INIT);
						break;
					case SEED:
						taskDone(SEED);
						break;
					case SMOOTH:
						smooth();
						taskDone(SMOOTH);
						break;
					case WATER_PREVIEW:
						waterPreview();
						taskDone(WATER_PREVIEW);
						break;
					case WATER:
						water();
						taskDone(WATER);
						break;
					case FLATTEN:
						taskDone(FLATTEN);
						break;
					case ROAD:
						taskDone(ROAD);
						break;
					case BUILDING:
						taskDone(BUILDING);
						break;
					// The only way out of the loop. Every other case falls back into the switch.
					case EXIT:
						this.monitor.close();
						return;
				}	// switch
			}	// for
		}	// run()
		/**
		 * Rebuilds the whole grid at initialHeight, then replaces the vertex, texture, block,
		 * height and road lists in Config and renders them. Because the grid is rebuilt, any
		 * heights from an earlier smooth are lost.
		 */
		protected void init()
		{
			// organize things
			float start, step;
			this.monitor.setNote("Initializing surface");
			this.monitor.setProgress(0);
			this.monitor.setMinimum(0);
			this.monitor.setMaximum(1);
			this.monitor.open();
			this.wizard.vertices = new Vertex3D[this.wizard.size][this.wizard.size];
			start	= -(this.wizard.sideLength / 2);
			// size vertices make size - 1 steps, so the grid spans sideLength. For 500 and 9,
			// step = 62.5 and x runs from -250 to 250.
			step	= this.wizard.sideLength / (this.wizard.size - 1);
			// create vertices
			VertexList tmpVertexList = new VertexList();
			// The counters are floats and are cast to int for indexing. Because y is the outer
			// loop, a vertex's index in the list is yi*size+xi, which is exactly what coord2offset
			// computes.
			for(float y=start, yi=0 ; yi<this.wizard.size ; y+=step, yi++)
				for(float x=start, xi=0 ; xi<this.wizard.size ; x+=step, xi++)
				{
					// The same Vertex3D objects go into both the array and the list that init
					// stores in Config.
					this.wizard.vertices[(int)xi][(int)yi] = new Vertex3D(x, this.wizard.initialHeight, y);
					tmpVertexList.add(this.wizard.vertices[(int)xi][(int)yi]);
				}	// for
			// store vertices
			Config.setVertexList(tmpVertexList);
			// create textures
			TextureList tmpTextureList = new TextureList();
			TextureMap tmpTextureMap = new TextureMap("s_grass", Config.texturePath);
			tmpTextureList.add(tmpTextureMap);
			tmpTextureMap = new TextureMap("s_grass2mud", Config.texturePath);
			tmpTextureList.add(tmpTextureMap);
			tmpTextureMap = new TextureMap("s_rock_concrt", Config.texturePath);
			tmpTextureList.add(tmpTextureMap);
			// store textures
			Config.setTextureList(tmpTextureList);
			// add blocks of perimeter vertices and ground attributes
			BlockList tmpBlockList = new BlockList();
			Block tmpBlock;
			int blockID=0;
			// One block is centred on each odd interior grid point, with IDs counted row by row.
			// For size 9, x and y each take 1, 3, 5 and 7, giving 16 blocks with IDs 0 to 15; a
			// block's x neighbour is ±1 and its y neighbour is ±size/2 = ±4.
			for(int y=1 ; y<this.wizard.size-1 ; y+=2)
				for(int x=1 ; x<this.wizard.size-1 ; x+=2)
				{
					tmpBlock = new Block();
					addPerimeter(x, y, this.wizard.size, tmpBlock, blockID);
					addGround(x, y, this.wizard.size, tmpBlock, tmpTextureList);
					tmpBlockList.add(tmpBlock);
					blockID++;
				}	// for
			// store blocks
			Config.setBlockList(tmpBlockList);
			// The city has no heights or roads; those of the file open before go.
			Config.setHeightList(new HeightList());
			Config.setRoadList(new RoadList());
			this.monitor.setProgress(0);
			Config.getTerrain().renderPSDL(
				Config.getVertexList(),
				Config.getHeightList(),
				Config.getTextureList(),
				Config.getBlockList(),
				this.monitor
			);
			this.monitor.close();
		}	// init()
		/**
		 * Diamond-square height generation over wizard.vertices. Each pass sets the centres of
		 * squares and then the midpoints of their sides, adding random noise that shrinks by r on
		 * every pass. Corner vertices are never written, so they keep initialHeight. INIT must
		 * have run first.
		 */
		protected void smooth()
		{
			// With smoothness 0.001, r is about 0.99931, so with heightScale 10 the first
			// amplitude h is about 9.993.
			float r = (float)Math.pow(2.0, -this.wizard.smoothness);
			float h = r * this.wizard.heightScale;
			int jump, n = this.wizard.size - 1, count = 0;
			int i, j, step = 0;
			this.monitor.setNote("Generating surface");
			this.monitor.setProgress(0);
			this.monitor.setMinimum(0);
			// Progress runs 0 to log2(n/2): for size 9, n/2 = 4 and the loop below runs 3 passes
			// with jump 4, 2, 1.
			this.monitor.setMaximum((int)Math.round(Math.log(n/2) / Math.log(2)));
			this.monitor.open();
			// With size 9, n is 8 and jump takes the values 4, 2 and 1; the loop stops when the
			// integer halving reaches 0.
			for(jump=n/2; jump != 0 ; jump/=2)
			{
				this.monitor.setProgress(step++);
				// Square step: every point whose two coordinates are odd multiples of jump. The
				// indices are passed to avgSquareVals swapped, and it swaps them back. With jump 4
				// the only point is (4,4), which averages the four corners.
				for(j=jump; j<n; j=j+jump+jump)
					for(i=jump; i<n; i=i+jump+jump)
						this.wizard.vertices[i][j].y = (float)(h*(Math.random()-0.5))
							+ avgSquareVals(j, i, jump, this.wizard.size, this.wizard.vertices);
				count = 0;
				// Diamond step: the points where exactly one coordinate is an odd multiple of
				// jump, with row n left out.
				for(j=0; j<n; j+=jump)
				{
					// count flips on every row, so rows alternate between starting at i = jump and
					// starting at i = 0. For j = 0 the row starts at jump.
					count=(count==0 ? 1 : 0);
					for(i=0; i<n; i=i+jump+jump)
					{
						if(count != 0 && i == 0)
							i+=jump ;
						this.wizard.vertices[i][j].y = (float)(h*(Math.random()-0.5))
							+ avgDiamondVals(j, i, jump, this.wizard.size, n, this.wizard.vertices);
						// Points on row 0 and column 0 are copied to row n and column n. Opposite
						// edges therefore match, and avgDiamondVals wraps around to the far side.
						if(j == 0)
							this.wizard.vertices[i][n].y = this.wizard.vertices[i][j].y ;
						if(i == 0)
							this.wizard.vertices[n][j].y = this.wizard.vertices[i][j].y ;
					}	// for
				}	// for
				// The amplitude shrinks by r before the next, finer pass.
				h*=r ;
			}	// for
			Config.getTerrain().renderPSDL(
				Config.getVertexList(),
				Config.getHeightList(),
				Config.getTextureList(),
				Config.getBlockList(),
				this.monitor
			);
			this.monitor.close();
		}	// smooth()
		/**
		 * Draws the plane at the current water height over the stored vertex list. It changes no
		 * terrain data.
		 */
		protected void waterPreview()
		{
			Config.getTerrain().renderLevel(Config.getVertexList(), this.wizard.waterHeight);
		}	// waterPreview()
		/**
		 * A directed segment. water_groupEdges chains segments by matching one segment's end to
		 * the next one's start.
		 */
		class Edge
		{
			public Vertex3D start, end;
			public Edge(Vertex3D start, Vertex3D end)
			{
				this.start	= start;
				this.end	= end;
			}
			public String toString()
			{
				return "("+this.start+")-("+this.end+")";
			}
		}	// class Edge
		/**
		 * A Vector that only holds Edge objects. It is used both for the loose segments and for
		 * each grouped polygon.
		 */
		static class EdgeList extends Vector
		{
			private final Worker worker;
			EdgeList(Worker worker)
			{
				this.worker = worker;
			}
			public Edge edgeAt(int index)
			{
				return (Edge)elementAt(index);
			}
			public Edge removeEdge(int index)
			{
				return (Edge)remove(index);
			}
		}	// class EdgeList
		/**
		 * Traces the water outline. Each block is cut as a fan of triangles against the water
		 * level, each grid border is walked to close the outlines along the edge, the segments are
		 * chained into polygons, and each polygon is drawn in its own hue.
		 */
		protected void water()
		{
			this.edges.clear();
			BlockList blocks = Config.getBlockList();
			VertexList vertices = Config.getVertexList();
			for(int i=0 ; i<blocks.size() ; i++)
			{
				PerimeterList perimeter = blocks.blockAt(i).getPerimeter();
				Vertex3D a = vertices.vertexAt(perimeter.perimeterAt(0).getIndex());
				Vertex3D b = vertices.vertexAt(perimeter.perimeterAt(1).getIndex());
				Vertex3D c;
				// fan of faces around the first perimeter vertex, skipping repeated vertices
				for(int j=2 ; j<perimeter.size() ; b=c)
				{
					// Moves c forward along the perimeter until it differs from b in x, y and z.
					// This skips the corner vertices that addPerimeter repeats with different
					// neighbour IDs.
					for(c=b ;
						b.x == c.x && b.y == c.y && b.z == c.z ;
						c=vertices.vertexAt(perimeter.perimeterAt(j++).getIndex()))
						;
					// a stays the first perimeter vertex, the block centre, so each triangle
					// shares it.
					intersectFace(a, b, c, this.wizard.waterHeight);
				}	// for
			}	// for
			int j;
			Vertex3D nW=null, nE=null, nS=null, nN=null;
			// Each side is walked in turn, carrying its own open start point: the north side left
			// to right, the east side top to bottom, the south side right to left, and the west
			// side bottom to top. Together these go once around the grid.
			for(int i=0 ; i < this.wizard.size-1 ; i++)
			{
				nN = water_checkEdgeSegment(i, this.wizard.vertices[i][this.wizard.size-1], this.wizard.vertices[i+1][this.wizard.size-1], nN) ;
				nE = water_checkEdgeSegment(i, this.wizard.vertices[this.wizard.size-1][this.wizard.size-1-i], this.wizard.vertices[this.wizard.size-1][this.wizard.size-1-i-1], nE) ;
				nS = water_checkEdgeSegment(i, this.wizard.vertices[this.wizard.size-1-i][0], this.wizard.vertices[this.wizard.size-1-i-1][0], nS) ;
				nW = water_checkEdgeSegment(i, this.wizard.vertices[0][i], this.wizard.vertices[0][i+1],nW) ;
			}	// for
			// The count is taken before grouping because water_groupEdges empties this.edges. The
			// line array needs two points per edge; with no edges there are no lines.
			int nEdges = this.edges.size() ;
			water_groupEdges();
			LineArray waterLines = nEdges == 0 ? null : new LineArray(nEdges*2, LineArray.COORDINATES|LineArray.COLOR_3);
			int m;
			EdgeList polygon;
			Edge edge;
			for(j=0, m=0 ; j<this.polygons.size() ; j++)
			{
				polygon = (EdgeList)this.polygons.elementAt(j);
				System.err.println("Polygon "+j+", "+polygon.size()+" edges");
				// Brightness rises from 1/3 at the first segment's start to 1 at the last
				// segment's end, which shows the direction of travel. For a polygon of 4 edges the
				// weight is 1/6, so edge 0 runs from 0.333 to 0.5 and edge 3 ends at 1.
				float colorWeight = (2f / (3f * polygon.size()));
				// m advances twice per edge, once in the body and once in the loop header. Every
				// edge lands in exactly one polygon, so m ends at nEdges*2, the size of the line
				// array.
				for(int i=0 ; i<polygon.size(); m++, i++)
				{
					edge = polygon.edgeAt(i);
					waterLines.setCoordinate(m, new Point3f(edge.start.x, edge.start.y, edge.start.z));
					// The hue is the polygon index divided by the polygon count, which spreads the
					// polygons around the colour wheel.
					Color color = Color.getHSBColor((float)j/(float)this.polygons.size(), 1.0f, (float)i*colorWeight+(1f/3f));
					waterLines.setColor(m, new Color3f(color));
					m++;
					waterLines.setCoordinate(m, new Point3f(edge.end.x, edge.end.y, edge.end.z));
					color = Color.getHSBColor((float)j/(float)this.polygons.size(), 1.0f, (float)(i+1)*colorWeight+(1f/3f));
					waterLines.setColor(m, new Color3f(color));
				}	// for
			}	// for
			Config.getTerrain().renderEdges(waterLines);
		}	// water()
		/**
		 * Processes segment i of one border side, from a to b. n is the start of an open
		 * underwater stretch and is handed back for the next segment. When the stretch ends, the
		 * segment from its start to its end is added to edges.
		 */
		protected Vertex3D water_checkEdgeSegment(int i, Vertex3D a, Vertex3D b, Vertex3D n)
		{
			// If the side begins under water, the stretch opens at its first corner.
			if(i == 0 && a.y < this.wizard.waterHeight)
				n = a;
			// A descent into the water opens a stretch at the crossing point.
			if(a.y > this.wizard.waterHeight && b.y < this.wizard.waterHeight)
			{
				n = intersectLine(a, b, this.wizard.waterHeight);
			}
			else if(a.y < this.wizard.waterHeight && b.y > this.wizard.waterHeight && n != null)
			{
				this.edges.add(new Edge(n, intersectLine(a,b,this.wizard.waterHeight)));
				n = null;
			}
			// On the last segment of the side, a stretch still open is closed at the final corner
			// b. Stretches therefore never carry around a grid corner.
			if(i == this.wizard.size - 2 && b.y < this.wizard.waterHeight)
			{
				if(n != null)
				{
					this.edges.add(new Edge(n, b));
					n = null;
				}
			}
			return n;
		}	// water_checkEdgeSegment(int, Vertex3D, Vertex3D, Vertex3D)
		/**
		 * Greedy chaining. It takes the first remaining segment, then keeps appending the first
		 * segment whose start matches the current end, until none match, and then starts a new
		 * polygon. Once it finishes, edges is empty.
		 */
		protected void water_groupEdges()
		{
			this.polygons.clear();
			while(this.edges.size() != 0)
			{
				EdgeList polygon;
				Edge currentEdge = this.edges.removeEdge(0);
				System.err.println("Edge: "+currentEdge);
				polygon = new EdgeList(this);
				polygon.add(currentEdge);
				this.polygons.add(polygon);
				boolean match = true;
				while(match)
				{
					match = false;
					for(int i=0 ; i<this.edges.size() ; i++)
					{
						Edge candidateEdge = this.edges.edgeAt(i);
						System.err.println(" "+i+" "+candidateEdge);
 						// The coordinates are compared after rounding to 0.01. A crossing on a
 						// shared grid edge is computed from different endpoint orders in
 						// neighbouring faces, so the raw floats can differ slightly.
 						if(	round(candidateEdge.start.x,100) == round(currentEdge.end.x,100) &&
							round(candidateEdge.start.y,100) == round(currentEdge.end.y,100) &&
							round(candidateEdge.start.z,100) == round(currentEdge.end.z,100))
						{
							this.edges.removeEdge(i);
							polygon.add(candidateEdge);
							currentEdge = candidateEdge;
							match = true;
							break;
						}	// if
					}	// for
				}	// while
			}	// while
			System.err.println("nPolygons: "+this.polygons.size());
		}	// water_groupEdges()
		/**
		 * Scales the number, adds 0.5, truncates with the int cast, and scales back. For example,
		 * round(12.346f, 100) gives 1234.6 + 0.5 = 1235.1, truncated to 1235, which becomes 12.35.
		 */
		protected float round(float num, int decPlaces)
		{
			return (float)( (int)(num * decPlaces + 0.5f) ) / decPlaces;
		}	// round(float, int)
		/**
		 * If the level cuts the triangle, exactly two sides have crossing points, and the segment
		 * between them is added to edges. The branch is chosen by which side has no crossing.
		 */
		protected void intersectFace(Vertex3D a, Vertex3D b, Vertex3D c, float level)
		{
			Vertex3D ab = intersectLine(a, b, level);
			Vertex3D bc = intersectLine(b, c, level);
			Vertex3D ca = intersectLine(c, a, level);
			// When ab has no crossing, c is the vertex on its own side of the level. The segment's
			// direction depends on whether c is below, so segments keep the same orientation
			// relative to the water and can be chained end to start.
			if( ab == null )
				if( bc != null && ca != null )
				{
					if( c.y < level )
						this.edges.add(new Edge(bc, ca));
					else
						this.edges.add(new Edge(ca, bc));
				}
				else
					;	// only one point-line or zero instersection
			else if( bc == null )
				if( ab != null && ca != null )
				{
					if( a.y < level )
						this.edges.add(new Edge(ca, ab));
					else
						this.edges.add(new Edge(ab, ca));
				}
				else
					;	// only one point-line or zero instersection
			else if( ca == null )
				if( ab != null && bc != null )
				{
					if( b.y < level )
						this.edges.add(new Edge(ab, bc));
					else
						this.edges.add(new Edge(bc, ab));
				}
				else
					;	// only one point-line or zero instersection
			else
				;	// error
		}	// intersectFace(Vertex3D, Vertex3D, Vertex3D, float)
		/**
		 * coeff is the fraction of the way from a to b at which y reaches level. For a.y = 0, b.y
		 * = 10 and level 4, coeff is 0.4, so the point lies 40% of the way along the segment in x
		 * and z, with y equal to level.
		 */
		protected Vertex3D intersectLine(Vertex3D a, Vertex3D b, float level)
		{
			float coeff = (level - a.y) / (b.y - a.y);
			// The bounds are strict, so an endpoint exactly at the level gives null. If a.y equals
			// b.y, coeff is infinite or NaN, both comparisons fail, and the result is null.
			if(coeff > 0.0f && coeff < 1.0f)
				return new Vertex3D(a.x + coeff * (b.x - a.x), level, a.z + coeff * (b.z - a.z));
			else
				return null;
		}	// intersectLine(Vertex3D, Vertex3D, float)
		
		
		
		//
		// terrain generation algorithms
		//
		
		
		
		protected float avgDiamondVals(int i, int j, int stepsize, int size, int n, Vertex3D vertices[][])
		{
			// smooth() calls this with its indices swapped, so here j is the x index and i is the
			// y index. On y = 0 the missing lower neighbour is taken from row n-stepsize, and on x
			// = 0 from column n-stepsize. With size 9 and jump 4, the point (4,0) averages (0,0),
			// (8,0) and (4,4) twice, because n-stepsize also equals 4.
			if(i == 0)
				return (vertices[j-stepsize][i].y + vertices[j+stepsize][i].y + vertices[j][n-stepsize].y + vertices[j][i+stepsize].y) * 0.25f ;
			else if(i == size-1)
				return (vertices[j-stepsize][i].y + vertices[j+stepsize][i].y + vertices[j][i-stepsize].y + vertices[j][0+stepsize].y) * 0.25f ;
			else if(j == 0)
				return (vertices[j][i-stepsize].y + vertices[j][i+stepsize].y + vertices[j+stepsize][i].y + vertices[n-stepsize][i].y) * 0.25f ;
			else if(j == size-1)
				return (vertices[j][i-stepsize].y + vertices[j][i+stepsize].y + vertices[j-stepsize][i].y + vertices[0+stepsize][i].y) * 0.25f ;
			else
				return (vertices[j][i-stepsize].y + vertices[j][i+stepsize].y + vertices[j-stepsize][i].y + vertices[j+stepsize][i].y) * 0.25f ;
		}	// avgDiamondVals(int, int, int, int, int, Vertex3D[][])
		/**
		 * Averages the four diagonal neighbours at distance stepsize. Like avgDiamondVals, it
		 * receives its indices swapped and swaps them back in the array access.
		 */
		protected float avgSquareVals(int i, int j, int stepsize, int size, Vertex3D vertices[][])
		{
			return (vertices[j-stepsize][i-stepsize].y + vertices[j+stepsize][i-stepsize].y + vertices[j-stepsize][i+stepsize].y + vertices[j+stepsize][i+stepsize].y) * 0.25f ;
		}	// avgSquareVals(int, int, int, int, Vertex3D[][])
		/**
		 * Builds the perimeter of the block centred on (x,y). It starts and ends at the centre and
		 * runs around the left, bottom, right and top edges, tagging each vertex with the ID of
		 * the block beyond that edge. Corner vertices appear once per neighbouring block they
		 * touch.
		 */
		protected void addPerimeter(int x, int y, int size, Block block, int blockID)
		{
			// 0xffff marks a side with no block: the centre, and any neighbour past the outer ring
			// of blocks, is given this value. For block 0 with size 9, only px = 1, py = 4 and
			// px_py = 5 are real.
			char c = 0xffff;
			char px = x == size-2 ?			0xffff : (char)(blockID + 1);
			char nx = x == 1 ?				0xffff : (char)(blockID - 1);
			char py = y == size-2 ?			0xffff : (char)(blockID + size/2);
			char ny = y == 1 ?				0xffff : (char)(blockID - size/2);
			char px_py = y == size-2 || x == size-2	? 0xffff : (char)(blockID + size/2 + 1);
			char px_ny = y == 1 || x == size-2 ?	0xffff : (char)(blockID - size/2 + 1);
			char nx_py = y == size-2 || x == 1 ?		0xffff : (char)(blockID + size/2 - 1);
			char nx_ny = y == 1 || x == 1 ?			0xffff : (char)(blockID - size/2 - 1);
			// center vertex
			block.addVertex(new PerimeterVertex(coord2offset(x, y, size), c));
			// left edge
			block.addVertex(new PerimeterVertex(coord2offset(x-1, y+1, size), nx));
			block.addVertex(new PerimeterVertex(coord2offset(x-1, y, size), nx));
			// On an outer side, the corner is left out when the next side or the diagonal has a
			// real neighbour, because a later vertex adds that corner under the neighbour's ID.
			// For block 0, (2,0) is skipped under ny and added under px.
			if(nx == 0xffff && (ny != 0xffff || nx_ny != 0xffff))
				;
			else
				block.addVertex(new PerimeterVertex(coord2offset(x-1, y-1, size), nx));
			// bottom edge
			if(nx_ny != 0xffff)
				block.addVertex(new PerimeterVertex(coord2offset(x-1, y-1, size), nx_ny));
			if(ny != 0xffff)
				block.addVertex(new PerimeterVertex(coord2offset(x-1, y-1, size), ny));
			block.addVertex(new PerimeterVertex(coord2offset(x, y-1, size), ny));
			if(ny == 0xffff && (px != 0xffff || px_ny != 0xffff))
				;
			else
				block.addVertex(new PerimeterVertex(coord2offset(x+1, y-1, size), ny));
			// right edge
			if(px_ny != 0xffff)
				block.addVertex(new PerimeterVertex(coord2offset(x+1, y-1, size), px_ny));
			if(px != 0xffff)
				block.addVertex(new PerimeterVertex(coord2offset(x+1, y-1, size), px));
			block.addVertex(new PerimeterVertex(coord2offset(x+1, y, size), px));
			if(px == 0xffff && (py != 0xffff || px_py != 0xffff))
				;
			else
				block.addVertex(new PerimeterVertex(coord2offset(x+1, y+1, size), px));
			// top edge
			if(px_py != 0xffff)
				block.addVertex(new PerimeterVertex(coord2offset(x+1, y+1, size), px_py));
			if(py != 0xffff)
				block.addVertex(new PerimeterVertex(coord2offset(x+1, y+1, size), py));
			block.addVertex(new PerimeterVertex(coord2offset(x, y+1, size), py));
			// As at the other corners, an outer top edge whose left side touches another block
			// skips the corner here.
			if(py == 0xffff && (nx != 0xffff || nx_py != 0xffff))
				;
			else
				block.addVertex(new PerimeterVertex(coord2offset(x-1, y+1, size), py));
			if(nx_py != 0xffff)
				block.addVertex(new PerimeterVertex(coord2offset(x-1, y+1, size), nx_py));
			// center vertex (again)
			block.addVertex(new PerimeterVertex(coord2offset(x, y, size), c));
		}	// addPerimeter(int, int, int, Block, int)
		/**
		 * Gives the block a random ground texture and a vertex fan over its 3x3 cell, using the
		 * same offsets as the perimeter.
		 */
		protected void addGround(int x, int y, int size, Block block, TextureList textureList)
		{
			TextureAttribute texAttrib = new TextureAttribute();
			// A random value in [0.5, 2.5) truncates to 0, 1 or 2, the indices of the three
			// textures init adds. Index 1 comes up half the time and indices 0 and 2 a quarter
			// each.
			texAttrib.ref = new TextureMapRef(
				(char)(Math.random() * 2 + 0.5)
				, textureList
			);
			block.addAttribute(texAttrib);
			Attribute00b0 attrib00b0 = new Attribute00b0();
			VertexRefList vertexRefList = attrib00b0.getVertexRefs();
			// center
			vertexRefList.add(new VertexRef(coord2offset(x, y, size)));
			// surrounding vertices, closing back on the first one
			vertexRefList.add(new VertexRef(coord2offset(x-1, y+1, size)));
			vertexRefList.add(new VertexRef(coord2offset(x, y+1, size)));
			vertexRefList.add(new VertexRef(coord2offset(x+1, y+1, size)));
			vertexRefList.add(new VertexRef(coord2offset(x+1, y, size)));
			vertexRefList.add(new VertexRef(coord2offset(x+1, y-1, size)));
			vertexRefList.add(new VertexRef(coord2offset(x, y-1, size)));
			vertexRefList.add(new VertexRef(coord2offset(x-1, y-1, size)));
			vertexRefList.add(new VertexRef(coord2offset(x-1, y, size)));
			vertexRefList.add(new VertexRef(coord2offset(x-1, y+1, size)));
			// center
			vertexRefList.add(new VertexRef(coord2offset(x, y, size)));
			block.addAttribute(attrib00b0);
		}	// addGround(int, int, int, Block, TextureList)
		/**
		 * Matches the row-by-row order in which init adds vertices. The char cast holds only
		 * offsets up to 65535, which means size at most 256.
		 */
		protected char coord2offset(int x, int y, int size)
		{
			return (char)(y*size+x) ;
		}
	}	// class Worker
	/**
	 * The task codes for Worker.state. IDLE makes the worker sleep, and EXIT ends its thread.
	 */
	protected static final int IDLE	= 0, INIT = 1, SEED = 2, SMOOTH = 3, WATER_PREVIEW = 4, WATER = 5, FLATTEN = 6, ROAD = 7, BUILDING = 8, EXIT = 10000;
}	// class RandomCityWizard
