package com.welremex.carpuzzlenumber;

import java.util.Arrays;

/**
 * A draggable piece. It fits the Siluette of its own name: getAnimalIndex uses the same a11..a19
 * list as Siluette.getForceIndex.
 */
public class HeroCorrect extends HeroActor {

    private String animalName;
    // true until the piece is placed
    public boolean dragable = true;
    // the grab point inside the piece and the drag's start, written by the touch listeners
    public float offsetX, offsetY, originalX, originalY;

    public HeroCorrect(String animalName_) {
        animalName = animalName_;
    }

    /**
     * 0 to 8 for a11 to a19, and -1 for any other name.
     */
    public int getAnimalIndex() {
        return Arrays.asList("a11", "a12", "a13", "a14", "a15", "a16",
                "a17", "a18", "a19").indexOf(animalName);
    }
}
