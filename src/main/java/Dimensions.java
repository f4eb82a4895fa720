/**
 * Describes the dimensions of a 3D object.
 */
public class Dimensions {
    public Vertex3D min;
    public Vertex3D max;
    public Vertex3D center;
    public float unknown;

    public Dimensions() {
        // The default bounds run from -1000 to 1000 on every axis, and the center is the origin.
        min = new Vertex3D(-1000f, -1000f, -1000f);
        max = new Vertex3D(1000f, 1000f, 1000f);
        center = new Vertex3D(0f, 0f, 0f);
        unknown = 0f;
    }

    public Dimensions(Vertex3D min, Vertex3D max, Vertex3D center, float unknown) {
        // The vertices are stored by reference and not copied, and the setters do the same.
        this.min = min;
        this.max = max;
        this.center = center;
        this.unknown = unknown;
    }

    public void setMin(Vertex3D min) {
        this.min = min;
    }

    public void setMax(Vertex3D max) {
        this.max = max;
    }

    public void setCenter(Vertex3D center) {
        this.center = center;
    }

    public void setUnknown(float unknown) {
        this.unknown = unknown;
    }

    /**
     * The getters return the stored objects, so changing a returned vertex changes this Dimensions
     * too.
     */
    public Vertex3D getMin() {
        return min;
    }

    public Vertex3D getMax() {
        return max;
    }

    public Vertex3D getCenter() {
        return center;
    }

    public float getUnknown() {
        return unknown;
    }
}
