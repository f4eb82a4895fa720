import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Provides numeric editing functionality for the height field in the height
 * table
 *
 * @see Height
 * @see HeightListView
 */
public class HeightCellEditor extends DefaultCellEditor {
    protected JTextField textField;

    public HeightCellEditor() {
        super(new JTextField());
        textField = (JTextField) getComponent();
    }

    public Object getCellEditorValue() {
        String val = textField.getText().trim();
        // Everything but digits, dots and minus signs is removed: "-2.5m" yields -2.5. Input
        // with no digits throws NumberFormatException.
        val = val.replaceAll("[^0-9.-]*", ""); // Strip any other characters
        // than numeric
        return new Height(Float.parseFloat(val));
    }
}
