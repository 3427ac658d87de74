// Replacement for the youth banner library: how a Banner animates a change of image.
package com.youth.banner;

public enum Transformer {
    /** The new image unfolds from the left edge. */
    Accordion
}
