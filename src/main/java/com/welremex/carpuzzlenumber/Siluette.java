/*
 * Draggable actor that carries a name, a draggable flag, and a list of HeroCorrect actors added
 * through addAnimal.
 */
package com.welremex.carpuzzlenumber;

import java.util.ArrayList;

public class Siluette extends HeroActor {

    private ArrayList<HeroCorrect> list = new ArrayList<HeroCorrect>();
    private String forceName;
    public boolean dragable;

    public Siluette(String forceName_) {
        forceName = forceName_;
        dragable = true;
    }

    public String getAnimalName() {return forceName;}

    /**
     * Maps the names a11 through a19 to 0 through 8, so a13 gives 2; any other name gives -1.
     */
    public int getForceIndex() {
        String[] names = new String[]{"a11", "a12", "a13", "a14", "a15", "a16",
                "a17", "a18", "a19"};
        for (int i = 0; i < names.length; ++i) {
            if (getAnimalName().equals(names[i])) return i;
        }
        return -1;
    }

    public void addAnimal(HeroCorrect a) {
        list.add(a);
    }

}
