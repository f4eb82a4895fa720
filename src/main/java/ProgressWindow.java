/*
 * A non-modal dialog with a message, a changeable note line and a progress bar, placed over the
 * centre of a parent component. Callers set the bar's range, then update the progress and note
 * while work runs, and show or hide the dialog with open and close. Each setter only forwards to
 * its Swing component.
 */
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A progress dialog.
 */
public class ProgressWindow extends JDialog
{
  protected JLabel message;
  protected JLabel note;
  protected JProgressBar bar;


  public ProgressWindow( Component parent, String message )
  {
    // Passing false makes the dialog non-modal, so the caller keeps running while it is shown; its
    // owner is the frame that contains the parent.
    super( JOptionPane.getFrameForComponent( parent ), "Working", false );
    this.message = new JLabel();
    note = new JLabel();
    bar = new JProgressBar();

    // Center it.
    int width = 300;
    int height = 110;
    Rectangle b = parent.getBounds();
    // Example: a parent at x 100 with width 800 places the dialog at 100 + (800 - 300) / 2 = 350.
    setBounds( b.x + (b.width - width) / 2, b.y + (b.height - height) / 2, width, height );

    // Set the message.
    this.message.setText( message );

    // Now layout the components.
    JPanel panel = new JPanel();
    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints gc = new GridBagConstraints();
    gc.insets = new Insets( 5, 5, 5, 5 );
    panel.setLayout( gb );

    gc.anchor = gc.NORTHWEST;
    gc.fill = gc.HORIZONTAL;
    gc.weightx = 1.0;
    gc.weighty = 0.0;
    gc.gridwidth = gc.REMAINDER;
    gc.gridheight = 1;
    panel.add( this.message, gc );

    gc.anchor = gc.NORTHWEST;
    gc.fill = gc.HORIZONTAL;
    gc.weightx = 1.0;
    gc.weighty = 0.0;
    gc.gridwidth = gc.REMAINDER;
    // RELATIVE height makes the note the next-to-last row, and the REMAINDER settings below put
    // the bar last, where weighty 1.0 gives it the spare vertical space.
    gc.gridheight = gc.RELATIVE;
    panel.add( note, gc );

    gc.anchor = gc.NORTHWEST;
    gc.fill = gc.HORIZONTAL;
    gc.weightx = 1.0;
    gc.weighty = 1.0;
    gc.gridwidth = gc.REMAINDER;
    gc.gridheight = gc.REMAINDER;
    panel.add( bar, gc );

    setContentPane( panel );
  }


  public void setMinimum( int min )
  { bar.setMinimum( min ); }


  public void setMaximum( int max )
  { bar.setMaximum( max ); }


  public void setProgress( int p )
  { bar.setValue( p ); }


  public void setNote( String str )
  { note.setText( str ); }


  public void setMessage( String str )
  { message.setText( str ); }


  public void open()
  {
    setVisible( true );
  }


  public void close()
  {
    setVisible( false );
  }
}
