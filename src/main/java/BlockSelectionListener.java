/**
 * Callback that receives the currently selected blocks as an array.
 */
public interface BlockSelectionListener {
  void blocksSelected(Object[] blocks);
}
