import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 A big time TableView that can hold anything (as long as we
 can find the right cell renderer for it).
 */
public abstract class ListView extends JSplitPane
implements ListSelectionListener, ActionListener, MouseListener,
SimpleDNDSourceTarget, PropertyChangeListener
{
   
   /**
    * Operation codes passed to addRow() by actionPerformed().
    */
   protected static final int ADD_LAST   = 0;
   protected static final int ADD_BEFORE = 1;
   protected static final int ADD_AFTER  = 2;
   
   /**
    * -1 means no DataView is attached and no divider position is remembered. setDataView() relies
    * on this value.
    */
   protected int dividerLocation = -1;
   protected Vector list;
   protected String viewName;
   protected JPanel listPanel = new JPanel();
   protected JLabel title;
   /**
    * Field initializers run before the constructor body, so model and jTable already exist when
    * initialize() uses them.
    */
   protected ListTableModel model = new ListTableModel(this);
   protected ExtendedJTable jTable = new ExtendedJTable(this, model);
   protected JScrollPane tableScrollPane;
   protected JPopupMenu menu = new JPopupMenu();
   protected DataView dataView = null;
   protected DNDComponent dndComponent =
      new DNDComponent(this, jTable, 1);
   
   /**
    Constructor.
    @param name The name of the view.
    @param columnName The name of the column, i.e. the default name of the
    data elements.
    @param dataView The corisponding DataView, can be null.
    */
   public ListView(String name, String columnName, DataView dataView)
   {
      // Construct the UI.
      initialize(name, columnName, dataView);
   } // ListView constructor.
   
   /**
    Constructs the UI.
    */
   protected void initialize(String name, String collumnName, DataView dataView)
   {
      // Set the view name.
      viewName = name;
      
      title = new JLabel(viewName);
      title.setAlignmentX(Component.LEFT_ALIGNMENT);
      title.setAlignmentY(Component.TOP_ALIGNMENT);
      
      // Make sure we have all the borders.
      jTable.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
      
      // Set the column names
      jTable.getColumnModel().getColumn(0).setHeaderValue("Index");
      // The model always reports two columns: the hex index in column 0 and the element in column
      // 1.
      jTable.getColumnModel().getColumn(1).setHeaderValue(collumnName);
      
      // Handle table resizing.
      jTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
      
      // Set up listening for list events.
      jTable.getSelectionModel().addListSelectionListener(this);
      
      // Layout the UI.
      listPanel.setLayout(new BorderLayout());
      listPanel.add(title, BorderLayout.NORTH);
      tableScrollPane = new JScrollPane(jTable);
      listPanel.add(tableScrollPane);
      
      setLeftComponent(listPanel);
      setDataView(dataView);
      setDividerSize(2);
      setDividerLocation(0.5);
      // A hook that does nothing here, so subclasses can size the list from the divider position.
      setPreferredListSize(getDividerLocation());
      dividerLocation = getDividerLocation();
      createPopupMenu();
      jTable.addMouseListener(this);
      // The listener is added last, so the divider moves made during setup do not reach
      // propertyChange().
      addPropertyChangeListener(this);
      
      // Initial layout.
      revalidate();
   } // initialize().
   
   /**
    * Called with the divider location in pixels whenever the divider moves.
    */
   protected void setPreferredListSize(int size) {}
   
   
   /**
    Creates the pop-up menu.
    */
   protected void createPopupMenu()
   {
      JMenuItem item;
      item = new JMenuItem("Add last");
      item.addActionListener(this);
      menu.add(item);
      item = new JMenuItem("Add before");
      item.addActionListener(this);
      menu.add(item);
      item = new JMenuItem("Add after");
      item.addActionListener(this);
      menu.add(item);
      item = new JMenuItem("Remove");
      item.addActionListener(this);
      menu.add(item);
   } // createPopupMenu().
   
   /**
    Returns the DataView that corrisponds to this ListView.
    @return The DataView for this ListView.
    */
   protected DataView getDataView() { return dataView; }
   
   /**
    Sets the DataView that corrisponds to this ListView.  The DataView
    can be null.
    @param dataView The DataView.
    */
   protected void setDataView(DataView dataView)
   {
      this.dataView = dataView;
      // With a DataView the remembered divider position is reused, or the divider starts at half
      // the width if none is remembered.
      if (this.dataView != null) {
         setRightComponent(this.dataView.getComponent());
         if (dividerLocation == -1) {
            setDividerLocation(0.5);
            dividerLocation = getDividerLocation();
         } else {
            setDividerLocation(dividerLocation);
         }
      } else {
         setRightComponent(null);
         // Without a DataView the list takes the whole width. Resetting to -1 makes the next
         // DataView start at half again.
         setDividerLocation(1d);
         dividerLocation = -1;
      }
      
      revalidate();
   } // setDataView().
   
   /**
    Sets the view name.
    @param name The new name of the view.
    */
   public void setName(String name)
   {
      viewName = name;
      title.setText(viewName);
   } // setName().
   
   /**
    Returns the view name.
    @return The view name.
    */
   public String getName() { return viewName; }
   
   /**
    Notifies the view that the underlying data has changed..
    Only used for table refresh.
    */
   public void dataChanged() { model.fireTableRowsUpdated(0, jTable.getRowCount()); }
   
   /**
    Sets a new list into the list view.  Notice that the view
    will automatically update the GUI when the list changes.
    @param list The new list.
    */
   public void setList(Vector list){ ((ListTableModel) jTable.getModel()).setList(list); }
   
   /**
    Return the attached list.
    @return The list that this ListView displays.
    */
   public Vector getList() { return model.getList(); }
   
   /**
    Clears the selection in the list view.  If the list view is not selectable,
    this call should have no effect.
    */
   public void clearSelection() { jTable.clearSelection(); }
   
   /**
    Selects the given values in the list view, and clears all other elements.
    If the view is not selectable, this call should have no effect.
    @param selection The elements to select.
    */
   public void select(Object[] selection)
   {
      int pos = -1;
      
      jTable.clearSelection();
      Vector list = model.getList();
      for (int i = 0; i < selection.length; i++) {
         // Each element must be in the list, or indexOf returns -1. With duplicates, only the
         // first occurrence is selected.
         int ix = list.indexOf(selection[i]);
         jTable.addRowSelectionInterval(ix, ix);
         if (i == 0)
            pos = ix;
      }
      
      // Assure visibility.
      if (pos != -1 && tableScrollPane != null)
         tableScrollPane.getViewport().setViewPosition(jTable.getCellRect(pos, 0, true).getLocation());
   } //select().
   
   /**
    Returns the selected indices in the list view.  If any elements has been
    removed from the list, that may have caused the selection indices to be
    inconsistent with the actual data.
    If the view is not selectable, this call should have no effect.
    @return The selected indices.
    */
   public int[] getSelectedIndices() { return jTable.getSelectedRows(); }
   
   /**
    Returns the selected values in the list view.
    If elements has been removed from the list, that may have caused the data
    to be inconsistent with the underlying data.  The returned data set may
    be inconsitent with the underlying data.
    If the view is not selectable, this call should have no effect.
    @return The selected items.
    */
   protected Object[] getSelectedValues()
   {
      // Values come from column 1 and follow the order of the selected rows.
      Vector retVector = new Vector();
      int[] sel = jTable.getSelectedRows();
      for (int i = 0; i < sel.length; i++)
         retVector.add(model.getValueAt(sel[i], 1));
      return retVector.toArray();
   } // getSelectedValues().
   
   /**
    Called by the popup menu choices.
    @param ev The generating event.
    */
   public void actionPerformed(ActionEvent ev)
   {
      String comm = ev.getActionCommand();
      
      // The commands are the menu labels set in createPopupMenu(), so renaming a label there
      // silently disables its action.
      if ("Add last".equals(comm))
         addRow(ADD_LAST);
      else if ("Add before".equals(comm))
         addRow(ADD_BEFORE);
      else if ("Add after".equals(comm))
         addRow(ADD_AFTER);
      else if ("Remove".equals(comm))
         removeSelectedRows();
   } // actionPerformed().
   
   /**
    Does the removal of rows thing.
    */
   protected void removeSelectedRows()
   {
      // The base list refuses removal. Editable lists override this.
      JOptionPane.showMessageDialog(this, "Can't remove from this list.", "Error", JOptionPane.ERROR_MESSAGE);
   } // removeSelectedRows.
   
   /**
    Does the adding of a row thing.
    @param operation What kind of operation, check the constants of this class.
    */
   protected void addRow(int operation)
   {
      // The base list refuses additions. Subclasses override this and receive an ADD_* constant.
      JOptionPane.showMessageDialog(this, "Can't add to this list.", "Error", JOptionPane.ERROR_MESSAGE);
   } // addRow().
   
   public void mouseClicked(MouseEvent ev) {  }
   /**
    * The popup trigger comes on press on some platforms and on release on others, so both are
    * checked.
    */
   public void mousePressed(MouseEvent ev) { maybeShowPopup(ev); }
   public void mouseReleased(MouseEvent ev) { maybeShowPopup(ev); }
   public void mouseEntered(MouseEvent ev) {}
   public void mouseExited(MouseEvent ev) {}
   
   private void maybeShowPopup(MouseEvent ev)
   {
      if (ev.isPopupTrigger())
         menu.show(ev.getComponent(), ev.getX(), ev.getY());
   } // maybeShowPopup().
   
   /**
    A class to provide the data source for the JTable.
    */
   protected static class ListTableModel extends AbstractTableModel
   {
      protected boolean isEditable;
      protected Vector values;
      
      public ListTableModel(ListView parent)
      {
         _parent = parent;
         isEditable = false;
         values = new Vector();
      } // ListTableModel constructor.
      
      public void setEditable(boolean status) { isEditable = status; }
      
      /**
       * The Vector is kept by reference and later cell edits write into it directly. A null list
       * shows zero rows.
       */
      public void setList(Vector newList) { values = newList; fireTableDataChanged(); }
      
      public Vector getList() { return values; }
      
      public int getColumnCount() { return 2; }
      
      public int getRowCount() { return (values == null) ? 0 : values.size(); }
      
      /**
       Returns the hex row index in column 0 and the list element in column 1.
       @param rowIndex Row index.
       @param columnIndex Column indes.
       @return Value at that cell.
       */
      public Object getValueAt(int rowIndex, int columnIndex)
      {
         Object retobj = null;
         
         if (values != null) {
            switch (columnIndex) {
               case 0:
                  // Row indices are shown in hex, e.g. row 10 shows "a".
                  retobj = Integer.toHexString(rowIndex);
                  break;
               case 1:
                  retobj = values.elementAt(rowIndex);
                  break;
            }
         }
         
         return retobj;
      } // getValueAt().
      
      public void setValueAt(Object obj, int rowIndex, int columnIndex)
      {
         if (columnIndex == 1 && values != null) {
            values.setElementAt(obj, rowIndex);
            fireTableCellUpdated(rowIndex, columnIndex);
         }
      } // setValueAt().
      
      public boolean isCellEditable(int rowIndex, int columnIndex)
      {
         // Only column 1 is editable, and only after setEditable(true).
         return isEditable ? columnIndex == 1 : false;
      } // isCellEditable().
      
      public Class getColumnClass(int columnIndex)
      {
         // The index column holds hex strings. The value column's class is taken from the first
         // element (Object for a null one); an empty or null list gives null.
         if (columnIndex == 0)
            return String.class;
         if (values != null && values.size() >= 1)
            return values.elementAt(0) == null ? Object.class : values.elementAt(0).getClass();
         else
            return null;
      }
      
      private final ListView _parent;
      
   } // class ListTableModel.
   
   /**
    A JTable that stretches to the viewport height when its rows don't fill it.
    */
   static class ExtendedJTable extends JTable
   {
      public ExtendedJTable(ListView parent, TableModel model) {
         super(model); _parent = parent;
      }
      /**
       * When the rows do not fill the viewport the table stretches to its height. The empty area
       * below the rows then still belongs to the table and opens its popup menu.
       */
      public boolean getScrollableTracksViewportHeight() {
         if (getParent() instanceof JViewport)
            return ((JViewport) getParent()).getHeight() > getPreferredSize().height;
         return false;
      }
      private final ListView _parent;
   } // class ExtendedJTable.
   
   public void setOptions(Element options)
   { System.err.println("ListView.setOptions: Top level method called."); }
   
   /**
    * Base versions only log and return null, so callers must accept a null Element.
    */
   public Element getOptions(Document doc)
   {
      System.err.println("ListView.getOptions: Top level method called.");
      return null;
   }
   
   public void propertyChange(PropertyChangeEvent ev)
   {
      // User divider moves are recorded so setDataView() can restore the position after the
      // DataView is changed.
      if (JSplitPane.DIVIDER_LOCATION_PROPERTY.equals(ev.getPropertyName())) {
         Integer divLoc = (Integer) ev.getNewValue();
         setPreferredListSize(divLoc.intValue());
         dividerLocation = divLoc.intValue();
      }
   }
   
} // class ListView.
