/*
 * Represents one row of the picker, either a group header (GROUP_TYPE) or a selectable choice
 * (ITEM_TYPE), with its display text, subtitle, selection and grey state. The adapter sets
 * position and showContent, and its list lookups depend on equals, which matches by entity id when
 * both ids are non-empty and by value otherwise. The class is marked for Parceler and also
 * implements Serializable.
 */
package com.solrefen.solrefen.views.popup.picker;

import android.text.TextUtils;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class ChoiceModel implements Serializable {

    /**
     * These values are also the RecyclerView view types that the adapter returns.
     */
    public static final int GROUP_TYPE = 0;
    public static final int ITEM_TYPE = 1;
    /**
     * Null by default; a null or empty id makes equals fall back to comparing values.
     */
    String entityId = null;

    String value;
    String subtitle;
    String color;
    /**
     * Empty rather than null unless a constructor sets it.
     */
    String addedData = "";
    /**
     * Constructors that take no itemType leave the row as ITEM_TYPE.
     */
    public int itemType = ITEM_TYPE;
    /**
     * Index in the list last given to the adapter's setItems; selectByPosition compares against
     * it.
     */
    int position = 0;
    boolean isSelected = false;
    /**
     * Cleared when a group is collapsed or a row is removed under one; setItems resets it to true
     * for groups.
     */
    public boolean showContent = true;
    /**
     * The adapter draws grey rows in gray without a check icon and ignores taps on them.
     */
    boolean greyMode = false;

    public ChoiceModel() {

    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        ChoiceModel anotherObj = (ChoiceModel) obj;
        boolean returnVal = false;
        if(!TextUtils.isEmpty(this.getEntityId()) && !TextUtils.isEmpty(anotherObj.getEntityId())) {
            returnVal = this.getEntityId().equals(anotherObj.getEntityId());
        } else {
            if(getValue() != null && getValue().equals(anotherObj.getValue())) {
                returnVal = true;
            }
        }
        return returnVal;
    }

    public String getAddedData() {
        return addedData;
    }

    public String getColor() {
        return color;
    }

    public String getEntityId() {
        return entityId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns a constant, since a model can equal others either by id or by value and no
     * field-based hash stays consistent with equals across both cases.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    public boolean isGreyMode() {
        return greyMode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setGreyMode(boolean greyMode) {
        this.greyMode = greyMode;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "ChoiceModel{" +
                "entityId='" + entityId + '\'' +
                ", value='" + value + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", color='" + color + '\'' +
                ", addedData='" + addedData + '\'' +
                ", itemType=" + itemType +
                ", position=" + position +
                ", isSelected=" + isSelected +
                ", showContent=" + showContent +
                ", greyMode=" + greyMode +
                '}';
    }

    public ChoiceModel(int itemType, String value, String entityId) {
        this.itemType = itemType;
        this.value = value;
        this.entityId = entityId;
    }

    public ChoiceModel(int itemType, String value, String subtitle, boolean greyMode, boolean isSelected, String entityId) {
        this(itemType, value, entityId);
        this.isSelected = isSelected;
        this.greyMode = greyMode;
        this.subtitle = subtitle;
    }

    public ChoiceModel(int itemType, String value, String subtitle, boolean greyMode, boolean isSelected, String entityId, String addedData) {
        this(itemType, value, entityId);
        this.isSelected = isSelected;
        this.greyMode = greyMode;
        this.subtitle = subtitle;
        this.addedData = addedData;
    }

    public ChoiceModel(int itemType, String value, boolean isSelected, String entityId) {
        this(itemType, value, entityId);
        this.isSelected = isSelected;
    }

    /**
     * Leaves itemType as ITEM_TYPE and subtitle null.
     */
    public ChoiceModel(String value, String entityId) {
        this.value = value;
        this.entityId = entityId;
    }

    public ChoiceModel(String value, String entityId, String subtitle) {
        this.value = value;
        this.entityId = entityId;
        this.subtitle = subtitle;
    }
}
