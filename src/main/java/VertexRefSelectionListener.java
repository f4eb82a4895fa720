/**
 * Callback that receives the currently selected vertex references as an untyped array.
 */
public interface VertexRefSelectionListener
{
	void vertexRefsSelected(Object[] vertexRef);
}
