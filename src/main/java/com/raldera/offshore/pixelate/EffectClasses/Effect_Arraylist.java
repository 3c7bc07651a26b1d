/*
 * Holds one effect list entry: the drawable resource id shown as its thumbnail and a selection
 * flag that Effect_Adapter overwrites on each bind.
 */
package com.raldera.offshore.pixelate.EffectClasses;

public class Effect_Arraylist {

    int effect;
    boolean isselected;

    public Effect_Arraylist(int effect, boolean isselected) {
        this.effect = effect;
        this.isselected = isselected;
    }

    public int getEffect() {
        return effect;
    }

    public boolean getIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
