import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
* Klasse som modellerer en INST komponent som representerer
* et koordinatsystem.
*
*/
public class INSTCoordinateSystemComponent extends INSTComponent {

    /*******************************
    * Vanlige attributter         *
    *******************************/

    protected Vertex3D xAxis;
    protected Vertex3D yAxis;
    protected Vertex3D zAxis;
    protected Vertex3D origo;

    /*******************************
    * Konstruktorer               *
    *******************************/

    /**
    * Konstruktuerer et INSTCoordinateSystemComponent med angitte parametre.
    *
    */
    public INSTCoordinateSystemComponent(int blockID, int unknown, String pkgName, Vertex3D xAxis, Vertex3D yAxis, Vertex3D zAxis, Vertex3D origo) {
	super(blockID, unknown, pkgName);
	this.xAxis = xAxis;
	this.yAxis = yAxis;
	this.zAxis = zAxis;
	this.origo = origo;
    }	

    /**
    * Konstruktuerer et default INSTCoordinateSystemComponent.
    */
    public INSTCoordinateSystemComponent() {
	// The default is the identity frame: unit axes along X, Y and Z, placed at the origin.
	origo = new Vertex3D(0f,0f,0f);
	xAxis = new Vertex3D(1f,0f,0f);
	yAxis = new Vertex3D(0f,1f,0f);
	zAxis = new Vertex3D(0f,0f,1f);
    }

    /*******************************
    * Public metoder              *
    *******************************/

    /**
    * Leser det aktuelle INST-objektet fra innstrømmen <code>is</code>,
    * og legger innholdet til i objektet.
    *
    * @param is Den aktuelle innstrømmen
    *
    * @throws java.io.IOException Dersom objektet ikke kan leses,
    * kastes et <code>IOException</code>-objekt.
    */
    public void read(InputStream is) throws IOException {
		// The body is four vertices of three floats each, in this order: X axis, Y axis, Z axis,
		// then origin. write() must keep the same order.
		float x = CFloat.parseCFloat(is);
		float y = CFloat.parseCFloat(is);
		float z = CFloat.parseCFloat(is);
		xAxis = new Vertex3D(x, y, z);
	
		x = CFloat.parseCFloat(is);
		y = CFloat.parseCFloat(is);
		z = CFloat.parseCFloat(is);
		yAxis = new Vertex3D(x, y, z);
	
		x = CFloat.parseCFloat(is);
		y = CFloat.parseCFloat(is);
		z = CFloat.parseCFloat(is);
		zAxis = new Vertex3D(x, y, z);

		x = CFloat.parseCFloat(is);
		y = CFloat.parseCFloat(is);
		z = CFloat.parseCFloat(is);
		origo = new Vertex3D(x, y, z);
    }

    /**
    * Lagrer det aktuelle INST-objektet til utstrømmen <code>os</code>.
    * Dersom objektet ikke kan lagres, kastes et <code>IOException</code>.
    *
    * @param os Utstrømmen objektet skal skrives til
    *
    * @throws IOException
    */
    public void write(OutputStream os) throws IOException {
		// The common header must come before the body, mirroring getInstance(InputStream).
		super.write(os);
	
		CFloat.write(xAxis.x, os);
		CFloat.write(xAxis.y, os);
		CFloat.write(xAxis.z, os);
	
		CFloat.write(yAxis.x, os);
		CFloat.write(yAxis.y, os);
		CFloat.write(yAxis.z, os);
	
		CFloat.write(zAxis.x, os);
		CFloat.write(zAxis.y, os);
		CFloat.write(zAxis.z, os);
	
		CFloat.write(origo.x, os);
		CFloat.write(origo.y, os);
		CFloat.write(origo.z, os);
    }

    /**
    * Setter koordinat for X-aksen
    *
    * @param xAxis Koordinatet
    */
    public void setXAxis(Vertex3D xAxis) {
	this.xAxis = xAxis;
    }

    /**
    * Returnerer koordinat for X-aksen
    */
    public Vertex3D getXAxis() {
	return xAxis;
    }

    /**
    * Setter koordinat for Y-aksen
    *
    * @param yAxis Koordinatet
    */
    public void setYAxis(Vertex3D yAxis) {
	this.yAxis = yAxis;
    }

    /**
    * Returnerer koordinat for Y-aksen
    */
    public Vertex3D getYAxis() {
	return yAxis;
    }

    /**
    * Setter koordinat for Z-aksen
    *
    * @param zAxis Koordinatet
    */
    public void setZAxis(Vertex3D zAxis) {
	this.zAxis = zAxis;
    }

    /**
    * Returnerer koordinat for Z-aksen
    */
    public Vertex3D getZAxis() {
	return zAxis;
    }

    /**
    * Setter koordinat for origo
    *
    * @param origo Koordinatet
    */
    public void setOrigo(Vertex3D origo) {
	this.origo = origo;
    }

    /**
    * Returnerer koordinat for origo
    */
    public Vertex3D getOrigo() {
	return origo;
    }

    /*******************************
    * Abstrakte metoder           *
    *******************************/

    /**
    * Returnerer komponenttypen for komponenten, som for denne klassen
    * er <code>INSTComponent.COORDINATESYSTEM</code>.
    */
    public int getType() {
		// 0, so the type bit in the header byte is cleared.
		return INSTComponent.COORDINATESYSTEM;
    }
}
