/*
 * A JPanel for a scroll pane that scrolls by unit steps snapped to a grid of maxUnitIncrement
 * pixels. It never stretches to the viewport, so the viewport keeps the panel's preferred size and
 * scrollbars appear when that size is larger than the view.
 */
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

public class ScrollableJPanel
    extends JPanel
    implements Scrollable
{
  private int maxUnitIncrement = 1;

  public Dimension getPreferredScrollableViewportSize()
  {
    return getPreferredSize();
  }

  public int getScrollableUnitIncrement(Rectangle visibleRect,
                                        int orientation, int direction)
  {
    int currentPosition = 0;
    if (orientation == SwingConstants.HORIZONTAL) {
      currentPosition = visibleRect.x;
    }
    else {
      currentPosition = visibleRect.y;
    }
    // Unit scrolling snaps to the grid. With step 10 at position 25, scrolling back returns 5 and
    // forward returns 5. At an exact multiple such as 30, back returns a full 10 instead of 0.
    if (direction < 0) {
      int newPosition = currentPosition -
          (currentPosition / maxUnitIncrement) *
          maxUnitIncrement;
      return (newPosition == 0) ? maxUnitIncrement : newPosition;
    }
    else {
      return ( ( (currentPosition / maxUnitIncrement) + 1) *
              maxUnitIncrement
              - currentPosition);
    }
  }

  public int getScrollableBlockIncrement(Rectangle visibleRect,
             int orientation, int direction)
  {
    // A block moves one view length minus one unit, so a strip of the old view stays visible.
    if (orientation == SwingConstants.HORIZONTAL) {
      return visibleRect.width - maxUnitIncrement;
    }
    else {
      return visibleRect.height - maxUnitIncrement;
    }
  }

  public boolean getScrollableTracksViewportWidth()
  {
    return false;
  }

  public boolean getScrollableTracksViewportHeight()
  {
    return false;
  }

  public void setMaxUnitIncrement(int pixels)
  {
    // Must be positive, since the unit increment divides by it.
    maxUnitIncrement = pixels;
  }
}
