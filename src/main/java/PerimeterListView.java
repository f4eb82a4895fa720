import java.awt.dnd.DropTargetDropEvent;

import javax.swing.event.ListSelectionEvent;

public class PerimeterListView extends ListView
{
  /**
   * Creates a list view panel.
   */
  public PerimeterListView( String name )
  {
    super( name, "Vertex, block", null );
    jTable.setDefaultEditor( PerimeterVertex.class, new PerimeterVertexCellEditor() );
    model.setEditable( true );
  }


  /**
   * Remove the selected rows in the list view.
   */
  protected void removeSelectedRows()
  {
    int[] rows = jTable.getSelectedRows();
    // Removes from the highest index down so the earlier row numbers stay valid.
    for ( int i = rows.length - 1; i >= 0; i-- )
      model.getList().remove( rows[i] );

    model.fireTableDataChanged();
  }


  /**
   * Adds a new row in the list view.
   */
  protected void addRow( int beforeRow )
  {
    // New rows always go at the end as vertex 0 with no connecting block; beforeRow is not used.
    model.getList().add( new PerimeterVertex( (char)0, (char)-1 ) );
    model.fireTableDataChanged();
  }


  /**
   * ListSelectionListener callback method. This method receives a
   * event whenever the user makes a selection in the list view. The vertex
   * selection in the 3D engine is updated to match the selection in the list.
   */
  public void valueChanged( ListSelectionEvent e )
  {
    // Ignores intermediate events while a selection is still being dragged.
    if ( e.getValueIsAdjusting() )
      return;

    Object[] selected = getSelectedValues();
    Config.getVertexList().vertexRefsSelected( selected );
  }


  /**
   * This method is called whenever the mouse has been dragged from the
   * list view. Dragging from this list is not supported, so it returns null.
   */
  public Object drag()
  {
    return null;
  }


  /**
   * This method is called whenever vertex references have been dropped
   * into the list view. Adds them to the list as perimeter vertices
   * without a connecting block.
   */
  public void drop( VertexRef[] vm, DropTargetDropEvent dtde )
  {
    int row = jTable.rowAtPoint( dtde.getLocation() );
    // A drop below the last row appends.
    if ( row == -1 )
      row = jTable.getRowCount();

    for ( int i = 0; i < vm.length; i++ )
      model.getList().add( row++, new PerimeterVertex( vm[i].getIndex(), (char)-1 ) );

    model.fireTableDataChanged();
  }

}
