/*
 * Vector of Vertex3D that also relays selection events. verticesSelected forwards selected
 * vertices to vertex selection listeners. vertexRefsSelected forwards selected references to
 * reference selection listeners, such as a VertexListView, which highlights the referenced rows.
 * The two listener lists are separate Vectors, each notified in the order its listeners were
 * added.
 */
import java.util.Vector;

public class VertexList extends Vector {
	protected Vector vertexSelectionListeners = new Vector();
	protected Vector vertexRefSelectionListeners = new Vector();

	public Vertex3D vertexAt(int index) {
		return (Vertex3D)elementAt(index);
	}

	public Vertex3D getVertex(VertexRef vertRef) {
		return (Vertex3D)elementAt(vertRef.getIndex());
	}

	public void addVertexSelectionListener(VertexSelectionListener l) {
		vertexSelectionListeners.add(l);
	}

	public void removeVertexSelectionListener(VertexSelectionListener l) {
		vertexSelectionListeners.remove(l);
	}

	/**
	 * A listener added twice is called twice, and removing it drops only its first occurrence.
	 */
	protected void fireVertexSelection(Object[] nodes) {
		int i;
		VertexSelectionListener l;

		for (i = 0; i < vertexSelectionListeners.size(); i++) {
			l = (VertexSelectionListener)(vertexSelectionListeners.elementAt(i));
			l.verticesSelected(nodes);
		}
	}

	public void verticesSelected(Object[] nodes) {
		fireVertexSelection(nodes);
	}

	public void addVertexRefSelectionListener(VertexRefSelectionListener l) {
		vertexRefSelectionListeners.add(l);
	}

	public void removeVertexRefSelectionListener(VertexRefSelectionListener l) {
		vertexRefSelectionListeners.remove(l);
	}

	protected void fireVertexRefSelection(Object[] nodes) {
		int i;
		VertexRefSelectionListener l;

		for (i = 0; i < vertexRefSelectionListeners.size(); i++) {
			l = (VertexRefSelectionListener)(vertexRefSelectionListeners.elementAt(i));
			l.vertexRefsSelected(nodes);
		}
	}

	public void vertexRefsSelected(Object[] nodes) {
		fireVertexRefSelection(nodes);
	}
}
