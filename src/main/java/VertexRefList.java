/*
 * Vector of VertexRef entries with a typed accessor used to resolve references to vertices.
 */
import java.util.Vector;

public class VertexRefList extends Vector {
	public VertexRef referenceAt(int index) {
		return (VertexRef)elementAt(index);
	}
}
