package com.b.a;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

/**
 * Stand-in for the flight animation library that BoardView calls, which no registry here serves.
 * The constructor puts an image of the drawable into the container; a(int) sets the x where the
 * flight ends and b(int) the x where it starts, and starts the flight, one second long. Options:
 * a() fades the image out on its way; b() removes the image from the container when it lands.
 */
public final class d {
    private final ViewGroup container;
    private final ImageView image;
    private int endX;
    private boolean fadeOut;
    private boolean removeAtEnd;

    public d(ViewGroup container, Drawable drawable) {
        this.container = container;
        image = new ImageView(container.getContext());
        image.setImageDrawable(drawable);
        container.addView(image);
    }

    public d a(int endX) {
        this.endX = endX;
        return this;
    }

    public d a() {
        fadeOut = true;
        return this;
    }

    public d b() {
        removeAtEnd = true;
        return this;
    }

    public void b(int startX) {
        image.setTranslationX(startX);
        ViewPropertyAnimator flight = image.animate().translationX(endX).setDuration(1000);
        if (fadeOut) {
            flight.alpha(0f);
        }
        if (removeAtEnd) {
            flight.withEndAction(() -> container.removeView(image));
        }
        flight.start();
    }
}
