/*
 * A table view over a RoadList that keeps a RoadView in step with the selection. Swapping lists
 * moves the RoadView's listener registration from the old list to the new one. Each settled
 * selection change goes both through the list, which notifies the RoadView, and to this view's own
 * listeners. Rows are added as empty Road objects or removed from the list, and the table model is
 * told after each change.
 */
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RoadListView extends ListView
{
   protected Vector roadSelectionListeners = new Vector();
   
   public RoadListView(String name)
   {
      super(name, "-", new RoadView());
      
      initialize();
   }

   public RoadListView(Element view)
   {
      // The name comes from the NAME attribute that getOptions writes.
      super("", "-", new RoadView());
      
      initialize();

      setOptions(view);
   }

   protected void initialize()
   {
      RoadList rl = new RoadList();
      // super.setList runs first, so the model already holds a RoadList when setList below reads
      // and casts it.
      super.setList(rl);
      setList(rl);
   }

   public void setOptions(Element view)
   {
      setName(view.getAttribute("NAME"));
   }
   
   public Element getOptions(Document doc)
   {
      Element options = doc.createElement("ROAD_LIST_VIEW");
      options.setAttribute("NAME", viewName);
      
      return options;
   }
   
   // Road selection listeners
   public void addRoadSelectionListener(RoadSelectionListener rsl)
   {
      roadSelectionListeners.add(rsl);
   }   
   
   public void removeRoadSelectionListener(RoadSelectionListener rsl)
   {
      roadSelectionListeners.remove(rsl);
   }   
   
   // Model methods
   protected void removeSelectedRows()
   {
      int[] selectedRows = jTable.getSelectedRows();
      // Removing from the highest selected index down keeps the lower indices valid; with rows 2
      // and 5 selected, 5 goes first, then 2.
      for (int i = selectedRows.length - 1; i >= 0; i--)
      {
         model.getList().remove(selectedRows[i]);
      }
      model.fireTableDataChanged();
   }
   
   protected void addRow(int mode)
   {
      int row = 0;
      RoadList rl = (RoadList) model.getList();
      
      switch (mode)
      {
         case ADD_LAST:
            row = rl.size();
            break;
         
         case ADD_BEFORE:
            row = jTable.getSelectedRow();
            // With no selection the new road goes in at the top.
            if (row == -1)
            {
               row = 0;
            }
            break;
         
         case ADD_AFTER:
            row = 0;
            int[] selectedRows = jTable.getSelectedRows();
            if (selectedRows.length == 0)
            {
               row = 0;
            }
            else
            {
               // ADD_AFTER inserts just after the last selected row, or at 0 when nothing is
               // selected.
               row = selectedRows[selectedRows.length - 1] + 1;
            }            
            break;
      }
      
      rl.add(row, new Road());
      model.fireTableDataChanged();
   }
   
   public void setList(RoadList rl)
   {
      System.err.println("setList: " + model.getList().getClass());
      RoadList oldList = (RoadList) model.getList();
      
      if (oldList != null)
      {
         removeRoadSelectionListener(oldList);
         oldList.removeRoadSelectionListener(((RoadView) getDataView()));
      }
      
      super.setList(rl);
      
      rl.addRoadSelectionListener(((RoadView) getDataView()));
   }


   // Property view methods
   public void valueChanged(ListSelectionEvent e) 
   {
      // Skips intermediate events while a selection is still being dragged, so listeners see each
      // settled selection once.
      if (e.getValueIsAdjusting()) 
      {
         return;
      }
      
      Object[] r = this.getSelectedValues();
      ((RoadList) getList()).roadsSelected(r);
      for (int i = 0; i < roadSelectionListeners.size(); i++)
         ((RoadSelectionListener) roadSelectionListeners.elementAt(i)).roadsSelected(r);
   }

   public Object drag()
   {
      return null;
   }
   
   public void drop(Object o)
   {
   }
}
