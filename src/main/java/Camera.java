/*
 * Wraps a Java 3D viewer whose platform has four nested transforms: translation outermost, then
 * rotations about Z, Y and X. Position and orientation are kept as vectors. Every move, turn or
 * set call updates them and then rebuilds the matching transform groups from scratch, so angles
 * accumulate in radians instead of as compounded matrices. A headlight hangs under the Z rotation,
 * so it follows position and Z rotation but not the inner Y and X turns.
 */
import com.sun.j3d.utils.universe.MultiTransformGroup;
import com.sun.j3d.utils.universe.Viewer;
import com.sun.j3d.utils.universe.ViewingPlatform;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public class Camera extends BranchGroup {
	
	Canvas3D canvas;
	float zoom;
	Vector3f position = new Vector3f();
	Vector3f orientation = new Vector3f();
	
	ViewingPlatform viewingPlatform;
	Viewer viewer;
	TransformGroup t_rotX, t_rotY, t_rotZ, t_pos;
	
	
	public Camera(Canvas3D canvas) {
		this.canvas = canvas;
		// Four groups are requested; indices 0 to 3 run from outermost to innermost.
		viewingPlatform = new ViewingPlatform(4);
		MultiTransformGroup mtg = viewingPlatform.getMultiTransformGroup();
		t_pos = mtg.getTransformGroup(0);
		t_rotZ = mtg.getTransformGroup(1);
		t_rotY = mtg.getTransformGroup(2);
		t_rotX = mtg.getTransformGroup(3);
		viewer = new Viewer(this.canvas);
		viewer.setViewingPlatform(viewingPlatform);
		DirectionalLight headlight = new DirectionalLight();
		headlight.setInfluencingBounds(new BoundingSphere(new Point3d(), Double.MAX_VALUE));
		t_rotZ.addChild(headlight);
		viewer.getView().setBackClipDistance(10000.0);
		// zoom starts at the view's field of view, in radians, and zoom() adds to it, so a
		// positive factor widens the view.
		zoom = (float) viewer.getView().getFieldOfView();
		// Sets the three rotation groups and the translation from the zeroed vectors before the
		// platform is attached.
		rotate(0, 0, 0);
		updatePosition();
		addChild(viewingPlatform);
	}

	public ViewingPlatform getViewingPlatform() {
		return viewingPlatform;
	}
	
	public Viewer getViewer() {
		return viewer;
	}
	
	/**
	 * Moves along the camera's own axes: the step is transformed by rotZ·rotY·rotX, the order in
	 * which the groups are nested, before being added. pos only translates, which leaves a
	 * vector as it is.
	 */
	public void translate(float x, float y, float z) {
		Vector3f tv1 = new Vector3f(x, y, z);
		Transform3D pos = new Transform3D();
		Transform3D rotX = new Transform3D();
		Transform3D rotY = new Transform3D();
		Transform3D rotZ = new Transform3D();
		Transform3D xform = new Transform3D();
		t_pos.getTransform(pos);
		t_rotX.getTransform(rotX);
		t_rotY.getTransform(rotY);
		t_rotZ.getTransform(rotZ);
		xform.mul(rotZ, rotY);
		xform.mul(rotX);
		xform.mul(pos);
		// Example: with only orientation.y = π/2, a step (0, 0, -1) becomes (-1, 0, 0).
		xform.transform(tv1);
		position.x += tv1.x;
		position.y += tv1.y;
		position.z += tv1.z;
		updatePosition();
	}
	
	public void rotate(float x, float y, float z) {
		orientation.x += x;
		orientation.y += y;
		orientation.z += z;
		updateOrientation();
	}
	
	public void zoom(float factor) {
		zoom += factor;
		viewer.getView().setFieldOfView(zoom);
	}

	public void setPosition(float x, float y, float z) {
		position.x = x;
		position.y = y;
		position.z = z;
		updatePosition();
	}
	
	public void setOrientation(float x, float y, float z) {
		orientation.x = x;
		orientation.y = y;
		orientation.z = z;
		updateOrientation();
	}
	
	protected void updatePosition() {
		Transform3D xform = new Transform3D();
		t_pos.getTransform(xform);
		// set(Vector3f) replaces the whole matrix with a pure translation to position.
		xform.set(position);
		t_pos.setTransform(xform);
	}
	
	protected void updateOrientation() {
		Transform3D xform = new Transform3D();
		t_rotX.getTransform(xform);
		// rotX replaces the matrix with a rotation about one axis, so each group holds exactly its
		// stored angle.
		xform.rotX(orientation.x);
		t_rotX.setTransform(xform);
		t_rotY.getTransform(xform);
		xform.rotY(orientation.y);
		t_rotY.setTransform(xform);
		t_rotZ.getTransform(xform);
		xform.rotZ(orientation.z);
		t_rotZ.setTransform(xform);
	}
	
}
