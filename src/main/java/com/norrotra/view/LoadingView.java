/*
 * Builds and drives the loading screen: a full-screen background plus, near the bottom, a mask
 * strip, a status text and a progress bar, all added to one ViewGroup. Positions are scaled from a
 * 720×1480 reference layout to the real screen size. One instance is shared: the four-argument
 * getInstance creates it, and UpdateChecker later reaches it through the no-argument one. Creation
 * and add must therefore happen before any state or progress call, or those calls hit null fields.
 */
package com.norrotra.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrotra.GameConfig;
import com.norrotra.update.ResourceUtil;

import java.text.DecimalFormat;

public class LoadingView {

    ImageView imageView; //填充
    ImageView maskBg; //遮罩层
    TextView loadingText; //更新文字
    ImageView progressBg; //进度条背景
    ImageView progressBar; //进度条

    public static int StateOnlyBg = 1;
    public static int StateBgAndText = 2;
    public static int StateShowAll = 3;


    Context context;
    ViewGroup view;
    private static LoadingView _loadingView = null;
    public static LoadingView getInstance(Context context, ViewGroup view, int screenWidth, int screenHeight){
        if( _loadingView == null ){
            _loadingView = new LoadingView(context, view, screenWidth, screenHeight);
        }
        return _loadingView;
    }

    /**
     * Returns null until the four-argument getInstance has run.
     */
    public static LoadingView getInstance(){
        return _loadingView;
    }

    int screenWidth, screenHeight;

    public LoadingView(Context context, ViewGroup view, int screenWidth, int screenHeight){
        this.context = context;
        this.view = view;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public void add() {
        if( imageView == null ){
            imageView = UIFactory.createFullImage(ResourceUtil.getDrawableId(context, "loading"), context, view);
        }

        if( maskBg == null ){
            // This is 120 of 1480 reference pixels; on a 2960-high screen the strip is 240 px tall
            // and starts at y 2720.
            int height = screenHeight*120/1480;
            maskBg = UIFactory.createImage(ResourceUtil.getDrawableId(context, "mask"), context, view, 0, screenHeight-height, screenWidth, height);
        }

        if( loadingText == null ){
            loadingText = UIFactory.createTextView(context, view, "正在更新", 18, screenWidth*40/720, screenHeight-screenHeight*100/1480, screenWidth, 50);
        }

        if( progressBg == null ){
            int bottom = screenHeight*50/1480;
            int left = screenWidth*40/720;
            progressBg = UIFactory.createImage(ResourceUtil.getDrawableId(context, "progressbg"), context, view, left, screenHeight - bottom, screenWidth - 2*left, 18);
        }

        if( progressBar == null ){
            int bottom = screenHeight*50/1480;
            int left = screenWidth*40/720;
            // Offset 1 px right and down and 2 px shorter than the 18 px background, which leaves
            // a 1 px border; updateProcess resets its width.
            progressBar = UIFactory.createImage(ResourceUtil.getDrawableId(context, "progressbar"), context, view, left+1, screenHeight - bottom+1, 50, 16);
        }

        // Starts the bar and text at 20 percent.
        updateProcess(100, 500);
    }

    public void updateProcess(int updateNum, int totalNum){
        // For 3 of 12 the text shows 25.0%. On a 720-wide screen (left 40) the bar width is 0.25 ×
        // (720 − 82) = 159.5, truncated to 159 px.
        double process = 100.0 * updateNum / totalNum;
        DecimalFormat df = new DecimalFormat("0.0");
        String str =df.format(process);
        loadingText.setText(GameConfig.upgradeText + str + "%");
        int left = screenWidth*40/720;
        int width = (int)((1.0*updateNum / totalNum) * (screenWidth - 2*(left+1)));
        progressBar.getLayoutParams().width = width;
        progressBar.requestLayout();
    }

    public void updateBg(int ResID) {
        imageView.setImageResource(ResID);
    }

    public void updateText(String text){
        loadingText.setText(text);
    }

    public void changeState(int state){
        imageView.setVisibility(View.VISIBLE);
        // StateOnlyBg shows only the background, StateBgAndText adds the mask and text, and
        // StateShowAll adds the bar; any other value behaves like StateBgAndText.
        maskBg.setVisibility( state==StateOnlyBg?View.INVISIBLE:View.VISIBLE );
        loadingText.setVisibility( state==StateOnlyBg?View.INVISIBLE:View.VISIBLE );
        progressBg.setVisibility( state==StateShowAll?View.VISIBLE:View.INVISIBLE );
        progressBar.setVisibility( state==StateShowAll?View.VISIBLE:View.INVISIBLE );
    }

    public void remove(){
        if( imageView != null ){
            imageView.setImageDrawable(null);
            view.removeView(imageView);
        }

        if( maskBg != null ){
            maskBg.setImageDrawable(null);
            view.removeView(maskBg);
        }

        if( loadingText != null ){
            loadingText.setText("");
            view.removeView(loadingText);
        }

        if( progressBg != null ){
            progressBg.setImageDrawable(null);
            view.removeView(progressBg);
        }

        if( progressBar != null ){
            progressBar.setImageDrawable(null);
            view.removeView(progressBar);
        }
    }
}
