/*
 * Text field for a comma-separated x, y, z vertex whose document filters what is typed or pasted.
 * createDefaultModel installs VertexDocument, which keeps only digits, minus signs, dots, commas
 * and whitespace. getValue parses the first three tokens back into a Vertex3D.
 */
import java.awt.Toolkit;
import java.util.StringTokenizer;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class VertexField extends JTextField {
	public VertexField() {
		super();
	}

	public Vertex3D getValue() {
		float x, y, z;
		String text;
		StringTokenizer tokens;

		text = getText();

		// Empty text yields the origin instead of failing on the first nextToken.
		if (text.length() == 0)
			return new Vertex3D(0.0f, 0.0f, 0.0f);

		tokens = new StringTokenizer(text, ",");

		x = Float.parseFloat(tokens.nextToken());
		y = Float.parseFloat(tokens.nextToken());
		z = Float.parseFloat(tokens.nextToken());

		return new Vertex3D(x, y, z);
	}

	public void setValue(Vertex3D vertex) {
		setText(vertex.toString());
	}

	protected Document createDefaultModel() {
		return new VertexDocument(this);
	}

	protected static class VertexDocument extends PlainDocument {
		private final VertexField field;

		protected VertexDocument(VertexField field) {
			super();
			this.field = field;
		}

		public void insertString(int offset, String string, AttributeSet a) throws BadLocationException {
			char[] source = string.toCharArray();
			char[] result = new char[source.length];
			int length = 0;
			// Each rejected character beeps once and is dropped while the accepted ones still go
			// in, so pasting "1a,2" inserts "1,2" after one beep.
			for (int i = 0; i < result.length; i++) {
				if (Character.isDigit(source[i]) ||
				    '-' == source[i] ||
				    '.' == source[i] ||
				    ',' == source[i] ||
				    Character.isWhitespace(source[i]))
					result[length++] = source[i];
				else
					Toolkit.getDefaultToolkit().beep();
			}
			super.insertString(offset, new String(result, 0, length), a);
		}
	}
}
