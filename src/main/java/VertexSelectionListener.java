/**
 * Callback that receives the currently selected vertices as an untyped array.
 */
public interface VertexSelectionListener
{
	void verticesSelected(Object[] vertex);
}
