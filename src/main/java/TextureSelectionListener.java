///////////////////////////////////////////////////////////////////////////////
// TextureSelectionListener
//
public interface TextureSelectionListener
{
	/**
	 * TextureView casts each value to TextureMap; the array may be empty.
	 */
	public void texturesSelected(Object[] objects);
}
