/*
 * Connects one component to AWT drag and drop, as both a drag source and a drop target, and hands
 * the data to a SimpleDNDSourceTarget. On a drag gesture it asks the source target's drag() for an
 * object, wraps it in a SimpleTransferable and starts the drag. On a drop it reads the data in the
 * first flavor offered. It then looks up, by reflection, a drop method on the source target's
 * runtime class that takes that data's class and a DropTargetDropEvent, and calls it. Drags and
 * drops are accepted as reference actions, and a drop with no matching method is rejected. Most of
 * the other listener callbacks do nothing.
 */
import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class handles all the event processing for a drag source. It can be
 * used to wrap a droptarget.
 *
 * @see java.awt.datatransfer.Transferable
 */
public class DNDComponent implements DragGestureListener, DragSourceListener,
        DropTargetListener {
    /**
     * NONE is 0, meaning no action; the other constants copy the DnDConstants action bits, so
     * callers can pass them, or ORs of them, as the constructor's actions.
     */
    public static final int NONE = 0;
    public static final int COPY = DnDConstants.ACTION_COPY;
    public static final int MOVE = DnDConstants.ACTION_MOVE;
    public static final int COPY_OR_MOVE = DnDConstants.ACTION_COPY_OR_MOVE;
    public static final int LINK = DnDConstants.ACTION_LINK;
    public static final int REFERENCE = DnDConstants.ACTION_REFERENCE;
    protected Component component;
    protected DragSource dragSource;
    protected DropTarget dropTarget;
    protected SimpleDNDSourceTarget dndSourceTarget;

    /**
     * Registers this object as comp's gesture listener and as its drop listener, so one component
     * acts as both drag source and drop target; actions limits the source actions the gesture
     * recognizer allows.
     */
    public DNDComponent(SimpleDNDSourceTarget sourceTarget, Component comp, int actions) {
        dndSourceTarget = sourceTarget;
        component = comp;
        dragSource = new DragSource();
        dragSource.createDefaultDragGestureRecognizer(component, actions, this);
        dropTarget = new DropTarget(component, this);
    }

    public void dragGestureRecognized(DragGestureEvent dge) {
        // A null from drag() means there is nothing to carry, so no drag starts.
        Object obj = dndSourceTarget.drag();
        if (obj == null) {
            return;
        }
        SimpleTransferable transferable = new SimpleTransferable(obj);
        if (transferable == null) {
            return;
        }
        // Starts the drag with the default move cursor, and this object receives the
        // DragSourceListener events.
        dragSource.startDrag(dge, DragSource.DefaultMoveDrop, transferable,
                this);
    }

    public void dragDropEnd(DragSourceDropEvent dsde) {
        if (dsde.getDropSuccess()) {
        }
    }

    public void dragEnter(DragSourceDragEvent dsde) {
    }

    public void dragExit(DragSourceEvent dse) {
    }

    public void dragOver(DragSourceDragEvent dsde) {
    }

    public void dropActionChanged(DragSourceDragEvent dsde) {
    }

    public void dragEnter(DropTargetDragEvent dsde) {
        // Every drag that enters is accepted as a reference action, the same action that drop()
        // later passes to acceptDrop.
        dsde.acceptDrag(DnDConstants.ACTION_REFERENCE);
    }

    public void dragExit(DropTargetEvent dte) {
    }

    public void dragOver(DropTargetDragEvent dsde) {
    }

    public void drop(DropTargetDropEvent dtde) {
        try {
            Transferable tr = dtde.getTransferable();
            DataFlavor[] flavors = tr.getTransferDataFlavors();
            // Only the first flavor the transferable lists is read, and the runtime class of its
            // data chooses the handler below.
            Object obj = tr.getTransferData(flavors[0]);
            Method m = null;
            try {
                // getMethod finds only a public method named drop whose parameter types are
                // exactly the data's class and DropTargetDropEvent; a method declared for a
                // supertype of the data does not match.
                m = dndSourceTarget.getClass().getMethod(
                    "drop",
                    new Class[] {
                        obj.getClass(),
                        DropTargetDropEvent.class });
                // If the source target has a 'drop()' method which takes
                // an extra parameter, the DropTargetDropEvent, then invoke it.
                try {
                    // The drop is accepted before the handler runs, and success is reported only
                    // if invoke returns without throwing.
                    dtde.acceptDrop(DnDConstants.ACTION_REFERENCE);
                    m.invoke(dndSourceTarget, new Object[] { obj, dtde });
                    dtde.getDropTargetContext().dropComplete(true);
                } catch (IllegalAccessException iae) {
                    // Once accepted, a drop whose handler cannot be called, or throws (the
                    // exception arrives wrapped in InvocationTargetException), is completed as
                    // unsuccessful instead of rejected.
                    dtde.getDropTargetContext().dropComplete(false);
                } catch (InvocationTargetException ite) {
                    dtde.getDropTargetContext().dropComplete(false);
                }
            } catch (NoSuchMethodException nsme) {
                // There's no drop() method which takes an extra parameter,
                // the DropTargetDropEvent.
                dtde.rejectDrop();
            }
        } catch (IOException ioe) {
            // A failure to read the transfer data is printed with its stack trace to standard
            // error, and the drop is rejected.
            System.err.println("DNDComponent.dropTargetDropEvent: " + ioe);
            ioe.printStackTrace(System.err);
            dtde.rejectDrop();
        } catch (UnsupportedFlavorException ufe) {
            dtde.rejectDrop();
        }
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
    }
}
