import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 A component that only allows the input of integers.
 */
public class IntField extends JTextField
{

   /**
    * Gets this IntField's value.
    * @return This IntField's value.
    */
   public int getValue()
   {
      // Surrounding spaces are dropped, so " 5" reads as 5. Empty text, and text that passes the
      // input filter but is not a number, such as "-" or "1-2", read as 0.
      int retvalue = 0;
      String text = getText().trim();
      if (text.length() == 0)
         retvalue = 0;
      else
         try { retvalue = Integer.parseInt(text); } catch (NumberFormatException e) { retvalue = 0; }
      
      return retvalue;
   }

   /**
    * Sets this IntField's value.
    * @param value This IntField's new value.
    */
   public void setValue(int value) { setText(""+value); }
   
   /**
    * JTextField calls this while it is being constructed, so every IntField filters input from the
    * start.
    */
   protected Document createDefaultModel() { return new IntDocument(this); }
   
   protected static class IntDocument extends PlainDocument
   {
      protected IntDocument(IntField parent) { super(); _parent = parent; }
      
      public void insertString(int offset, String str, AttributeSet attr)
      throws BadLocationException
      {
         // Digits, '-' and whitespace are kept in order and anything else is dropped with one beep
         // per character, e.g. pasting "a1b2" inserts "12" and beeps twice.
         char[] source = str.toCharArray();
         char[] result = new char[source.length];
         int j = 0;
         for (int i = 0; i < result.length; i++) {
            if (Character.isDigit(source[i]) || '-' == source[i] || Character.isWhitespace(source[i]))
               result[j++] = source[i];
            else
               Toolkit.getDefaultToolkit().beep();
         }
         super.insertString(offset, new String(result, 0, j), attr);
      }
      
      private final IntField _parent;
   }
}
