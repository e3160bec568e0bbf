/*
 * Supplies images for HTML text through Html.ImageGetter. Each image source gets a placeholder
 * drawable right away, and Coil loads the image into that placeholder in the background. When Coil
 * delivers a drawable, the placeholder stores it, sizes it to the text view's width and resets the
 * text so the layout uses the new bounds. The width is measured on the first layout pass and
 * cached in a field that every placeholder of this getter shares.
 */
package com.is.android.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import coil.Coil;
import coil.request.ImageRequest;
import coil.target.Target;

public class CoilImageGetterHelper implements Html.ImageGetter {

    private Context context;
    private TextView textView;
    private Integer textViewMaxWidth;

    public CoilImageGetterHelper(final Context context, final TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {

        final BitmapDrawablePlaceholder placeholder = new BitmapDrawablePlaceholder();

        // allowHardware(false) asks Coil for a software bitmap rather than a hardware one.
        final ImageRequest request = new ImageRequest.Builder(context)
                .target(placeholder)
                .allowHardware(false)
                .data(source)
                .build();

        Coil.imageLoader(request.getContext()).enqueue(request);

        return placeholder;
    }

    private class BitmapDrawablePlaceholder extends BitmapDrawable implements Target {

        protected Drawable drawable;

        BitmapDrawablePlaceholder() {
            // The 1x1 bitmap only meets the BitmapDrawable constructor; draw paints the loaded
            // drawable, or nothing while it is null.
            super(context.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }


        @Override
        public void draw(final Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        private void setDrawable(final Drawable drawable) {
            this.drawable = drawable;
            // Until the width is known, rendering waits for a layout pass; each such call adds its
            // own listener, which removes itself after one run.
            if (textViewMaxWidth == null) {
                renderAfterMeasured();
            } else {
                renderDrawable(drawable);
            }
        }

        private void renderAfterMeasured() {

            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    textViewMaxWidth = textView.getMeasuredWidth();
                    renderDrawable(drawable);
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        private void renderDrawable(final Drawable drawable) {

            final int drawableWidth = drawable.getIntrinsicWidth();
            final int drawableHeight = drawable.getIntrinsicHeight();

            if (drawableWidth > textViewMaxWidth) {
                // Scales down keeping the aspect ratio, with integer division: a 1000x500 image in
                // a 400-pixel view becomes 400x200, and narrower images are never enlarged.
                final int scaledHeight = (textViewMaxWidth * drawableHeight) / drawableWidth;
                drawable.setBounds(0, 0, textViewMaxWidth, scaledHeight);
                this.setBounds(0, 0, textViewMaxWidth, scaledHeight);
            } else {
                drawable.setBounds(0, 0, drawableWidth, drawableHeight);
                this.setBounds(0, 0, drawableWidth, drawableHeight);
            }

            // Setting the same text again makes the TextView lay out anew and use the
            // placeholder's new bounds.
            textView.setText(textView.getText());
        }

        /* TARGET */
        @Override
        public void onError(Drawable errorDrawable) {
            // Null start and error drawables are ignored, so the placeholder stays blank;
            // onSuccess passes its result on unchecked.
            if (errorDrawable != null) {
                setDrawable(errorDrawable);
            }
        }

        @Override
        public void onStart(Drawable drawable) {
            if (drawable != null) {
                setDrawable(drawable);
            }
        }

        @Override
        public void onSuccess(Drawable result) {
            setDrawable(result);
        }
    }
}
