/**
 * Options tab whose apply is called when OptionDialog applies its tabs.
 */
public interface OptionTab {
    public void apply();    
}
