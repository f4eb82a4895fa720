/**
* Lytter som varsles n&aring;r INST komponenter velges.
*/
public interface INSTComponentSelectionListener {
    /**
     * Gets the components that are currently selected.
     */
    public void componentsSelected(Object components[]);
}
