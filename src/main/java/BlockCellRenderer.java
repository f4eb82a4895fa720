/*
 * Draws a block's type as eight checkboxes plus a hex field for its unknown value, and lets a
 * table edit both in place. getComponent copies a Block into the shared child widgets for painting
 * or editing. getTableCellEditorComponent also remembers the edited block, and stopCellEditing
 * reads the checkboxes and hex field back into that same object. Because the children are shared
 * state, painting other rows with the same instance would overwrite an edit in progress.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class BlockCellRenderer extends JPanel implements TableCellRenderer,
														 TableCellEditor {
	
  /**
   * bit[n] stands for type mask 1 << n; the checkboxes are added from bit[7] down, so the leftmost
   * one is the most significant bit.
   */
  protected JCheckBox bit[] = new JCheckBox[8];
  protected HexField hexField = new HexField();
  /**
   * Set only through getTableCellEditorComponent; stopCellEditing writes into it, so editing must
   * have started first.
   */
  protected Block currentBlock;
  
  public BlockCellRenderer() {
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    setLayout(gbl);
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.weighty = 1.0;
    
    for (int n = 7; n >= 0; n--) {
      bit[n] = new JCheckBox();
      bit[n].setMargin(new Insets(0, 0, 0, 0));
      add(bit[n], gbc);
    }
    
    hexField.setToolTipText("Unknown");
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    add(hexField, gbc);
  }
  
  /**
   * Gives each child its own tooltip: returns the tip of the first child whose bounds contain the
   * mouse point, or the panel's own "Type 0x.." tip when the point falls between children.
   */
  public String getToolTipText(MouseEvent evt) {
    JComponent comp = null;
    boolean found = false;
    
    int n = 0;
    
    while (n < getComponentCount() && !found){
      comp = (JComponent) getComponent(n);
      
      if (comp.getBounds(null).contains(evt.getPoint())) {
	found = true;
      } else {
	n++;
      }
    }
    
    if (found) {
      return comp.getToolTipText();
    } else {
      return 	getToolTipText();
    }
    
  }

  protected Component getComponent(JTable table, Object value,
				   boolean isSelected, boolean hasFocus, 
				   int row, int column) {
    Color bg = null;
    
    if (isSelected) {
      bg = table.getSelectionBackground();
    } else {
      bg = table.getBackground();
    }
    
    Block block = (Block) value;
    
    setToolTipText("Type 0x"+Integer.toHexString(block.getType()));

    int mask = 1;
    
    // Example: type 0x05 selects bit[0] (mask 1) and bit[2] (mask 4) and clears the rest;
    // Block.TYPE_NAME needs at least eight entries.
    for (int n = 0; n < 8; n++) {
      bit[n].setBackground(bg);
      bit[n].setSelected(block.isType(mask));
      bit[n].setToolTipText(Block.TYPE_NAME[n]);
      mask <<= 1;
    }
    
    hexField.setValue(block.getUnknown());
    
    setBackground(bg);
    return this;
  }


  // TableCellRenderer interface:
  public Component getTableCellRendererComponent(JTable table, 
						 Object value,
						 boolean isSelected,
						 boolean hasFocus,
						 int row, 
						 int column) {
    return getComponent(table, value, isSelected, hasFocus, row, column);
  }
  
  // TableCellEditor interface:
  public Component getTableCellEditorComponent(JTable table, 
					       Object value,
					       boolean isSelected,
					       int row, 
					       int column) {
    // Kept so stopCellEditing can write the edited values back into this same block.
    currentBlock = (Block) value;
    return getComponent(table, value, true, true, row, column);
  }

  public Object getCellEditorValue() {
    System.err.println("getCellEditorValue");
    return currentBlock;
  }

  public boolean isCellEditable(EventObject evt) {
    return true;
  }

  public boolean shouldSelectCell(EventObject anEvent) {
    return true;
  }

  public boolean stopCellEditing() {
    int type = 0;
    int mask = 1;
    
    // Rebuilds the type from the checkboxes, the inverse of getComponent: bit[0] and bit[2]
    // selected give 1 | 4 = 5.
    for (int n = 0; n < 8; n++) {
      if (bit[n].isSelected()) {
	type |= mask;
      }
      
      mask <<= 1;
    }
    
    // The block is changed in place, so getCellEditorValue hands back the same object holding the
    // new values.
    currentBlock.setType(type);
    currentBlock.setUnknown(hexField.getValue());
    return true;
  }

  public void cancelCellEditing() {
    System.err.println("Cancel");
  }

  public void addCellEditorListener(CellEditorListener l) {
  }

  public void removeCellEditorListener(CellEditorListener l) {
  }

}
