package drawer;

/**
 * Told of taps on the side drawer's menu rows by position; a drawer without long-press actions
 * leaves long presses unconsumed.
 */
public interface DrawerMenuClickListener {
    void menuClick(int position);

    /**
     * Override and return true only when the long press was handled.
     */
    default boolean menuLongClick(int position) {
        return false;
    }
}
