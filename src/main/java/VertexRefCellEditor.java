/*
 * Table cell editor that parses trimmed hexadecimal text into a VertexRef and keeps editing open
 * until the text parses.
 */
import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class VertexRefCellEditor extends DefaultCellEditor {
    protected JTextField textField;

    public VertexRefCellEditor()
    {
        super(new JTextField());
        textField=(JTextField)this.getComponent();
    }

    public Object getCellEditorValue()
    {
        String text=textField.getText().trim();
        char index;

        // The char cast keeps the low 16 bits, so both "1ffff" and "-1" give ffff.
        index=(char)Integer.parseInt(text,16);

        return new VertexRef(index);
    }

    /**
     * Text that isn't hexadecimal keeps the editor open.
     */
    public boolean stopCellEditing()
    {
        try
        {
            // The value is built here only to test the text; the table requests it again once
            // editing stops.
            getCellEditorValue();
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        return super.stopCellEditing();
    }
}
