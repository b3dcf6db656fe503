package com.belvetro.camera.bean.attendance;

/**
 * A person of the attendance face list; letters is the index letter.
 */
public class AdPersonBean {
    private String name;
    private String letters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
