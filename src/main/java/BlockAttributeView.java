import java.awt.BorderLayout;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Base class for block attribute view classes.
 *
 * This class is basically <code>UShortListView</code>.
 */
public class BlockAttributeView extends DefaultDataView {
	
	/** Holds mapping between attribute classes and attribute view classes. */
	protected static Hashtable attributeTypes = null;
	/** The panel holding the view components. */
	protected JPanel panel;
	/** The viewed block attribute. */
	protected BlockAttribute attribute;
	/** List view. */
	protected UShortListView view = null;
	
	/**
	 * Constructs a new <code>BlockAttributeView</code> showing only a
	 * "Value" label.
	 */
	public BlockAttributeView() {
		initialize();
		JLabel l = new JLabel("Value");
		panel.add(l);
	}
	
	/**
	 * Constructs a new <code>BlockAttributeView</code> with the specified
	 * block attribute.
	 *
	 * @param a the block attribute to view.
	 */
	public BlockAttributeView(BlockAttribute a) {
		initialize();
		panel.setLayout(new BorderLayout());
		view = new UShortListView("Data");
		view.setList(a.data);
		panel.add(view, BorderLayout.CENTER);
	}
	
	protected void initialize() {
		panel = new JPanel();
		component = new JScrollPane(panel);
	}
	
	/** Picks up the apropriate subclass of BlockAttributeView. */
	protected static void init() {
		// Exact class to view mappings. Attribute0051 reuses the texture view.
		attributeTypes = new Hashtable();

		attributeTypes.put(textureAttributeClass != null?
						   textureAttributeClass:(textureAttributeClass = loadClass("TextureAttribute")),
			textureAttributeViewClass != null?
						   textureAttributeViewClass:(textureAttributeViewClass = loadClass("TextureAttributeView")));
		attributeTypes.put(attribute004bClass != null?
						   attribute004bClass:(attribute004bClass = loadClass("Attribute004b")),
			attribute004bViewClass != null?
						   attribute004bViewClass:(attribute004bViewClass = loadClass("Attribute004bView")));
		attributeTypes.put(attribute005eClass != null?
						   attribute005eClass:(attribute005eClass = loadClass("Attribute005e")),
			attribute005eViewClass != null?
						   attribute005eViewClass:(attribute005eViewClass = loadClass("Attribute005eView")));
		attributeTypes.put(attribute0051Class != null?
						   attribute0051Class:(attribute0051Class = loadClass("Attribute0051")),
			textureAttributeViewClass != null?
						   textureAttributeViewClass:(textureAttributeViewClass = loadClass("TextureAttributeView")));
	}
	
	static Class textureAttributeClass;
	static Class textureAttributeViewClass;
	static Class attribute004bClass;
	static Class attribute004bViewClass;
	static Class attribute005eClass;
	static Class attribute005eViewClass;
	static Class attribute0051Class;
	static Class attribute0060Class;
	static Class	attribute0060ViewClass;
	static Class attribute00c0Class;
	static Class attribute00c0ViewClass;
	static Class attributeFacadeClass;
	static Class attributeFacadeViewClass;
	static Class vertexListAttributeClass;
	static Class vertexListAttributeViewClass;
	static Class blockAttributeViewClass;
	static Class blockAttributeClass;
	
	/**
	 * Returns a <code>BlockAttributeView</code> subclass suitable for the
	 * specified attribute.
	 *
	 * @param a the attribute to view.
	 */
	public static BlockAttributeView getInstance(BlockAttribute a) {
		// The table is built lazily on first use. This is not synchronized, so it is meant for the
		// Swing thread only.
		if (attributeTypes == null) {
			init();
		}
		try {
			Class viewClazz = (Class) attributeTypes.get(a.getClass());

			// Subclasses with no exact mapping fall back by instanceof. The order matters:
			// Attribute0060 and Attribute00c0 are checked before the facade and vertex list types.
			if (viewClazz == null) {
				if ((attribute0060Class != null? attribute0060Class
					:(attribute0060Class = loadClass("Attribute0060"))).isInstance(a)) {
					viewClazz = (attribute0060ViewClass != null? attribute0060ViewClass
							    :(attribute0060ViewClass = loadClass("Attribute0060View")));
				} else if ((attribute00c0Class != null? attribute00c0Class
					:(attribute00c0Class = loadClass("Attribute00c0"))).isInstance(a)) {
					viewClazz = (attribute00c0ViewClass != null? attribute00c0ViewClass
							    :(attribute00c0ViewClass = loadClass("Attribute00c0View")));
				} else if ((attributeFacadeClass != null? attributeFacadeClass
					:(attributeFacadeClass = loadClass("AttributeFacade"))).isInstance(a)) {
					viewClazz = (attributeFacadeViewClass != null? attributeFacadeViewClass
							    :(attributeFacadeViewClass = loadClass("AttributeFacadeView")));
				} else if ((vertexListAttributeClass != null? vertexListAttributeClass
					:(vertexListAttributeClass = loadClass("VertexListAttribute"))).isInstance(a)) {
					viewClazz = (vertexListAttributeViewClass != null? vertexListAttributeViewClass
							    :(vertexListAttributeViewClass = loadClass("VertexListAttributeView")));
				} else {
					viewClazz = (blockAttributeViewClass != null? blockAttributeViewClass
							    :(blockAttributeViewClass = loadClass("BlockAttributeView")));
				}
			}
			// Every view class needs a public constructor that takes a BlockAttribute.
			return (BlockAttributeView) viewClazz.getConstructor(new Class[] {(blockAttributeClass != null?
									blockAttributeClass
									:(blockAttributeClass = loadClass("BlockAttribute")))}).newInstance(new Object[] {a});
		} catch (InvocationTargetException e) {
			Throwable t = e.getTargetException();
			System.err.println("BlockAttributeView.getInstance: " + t);
			t.printStackTrace(System.err);
		} catch (NoSuchMethodException e) {
			System.err.println("BlockAttributeView.getInstance: " + e);
			e.printStackTrace(System.err);
		} catch (IllegalAccessException e) {
			System.err.println("BlockAttributeView.getInstance: " + e);
			e.printStackTrace(System.err);
		} catch (InstantiationException e) {
			System.err.println("BlockAttributeView.getInstance: " + e);
			e.printStackTrace(System.err);
		}
		// Reflection failures are logged and the caller gets null.
		return null;
	}
	
	/**
	 * Loads particular class by name
	 */
	static Class loadClass(String s) {
		// An unknown name is turned into an Error, which getInstance does not catch.
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
