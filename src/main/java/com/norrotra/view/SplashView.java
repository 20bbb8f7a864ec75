/*
 * Shows a full-screen launcher image in a given container, through one shared instance created on
 * the first getInstance call.
 */
package com.norrotra.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrotra.update.ResourceUtil;

public class SplashView {
    ImageView imageView;

    Context context;
    ViewGroup view;
    private static SplashView _splashView = null;
    public static SplashView getInstance(Context context, ViewGroup view){
        if( _splashView == null ){
            _splashView = new SplashView(context, view);
        }
        return _splashView;
    }

    public SplashView(Context context, ViewGroup view){
        this.context = context;
        this.view = view;
    }

    public void add() {
        if( imageView == null ){
            // The null check means repeated add calls create only one image.
            imageView = UIFactory.createFullImage(ResourceUtil.getDrawableId(context, "launcher"), context, view);
        }
    }

    public void remove(){
        if( imageView != null ){
            imageView.setImageDrawable(null);
            view.removeView(imageView);
            // Clearing the field lets a later add create the image again.
            imageView = null;
        }
    }
}
