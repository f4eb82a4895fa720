/*
 * Turns edited table text of the form "vertex, block" back into a PerimeterVertex. Both numbers
 * are hex, and "-" means no connecting block.
 */
import java.util.StringTokenizer;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class PerimeterVertexCellEditor extends DefaultCellEditor
{
  protected JTextField textField;

  public PerimeterVertexCellEditor()
  {
    super( new JTextField() );
    textField = (JTextField)getComponent();
  }


  public Object getCellEditorValue()
  {
    // Assumes hex numbers.
    StringTokenizer st = new StringTokenizer( textField.getText(), "," );
    // Example: "1a, -" gives vertex 26 and block 0xFFFF. Text without a comma makes the second
    // nextToken throw NoSuchElementException.
    char vertexID = (char)Integer.parseInt( st.nextToken().trim(), 16 );
    String blockStr = st.nextToken().trim();
    char blockID;
    if ( "-".equals( blockStr.trim() ) )
      blockID = (char)-1;
    else
      blockID = (char)Integer.parseInt( blockStr, 16 );

    return new PerimeterVertex( vertexID, blockID );
  }
}
