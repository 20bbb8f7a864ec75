/*
 * Looks up resource IDs by name in the app's own package, with one method per resource type, plus
 * two helpers that read a dimension and a single styled attribute.
 */
package com.norrotra.update;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ResourceUtil {

    /**
     * Resources.getIdentifier returns 0 when no resource of that type and name exists, so a 0
     * result means the name was not found; the same holds for every lookup below.
     */
    public static int getLayoutId(Context context, String name){
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String name){
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getMipmapId(Context context, String name){
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name){
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getDimenId(Context context, String name){
        return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
    }

    public static int getStyleId(Context context, String name){
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getId(Context context, String name){
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getColorId(Context context, String name){
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public static int getAnimId(Context context, String name){
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    /**
     * The int ID comes back boxed in an Object.
     */
    public static Object getStyleableId(Context context, String name){
        return context.getResources().getIdentifier(name, "styleable", context.getPackageName());
    }

    /**
     * This is the same lookup as getDimenId and returns the ID, not the size; getDimenValue gives
     * the size.
     */
    public static int getDimen(Context context, String name){
        return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
    }

    public static int getRaw(Context context, String name){
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    /**
     * getDimension returns the size in pixels, scaled by the display metrics.
     */
    public static float getDimenValue(Context context, int id){
        return context.getResources().getDimension(id);
    }

    public static TypedArray getTypedArray(Context context, AttributeSet attrs, String name){
        // The attr ID is the only element of the array passed in, so its value sits at index 0 of
        // the returned TypedArray, which the caller should recycle.
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return context.obtainStyledAttributes(attrs, new int[]{id});
    }

    public static int getResId(Context context, String type, String name){
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

}
