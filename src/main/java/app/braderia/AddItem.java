/*
 * Immutable value for one entry of the add-item sheet: an ItemType tag plus three Android resource
 * ids that ItemViewHolder.bind resolves through the row's context.
 */
package app.braderia;

public class AddItem {
    
    /**************************************** ENUM *******************************************/
    
    public enum ItemType {
        ADD_PICTURE,
        ADD_FORM,
        ADD_POINT
    }
    /****************************************** MEMBERS **************************************/
    
    private final ItemType type;
    /**
     * These hold resource ids, not resolved values: colorRes goes to ContextCompat.getColor,
     * titleRes to setText and iconRes to AppCompatResources.getDrawable.
     */
    private final int colorRes;
    private final int titleRes;
    private final int iconRes;
    
    /********************************************** METHODS *****************************************/
    
    public AddItem(ItemType type, int colorRes, int titleRes, int iconRes) {
        this.type = type;
        this.colorRes = colorRes;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
    
    public int getColorRes() {
        return colorRes;
    }
    
    public int getIconRes() {
        return iconRes;
    }
    
    public int getTitleRes() {
        return titleRes;
    }
    
    public ItemType getType() {
        return type;
    }
    
}
