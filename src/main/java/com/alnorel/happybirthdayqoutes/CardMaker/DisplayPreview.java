/*
 * Holds a single static int that card-maker screens share; it starts at 0.
 */
package com.alnorel.happybirthdayqoutes.CardMaker;

/** The card maker's sticker value, kept (and reset on "Create again") by SaveAndShare. */
public class DisplayPreview {
    public static int stickervalue;
}
