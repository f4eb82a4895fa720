/*
 * Wraps a ListView in an iconifiable, closable, maximizable and resizable internal frame, and
 * removes it from Config when the frame is closed. The frame listens to its own mouse and internal
 * frame events. Moving the mouse into the frame selects it, and both the closing and the closed
 * event lead to closeWindow.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 A class to handles ListViews.
 */
public class ListViewFrame extends JInternalFrame implements MouseListener,
InternalFrameListener
{
   
   protected ListView view;
   
   /**
    Constructor.
    @param view The view to dress.
    */
   public ListViewFrame(ListView view)
   {
      this.view = view;
      getContentPane().add(view);
      
      // Some settings.
      setIconifiable(true);
      setClosable(true);
      setMaximizable(true);
      setResizable(true);
      
      // Multicast the mouse events.
      addMouseListener(this);
      addInternalFrameListener(this);
      
      // Pack everything.
      pack();
      // Packing before showing sizes the frame to the preferred size of the view it holds.
      setVisible(true);
   }
   
   /**
    Returns the ListView shown in this frame.
    @return The ListView.
    */
   public ListView getView() { return view; }
   
   /**
    * The title is the frame's text form, so frames shown as strings read as their titles.
    */
   public String toString() { return getTitle(); }
   
   public void mouseClicked(MouseEvent ev) { }
   public void mouseEntered(MouseEvent ev) {
      try {
         // A vetoed selection is ignored, so the frame stays unselected and the mouse event goes
         // on as usual.
         setSelected(true);
      } catch (PropertyVetoException ignore) { }
   }
   public void mouseExited(MouseEvent ev) { }
   public void mousePressed(MouseEvent ev) { }
   public void mouseReleased(MouseEvent ev) { }
   
   public void internalFrameActivated(InternalFrameEvent ev) {}

   public void internalFrameClosed(InternalFrameEvent ev)
   {
      closeWindow();
   }

   public void internalFrameClosing(InternalFrameEvent ev)
   {
      closeWindow();
   }

   public void internalFrameDeactivated(InternalFrameEvent ev) {}
   public void internalFrameDeiconified(InternalFrameEvent ev) {}
   public void internalFrameIconified(InternalFrameEvent ev) {}

   public void internalFrameOpened(InternalFrameEvent ev) {}
   
   protected void closeWindow()
   {
      Config.removeListView(this);
   }
}
