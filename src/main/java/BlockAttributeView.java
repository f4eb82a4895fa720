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

		attributeTypes.put(TextureAttribute.class, TextureAttributeView.class);
		attributeTypes.put(Attribute004b.class, Attribute004bView.class);
		attributeTypes.put(Attribute005e.class, Attribute005eView.class);
		attributeTypes.put(Attribute0051.class, TextureAttributeView.class);
	}
	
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
				if (Attribute0060.class.isInstance(a)) {
					viewClazz = Attribute0060View.class;
				} else if (Attribute00c0.class.isInstance(a)) {
					viewClazz = Attribute00c0View.class;
				} else if (AttributeFacade.class.isInstance(a)) {
					viewClazz = AttributeFacadeView.class;
				} else if (VertexListAttribute.class.isInstance(a)) {
					viewClazz = VertexListAttributeView.class;
				} else {
					viewClazz = BlockAttributeView.class;
				}
			}
			// Every view class needs a public constructor that takes a BlockAttribute.
			return (BlockAttributeView) viewClazz.getConstructor(new Class[] {BlockAttribute.class}).newInstance(new Object[] {a});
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

}
