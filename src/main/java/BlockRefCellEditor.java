/*
 * Edits a block reference as hex text.
 */
import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class BlockRefCellEditor extends DefaultCellEditor {
  
  protected JTextField textField = (JTextField) getComponent();
  
  public BlockRefCellEditor() {
    super(new JTextField());
  }
  
  public Object getCellEditorValue() {
    // "1F" parses to 31; the cast keeps only the low 16 bits.
    char index = (char) Integer.parseInt(textField.getText(), 16);
    return new BlockRef(index);
  }
  
}
