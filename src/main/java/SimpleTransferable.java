import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Carries one dragged object, in a flavor of its own class, to a drop target of the same program.
 */
public class SimpleTransferable implements Transferable {
	protected Object data;
	protected DataFlavor flavor;

	public SimpleTransferable(Object data) {
		this.data = data;
		// The flavor comes from the data's class. A drop target asking for that class's flavor
		// gets the object itself, and any other flavor is refused.
		flavor = new DataFlavor(data.getClass(), data.getClass().getName());
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { flavor };
	}

	public boolean isDataFlavorSupported(DataFlavor f) {
		return flavor.equals(f);
	}

	public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(f))
			throw new UnsupportedFlavorException(f);
		return data;
	}
}
