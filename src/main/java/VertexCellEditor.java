/*
 * Table cell editor that turns "x,y,z" text into a Vertex3D. Float.parseFloat ignores surrounding
 * spaces, tokens after the third are ignored, and fewer than three tokens throw
 * NoSuchElementException.
 */
import java.util.StringTokenizer;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class VertexCellEditor extends DefaultCellEditor {
    protected JTextField textField;

    public VertexCellEditor()
    {
        super(new JTextField());
        textField=(JTextField)this.getComponent();
    }

    public Object getCellEditorValue()
    {
        String text=textField.getText();
        StringTokenizer st=new StringTokenizer(text,",");
        float x,y,z;

        x=Float.parseFloat(st.nextToken());
        y=Float.parseFloat(st.nextToken());
        z=Float.parseFloat(st.nextToken());

        return new Vertex3D(x,y,z);
    }
}
