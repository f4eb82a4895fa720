/*
 * Text field whose document filters every inserted string, keeping digits, '-', '.' and whitespace
 * and beeping once for each character it drops. getValue parses the text as a float, and setValue
 * writes the float's string form. Since Float.parseFloat ignores leading and trailing whitespace,
 * " 1.5 " reads as 1.5, while "1 5" fails to parse and reads as 0.
 */
import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class FloatField extends JTextField {
    public FloatField() {
        super();
    }
    /**
     * Empty text reads as 0, and so does text the filter lets through that is not a number, e.g.
     * "-", "1-2" or "1.2.3".
     */
    public float getValue() {
        String txt = getText();
        if (txt.length() == 0)
            return 0f;
        else
            try { return Float.parseFloat(txt); } catch (NumberFormatException e) { return 0f; }
    }
    public void setValue(float val) {
        setText(val + "");
    }
    /**
     * JTextField calls this while it is being constructed, so the filtering document is in place
     * before any text is set.
     */
    protected Document createDefaultModel() {
        return new FloatDocument(this);
    }
    protected static class FloatDocument extends PlainDocument {
        private final FloatField floatField;

        protected FloatDocument(FloatField floatField) {
            this.floatField = floatField;
        }

        public void insertString(int offset, String str, AttributeSet attr)
                throws BadLocationException {
            // Keep only digits, '-', '.' and whitespace; beep for every other character
            char[] c = str.toCharArray();
            char[] newChar = new char[c.length];
            int cntr = 0;
            // Kept characters are packed to the front of newChar, and cntr counts them.
            for (int i = 0; i < newChar.length; i++) {
                if (Character.isDigit(c[i]) || ('-' == c[i]) || ('.' == c[i])
                        || Character.isWhitespace(c[i]))
                    newChar[cntr++] = c[i];
                else {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
            // Only the first cntr characters are inserted; for example, pasting "1a2" inserts "12"
            // and beeps once.
            String s = new String(newChar, 0, cntr);
            super.insertString(offset, s, attr);
        }

    }
}
