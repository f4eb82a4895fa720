/*
 * Cell editor for texture names: the typed text becomes a new TextureMap, looked up on the
 * configured texture path.
 */
import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class TextureCellEditor extends DefaultCellEditor
{
	protected JTextField textField;

	public TextureCellEditor()
	{
		super(new JTextField());
		textField = ((JTextField) getComponent());
	}

	public Object getCellEditorValue()
	{
		return new TextureMap(textField.getText(), Config.texturePath);
	}
}
