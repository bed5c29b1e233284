package com.miralio.models;

/**
 * The intro message. Two intros are equal when their texts are.
 */
public class IntroModel {
    private String introMessage;

    public String getIntroMessage() { return introMessage; }

    @Override
    public boolean equals(Object o) {
        // String.valueOf makes two null texts equal, and a null text equal to the text "null".
        return o instanceof IntroModel && String.valueOf(introMessage).equals(String.valueOf(((IntroModel) o).introMessage));
    }

    @Override
    public int hashCode() { return String.valueOf(introMessage).hashCode(); }
}
