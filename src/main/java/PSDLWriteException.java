/**
 * Thrown when a block attribute can't be written as it stands; PSDLFile.writeBlocks puts the block
 * and attribute index in front of the message.
 */
public class PSDLWriteException extends Exception {
	/**
	 * Held here so setMessage can change it after the exception is thrown.
	 */
	protected String message;

	public PSDLWriteException(String message) {
		this.message = message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
