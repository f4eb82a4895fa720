import javax.vecmath.Point3f;

/**
 * A point in space, as the vertex list of a PSDL file holds it.
 */
public class Vertex3D {
	public float x, y, z;

	public Vertex3D() {
	}

	public Vertex3D(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Each call builds a new Point3f from the three floats, so changing it leaves this vertex
	 * unchanged.
	 */
	public Point3f toPoint3f() {
		return new Point3f(x, y, z);
	}

	/**
	 * "x, y, z", the form that VertexField and VertexCellEditor read back.
	 */
	public String toString() {
		return x + ", " + y + ", " + z;
	}
}
