/*
 * Table cell editor that reads its text as hexadecimal and yields a UShort; the char cast keeps
 * only the low 16 bits, so "10000" gives 0.
 */
import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class UShortCellEditor extends DefaultCellEditor {
    protected JTextField textField;

    public UShortCellEditor()
    {
        super(new JTextField());
        textField=(JTextField)this.getComponent();
    }

    public Object getCellEditorValue()
    {
        String text=textField.getText();

        int index=Integer.parseInt(text,16);

        return new UShort((char)index);
    }
}
