/*
 * Text field for hexadecimal integers. Its document keeps each inserted character only if
 * Integer.parseInt accepts it as a base-16 digit, and beeps for each character it drops. getValue
 * reads the text in base 16, with empty text as 0, and setValue writes the lowercase hex form.
 */
import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class HexField extends JTextField {
    public HexField() {
        super();
    }
    public int getValue() {
        String txt = getText();
        if (txt.length() == 0)
            return 0;
        else
            return Integer.parseInt(txt, 16);
    }
    public void setValue(int value) {
        setText(Integer.toHexString(value));
    }
    protected Document createDefaultModel() {
        return new HexNumberDocument(this);
    }
    protected static class HexNumberDocument extends PlainDocument {
        private final HexField hexField;

        protected HexNumberDocument(HexField hexField) {
            this.hexField = hexField;
        }

        public void insertString(int offset, String str, AttributeSet attr)
                throws BadLocationException {
            // Keep only hex digits; beep for every other character
            char[] c = str.toCharArray();
            char[] newChar = new char[c.length];
            int cntr = 0;
            for (int i = 0; i < newChar.length; i++) {
                try {
                    // Each character is tested alone: '0'-'9', 'a'-'f' and 'A'-'F' pass, while
                    // 'g', '-' or '+' throw and are dropped.
                    Integer.parseInt(c[i] + "", 16);
                    newChar[cntr++] = c[i];
                } catch (NumberFormatException noHexDigit) {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
            // Only the cntr kept characters are inserted, so pasting "1g2" gives "12".
            String s = new String(newChar, 0, cntr);
            super.insertString(offset, s, attr);
        }
    }
}
