/*
 * Modal dialog that asks for a hex number, with a HexField inserted in a JOptionPane just after
 * the message. When the pane's value or input value changes, the dialog hides itself, which ends
 * the modal setVisible(true) call. The caller then checks accepted() and reads getValue().
 */
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class HexInputDialog extends JDialog implements PropertyChangeListener {
  protected JOptionPane optionPane;
  protected HexField hexField;

  public HexInputDialog(Component parentComponent, String title, String msg) {
    super(JOptionPane.getFrameForComponent(parentComponent), title, true);
    hexField = new HexField();
    optionPane = new JOptionPane(msg, JOptionPane.PLAIN_MESSAGE,
        JOptionPane.OK_CANCEL_OPTION);
    // Index 1 places the field after the pane's first child, the message area, and before the
    // buttons.
    optionPane.add(hexField, 1);
    setContentPane(optionPane);
    optionPane.addPropertyChangeListener(this);
    pack();
  }
  public boolean accepted() {
    Object value = optionPane.getValue();
    // Only the Integer OK_OPTION counts as accepted; Cancel, or a value never set because the
    // window was closed, returns false.
    return (value instanceof Integer)
        && ((Integer) value).intValue() == JOptionPane.OK_OPTION;
  }
  public int getValue() {
    return hexField.getValue();
  }
  public void propertyChange(PropertyChangeEvent evt) {
    String prop = evt.getPropertyName();
    // Changes are handled only while the dialog is showing and only when they come from its own
    // pane.
    if (isVisible() && (evt.getSource() == optionPane)
        && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop
            .equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
      setVisible(false);
    }
  }
}
