/*
 * Creates image and text views, configures them and adds each one to the given container before
 * returning it.
 */
package com.norrotra.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UIFactory {
    /**
     * No layout params are set, so the container's defaults decide the size; CENTER_CROP fills
     * those bounds and crops the overflow.
     */
    public static ImageView createFullImage(int ResID, Context context, ViewGroup view){
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(ResID);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.addView(imageView);
        return imageView;
    }

    public static ImageView createImage(int ResID, Context context, ViewGroup view, int x, int y, int width, int height){
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(ResID);
        imageView.setX(x);
        imageView.setY(y);
        // Width and height are in pixels. FIT_XY stretches the drawable to them, which is how a
        // changed width resizes the progress bar.
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(width, height);
        imageView.setLayoutParams(imageViewLayoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        view.addView(imageView);
        return imageView;
    }

    public static TextView createTextView(Context context, ViewGroup view, String text, int TextSize, int x, int y, int width, int height){
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setX(x);
        textView.setY(y);
        textView.setWidth(width);
        textView.setHeight(height);
        // The size is in scaled pixels (sp).
        textView.setTextSize(TextSize);
        textView.setTextColor(Color.WHITE);
        view.addView(textView);
        return textView;
    }

}
