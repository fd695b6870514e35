package kco.powerdesk.availability.model;

/**
 * <h2>WeekDayForView</h2>
 * This POJO class is used to store WeekDay information.
 */
public class WeekDayForView {
    /**
     * Both strings start as null until set.
     */
    private String weekDayShort;
    private String weekDayFull;
    /**
     * Defaults to false; the accessors are isSelected/setSelected.
     */
    private boolean selected;

    /**
     * Getter method : weekDayShort
     * @return The weekDayShort
     */
    public String getWeekDayShort() {
        return weekDayShort;
    }

    /**
     * Setter method  : weekDayShort
     * @param weekDayShort The weekDayShort
     */
    public void setWeekDayShort(String weekDayShort) {
        this.weekDayShort = weekDayShort;
    }

    /**
     * Getter method : weekDayFull
     * @return The weekDayFull
     */
    public String getWeekDayFull() {
        return weekDayFull;
    }

    /**
     * Setter method  : weekDayFull
     * @param weekDayFull The weekDayFull
     */
    public void setWeekDayFull(String weekDayFull) {
        this.weekDayFull = weekDayFull;
    }

    /**
     * Getter method : selected
     * @return The selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Setter method  : selected
     * @param selected The selected
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
